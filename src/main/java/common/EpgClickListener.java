package common;

import android.content.Intent;

import java.util.List;

import presenters.ItemPresenter;
import tv.vivo.player.activities.CatchUpEpgActivity;
import tv.vivo.player.activities.CatchUpPlayActivity;

/**
 * Rows of CatchUpEpgActivity. Kind 0: a day; it lists that day's programmes. Kind 1: a programme;
 * a click stores the day's programmes and plays this one.
 */
public final class EpgClickListener implements ItemPresenter {
    public final CatchUpEpgActivity activity;
    public final int kind;

    public EpgClickListener(CatchUpEpgActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(Object item, int position, boolean isClick) {
        if (kind == 0) {
            activity.selectedDatePosition = position;
            activity.epgAdapter.items = (List) activity.programsByDate.get(position);
            activity.epgAdapter.c();
            return;
        }
        activity.selectedEpgPosition = position;
        if (isClick) {
            activity.prefs.setCatchUpEpgList(activity.epgAdapter.items);
            activity.startActivity(new Intent(activity, CatchUpPlayActivity.class).putExtra("item_pos", position));
        }
    }
}
