package clicks;

import android.view.View;

import series.SeriesFragment;

/**
 * Kind 9: SeriesFragment's sort-direction button. A click flips it (selected = reversed order),
 * stores the direction under the key the fragment reads, and reloads the grid.
 */
public final class SortClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public SortClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        SeriesFragment fragment = (SeriesFragment) target;
        boolean reversed = !view.isSelected();
        view.setSelected(reversed);
        fragment.prefs.preferences.edit().putBoolean("series_sort_direction", reversed).apply();
        fragment.refreshMovies();
    }
}
