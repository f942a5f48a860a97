/*
 * Turns the panel's catch-up JSON into three lists on CatchUpEpgActivity: all archived programmes,
 * the same programmes split per day, and one label per day. The day and programme adapters are
 * then filled from them. When no day results, the failure path is reused. The parse sits in a try,
 * so a missing or malformed body ends in that same path instead of an exception.
 */
package common;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tv.vivo.player.activities.CatchUpEpgActivity;
import tv.vivo.player.models.CatchUpEpg;
import utils.AppUtils;

/**
 * Answer of the panel's catch-up table. Kind 0: CatchUpEpgActivity; the archived programmes are
 * grouped by day (a label per day) and the first day is shown. Nothing archived or a failure
 * toasts "No EPG".
 */
public final class EpgCallback implements Callback<JsonElement> {
    public final CatchUpEpgActivity activity;
    public final int kind;

    public EpgCallback(CatchUpEpgActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        List<CatchUpEpg> listings = null;
        try {
            // A null body makes getAsJsonObject throw; the catch leaves listings null, which leads
            // to the No EPG branch.
            listings = new Gson().fromJson(response.body().getAsJsonObject().get("epg_listings"),
                    new TypeToken<List<CatchUpEpg>>() { }.getType());
        } catch (Exception ignored) {
        }
        // Fresh lists replace those of any earlier answer, so a reload does not append to old
        // days.
        activity.epgProgram = new ArrayList();
        activity.programsByDate = new ArrayList();
        activity.pnDatas = new ArrayList();
        String lastDay = null;
        if (listings != null)
            for (CatchUpEpg epg : listings) {
                // Only rows whose has_archive is 1 are kept; all others are skipped entirely.
                if (epg.getHas_archive() != 1)
                    continue;
                // The timestamp is read as seconds and scaled by 1000 to the milliseconds Date
                // expects.
                Date date = new Date(epg.getStart_timestamp() * 1000);
                String day = activity.dateFormat.format(date);
                // Only the previous row's day is compared, so grouping relies on time order; a day
                // that comes back later gets a second group and label.
                if (!day.equals(lastDay)) {
                    lastDay = day;
                    activity.pnDatas.add(activity.weekdayFormat.format(date) + " " + day);
                    activity.programsByDate.add(new ArrayList<CatchUpEpg>());
                }
                // Each programme goes into the flat list and into the group opened last, so both
                // keep the same order.
                activity.epgProgram.add(epg);
                ((List) activity.programsByDate.get(activity.programsByDate.size() - 1)).add(epg);
            }
        activity.progressBar.setVisibility(View.GONE);
        // No day label means nothing was archived, so the failure handler shows the toast and
        // moves focus to the back button.
        if (activity.pnDatas.isEmpty()) {
            onFailure(call, null);
            return;
        }
        activity.dateAdapter.items = activity.pnDatas;
        activity.dateAdapter.c();
        // A negative selectedPosition falls back to index 0, the first day.
        activity.epgAdapter.items = (List) activity.programsByDate.get(Math.max(activity.dateAdapter.selectedPosition, 0));
        activity.epgAdapter.c();
        if (AppUtils.isTv(activity))
            activity.dateList.requestFocus();
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // As the activity's own failure path.
        Toast.makeText(activity, "No EPG", Toast.LENGTH_SHORT).show();
        // pnDatas is emptied and the back button becomes focusable, so the D-pad still has a
        // target while the lists are empty.
        activity.progressBar.setVisibility(View.GONE);
        activity.pnDatas = new ArrayList();
        activity.backButton.setFocusable(true);
        activity.backButton.requestFocus();
    }
}
