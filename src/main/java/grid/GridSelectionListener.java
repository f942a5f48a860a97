/*
 * Copies the grid's selected position into the owning fragment each time leanback reports a newly
 * selected child.
 */
package grid;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import series.BaseFragment;
import series.MovieFragment;
import series.SeriesFragment;

/**
 * Keeps the fragment's moviePosition on the grid's selected cell; ContentsActivity's D-pad edge
 * rules read it.
 */
public final class GridSelectionListener extends OnChildViewHolderSelectedListener {

    public final BaseFragment fragment;

    public GridSelectionListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        // Any fragment that is not a SeriesFragment is cast to MovieFragment, so another
        // BaseFragment subclass passed here throws ClassCastException.
        if (fragment instanceof SeriesFragment) {
            ((SeriesFragment) fragment).moviePosition = position;
        } else {
            ((MovieFragment) fragment).moviePosition = position;
        }
    }
}
