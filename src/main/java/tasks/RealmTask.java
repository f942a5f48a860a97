package tasks;

import io.realm.Realm;
import storage.ModelProvider;
import tv.vivo.player.SplashActivity;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.SelectedChannel;

/**
 * Store transaction run after a playlist load. Kind 22: a saved catch-up channel that the loaded
 * playlist no longer holds is forgotten.
 */
public final class RealmTask implements Realm.Transaction {
    public final int kind;
    public final ModelProvider provider;
    public final SplashActivity activity;

    public RealmTask(int kind, ModelProvider provider, SplashActivity activity) {
        this.kind = kind;
        this.provider = provider;
        this.activity = activity;
    }

    @Override
    public final void execute(Realm realm) {
        SelectedChannel channel = provider.getSelectedChannel();
        if (channel != null && realm.S(EPGChannel.class).equalTo("stream_id", channel.getStream_id()).findFirst() == null) {
            provider.preferences.edit().remove("selected_channel").apply();
        }
    }
}
