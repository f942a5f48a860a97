package app.ui.listeners;

import app.screens.PlaylistActionCallback;
import tv.vivo.player.activities.PlayListActivity;
import tv.vivo.player.models.AppInfoModel;

/**
 * The playlist row an action sheet was opened for: its screen, row position and entry.
 */
public class PlaylistItemActionHandler implements PlaylistActionCallback {
    public final PlayListActivity activity;
    public final int position;
    public final AppInfoModel.UrlModel item;

    public PlaylistItemActionHandler(PlayListActivity activity, int position, AppInfoModel.UrlModel item) {
        this.activity = activity;
        this.position = position;
        this.item = item;
    }
}
