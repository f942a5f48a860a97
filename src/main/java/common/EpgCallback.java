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
        CatchUpEpgActivity a = activity;
        List<CatchUpEpg> listings = null;
        try {
            listings = new Gson().fromJson(response.body().getAsJsonObject().get("epg_listings"),
                    new TypeToken<List<CatchUpEpg>>() { }.getType());
        } catch (Exception ignored) {
        }
        a.epgProgram = new ArrayList();
        a.programsByDate = new ArrayList();
        a.pnDatas = new ArrayList();
        String lastDay = null;
        if (listings != null)
            for (CatchUpEpg epg : listings) {
                if (epg.getHas_archive() != 1)
                    continue;
                Date date = new Date(epg.getStart_timestamp() * 1000);
                String day = a.dateFormat.format(date);
                if (!day.equals(lastDay)) {
                    lastDay = day;
                    a.pnDatas.add(a.weekdayFormat.format(date) + " " + day);
                    a.programsByDate.add(new ArrayList<CatchUpEpg>());
                }
                a.epgProgram.add(epg);
                ((List) a.programsByDate.get(a.programsByDate.size() - 1)).add(epg);
            }
        a.progressBar.setVisibility(View.GONE);
        if (a.pnDatas.isEmpty()) {
            onFailure(call, null);
            return;
        }
        a.dateAdapter.items = a.pnDatas;
        a.dateAdapter.c();
        a.epgAdapter.items = (List) a.programsByDate.get(Math.max(a.dateAdapter.selectedPosition, 0));
        a.epgAdapter.c();
        if (AppUtils.isTv(a))
            a.dateList.requestFocus();
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // As the activity's own failure path.
        Toast.makeText(activity, "No EPG", Toast.LENGTH_SHORT).show();
        activity.progressBar.setVisibility(View.GONE);
        activity.pnDatas = new ArrayList();
        activity.backButton.setFocusable(true);
        activity.backButton.requestFocus();
    }
}
