/*
 * Checks three AppUtils helpers with a Robolectric application context: when stored playlist data
 * needs refreshing, how date text is parsed, and how stream URLs are built from the stored server
 * login.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.ModelProvider;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void needsRefresh_onNewUrlOrDataOlderThanADay() {
        String url = "http://127.0.0.1:1/get.php?username=u&password=p";
        ModelProvider provider = new ModelProvider(context);
        // A new provider has no stored playlist URL, so any URL needs a refresh.
        assertTrue(AppUtils.needsRefresh(context, url));

        provider.setPlaylistUrl(url);
        provider.preferences.edit().putLong("last_loaded_time", System.currentTimeMillis()).commit();
        assertFalse(AppUtils.needsRefresh(context, url));
        // A different URL still needs a refresh even with a fresh load time.
        assertTrue(AppUtils.needsRefresh(context, url + "x"));

        // 25 × 3600 × 1000 ms before now is past the one-day limit.
        provider.preferences.edit().putLong("last_loaded_time", System.currentTimeMillis() - 25L * 3600 * 1000).commit();
        assertTrue(AppUtils.needsRefresh(context, url));
    }

    @Test
    public void parseDate_readsPatternEpochSecondsAndNeverNull() {
        // Digit-only text is read as epoch seconds: 1700000000 s × 1000 gives 1700000000000 ms.
        assertEquals(1_700_000_000_000L, AppUtils.parseDate("yyyy-MM-dd HH:mm:ss", "1700000000").getTime());
        assertEquals(0L, AppUtils.parseDate("yyyy-MM-dd HH:mm:ss", null).getTime());
        // Null or unparsable text gives the epoch instead of null.
        assertEquals(0L, AppUtils.parseDate("yyyy-MM-dd HH:mm:ss", "soon").getTime());
        // Date.getYear counts from 1900, so 121 here means 2021.
        assertEquals(2021, 1900 + AppUtils.parseDate("yyyy-MM-dd HH:mm:ss", "2021-03-04 05:06:07").getYear());
    }

    @Test
    public void streamUrl_isServerTypeUserPassIdExtension() {
        ModelProvider provider = new ModelProvider(context);
        provider.putString("server_url", "http://127.0.0.1:8080");
        provider.putString("username", "demo");
        provider.putString("password", "se#cret");
        // The password's # is percent-encoded as %23; the path is
        // server/type/user/password/id.extension.
        assertEquals("http://127.0.0.1:8080/movie/demo/se%23cret/11.mkv",
                AppUtils.getStreamUrl(context, "movie", "11", "mkv"));
    }
}
