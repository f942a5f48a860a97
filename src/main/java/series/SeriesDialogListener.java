package series;

import dialogs.CategoryLockDialog;
import dialogs.OptionsDialog;

import utils.AppUtils;

/**
 * SeriesFragment's dialogs: a new sort order retitles the order-by button and reloads the grid;
 * an unlocked category is applied.
 */
public final class SeriesDialogListener implements OptionsDialog.Listener, CategoryLockDialog.Listener {

    public final SeriesFragment fragment;

    public SeriesDialogListener(SeriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(int order) {
        fragment.orderByButton.setText(AppUtils.getSortTitle(fragment.context, 2));
        fragment.refreshMovies();
    }

    @Override
    public void onUnlocked() {
        fragment.applyCategory();
    }
}
