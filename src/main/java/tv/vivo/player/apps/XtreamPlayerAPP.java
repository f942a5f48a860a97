package tv.vivo.player.apps;

import android.app.Application;

import io.realm.Realm;

/**
 * The app: starts the local store and holds the server time offset (milliseconds).
 */
public class XtreamPlayerAPP extends Application {

    public static long serverTimeOffset;

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }
}
