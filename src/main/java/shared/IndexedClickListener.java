package shared;

import android.view.View;

import app.screens.EpisodeListFragment;

/**
 * Kind 7: a tap on the episode picker's overlay closes the picker.
 */
public final class IndexedClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public IndexedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ((EpisodeListFragment) target).dismiss();
    }
}
