/*
 * Carries out the playlist dialog's buttons. Connect, edit and delete cast the fragment's
 * playlistItem to PlaylistItemActionHandler to reach the PlayListActivity, the item and its
 * position, so playlistItem must be that type or the cast throws ClassCastException. Every branch
 * ends by dismissing the dialog.
 */
package app.screens;

import android.view.View;

import app.callbacks.DeletePlaylistListener;
import app.dialogs.ConfirmDialog;
import app.ui.listeners.PlaylistItemActionHandler;
import tv.vivo.player.activities.PlayListActivity;

// Handles clicks on the playlist action buttons; action identifies the clicked button.
public final class PlaylistActionClickListener implements View.OnClickListener {
    public final int action;
    public final PlaylistActionFragment fragment;

    public PlaylistActionClickListener(final PlaylistActionFragment playlistActionFragment, final int action) {
        this.action = action;
        this.fragment = playlistActionFragment;
    }

    @Override
    public final void onClick(final View view) {
        // Codes follow PlaylistActionFragment.onCreateView: 0 close, 1 connect, 2 edit. Code 3 (delete) and
        // any other value take the default.
        final int action = this.action;
        final PlaylistActionFragment playlistActionFragment = this.fragment;
        switch (action) {
            case 0: {
                int flag = PlaylistActionFragment.DEFAULT_FLAG;
                playlistActionFragment.dismiss();
                return;
            }
            case 1: {
                final PlaylistItemActionHandler handler = (PlaylistItemActionHandler) playlistActionFragment.playlistItem;
                final PlayListActivity activity = handler.activity;
                final int position = handler.position;
                // The adapter's selected position is set and the list redrawn before
                // restartWithPlaylist is called with the same position, e.g. position 2 for all
                // three.
                activity.playlistAdapter.selectedPosition = position;
                activity.playlistAdapter.notifyDataSetChanged();
                PlayListActivity.restartWithPlaylist(activity, position);
                playlistActionFragment.dismiss();
                return;
            }
            case 2: {
                final PlaylistItemActionHandler handler = (PlaylistItemActionHandler) playlistActionFragment.playlistItem;
                int defaultPosition = PlayListActivity.DEFAULT_POSITION;
                // Editing reuses the add-playlist dialog, passing it the handler's item.
                handler.activity.showAddPlaylistDialog(handler.item);
                playlistActionFragment.dismiss();
                return;
            }
            default: {
                final PlaylistItemActionHandler handler = (PlaylistItemActionHandler) playlistActionFragment.playlistItem;
                int defaultPosition = PlayListActivity.DEFAULT_POSITION;
                final PlayListActivity activity = handler.activity;
                // This branch deletes nothing itself; it shows a confirm dialog whose listener
                // receives the activity, the item's position and the dialog.
                final ConfirmDialog dialog = new ConfirmDialog(activity, 1);
                // The listener is attached before show, so the dialog has it from the first click.
                dialog.listener = new DeletePlaylistListener(activity, handler.position, dialog);
                dialog.show();
                // The dialog is shown before dismiss runs, so it is still open at that
                // point.
                playlistActionFragment.dismiss();
                return;
            }
        }
    }
}
