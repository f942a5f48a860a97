package support;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Retrofit;
import server.StandInServer;
import storage.ModelProvider;
import tv.vivo.player.models.AppInfoModel;
import utils.AppUtils;

/** Test helper: starts the stand-in servers once, points the app at them and runs the main looper. */
public final class StandIns {
    private static String baseUrl;

    /** Starts the stand-in on a free port (once), sets iptv.standin and makes Retrofit call back on the main looper. */
    public static synchronized String start() {
        if (baseUrl == null) {
            // Retrofit picks its Android platform (main-looper callbacks) only when java.vm.name is Dalvik while
            // its Platform class initialises; OkHttp reads the same property, so it is restored at once.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                new Retrofit.Builder();
            } finally {
                System.setProperty("java.vm.name", vm);
            }
            try {
                baseUrl = StandInServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("iptv.standin", baseUrl);
        return baseUrl;
    }

    /** Runs main-looper tasks (letting background threads post to it) until done holds or ~5 s pass. */
    public static boolean idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return done.getAsBoolean();
    }

    /** Starts the stand-ins and stores the panel login and app info as a loaded Xtream playlist does; returns the panel URL. */
    public static String loggedIn() {
        String base = start();
        ModelProvider prefs = new ModelProvider(RuntimeEnvironment.getApplication());
        prefs.putString("server_url", base.substring(0, base.length() - 1));
        prefs.putString("username", "demo");
        prefs.putString("password", "demo");
        prefs.putString("app_info", prefs.gson.toJson(appInfo()));
        return base.substring(0, base.length() - 1);
    }

    /** The app info the registration service answers for this device (unpaid, trial ended). */
    public static AppInfoModel appInfo() {
        start();
        String deviceId = AppUtils.getDeviceId(RuntimeEnvironment.getApplication());
        return new Gson().fromJson(StandInServer.appInfo(deviceId), AppInfoModel.class);
    }
}
