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
        CatchUpEpgActivity a = activity;
        if (kind == 0) {
            a.selectedDatePosition = position;
            a.epgAdapter.items = (List) a.programsByDate.get(position);
            a.epgAdapter.c();
            return;
        }
        a.selectedEpgPosition = position;
        if (isClick) {
            a.prefs.setCatchUpEpgList(a.epgAdapter.items);
            a.startActivity(new Intent(a, CatchUpPlayActivity.class).putExtra("item_pos", position));
        }
    }
}
