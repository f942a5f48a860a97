package series;

import dialogs.CategoryLockDialog;
import dialogs.OptionsDialog;

import utils.AppUtils;

/**
 * MovieFragment's dialogs: a new sort order retitles the order-by button and reloads the grid;
 * an unlocked category is applied.
 */
public final class MovieSortListener implements OptionsDialog.Listener, CategoryLockDialog.Listener {

    public final MovieFragment fragment;

    public MovieSortListener(MovieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(int order) {
        fragment.orderByButton.setText(AppUtils.getSortTitle(fragment.context, 1));
        fragment.refreshMovies();
    }

    @Override
    public void onUnlocked() {
        fragment.applyCategory();
    }
}
