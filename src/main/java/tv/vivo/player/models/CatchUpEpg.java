/*
 * Holds one guide programme and turns it into display text and a timeshift stream URL. Title and
 * description stay base64 in the fields and are decoded on each get. getProgramStartInfo and
 * getUrl cut the fixed-width start text by position.
 */
package tv.vivo.player.models;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * One programme of a channel's guide (Xtream EPG listing; title and description come base64
 * encoded). start/end are "yyyy-MM-dd HH:mm:ss"; the timestamps are epoch seconds.
 */
public class CatchUpEpg {

    public String id;
    public String title;
    public String description;
    public String start;
    public String end;
    public long start_timestamp;
    public long stop_timestamp;
    public int has_archive;

    public String getTitle() { return decode(title); }
    public String getDescription() { return decode(description); }
    public String getStart() { return start; }
    public String getEnd() { return end; }
    public long getStart_timestamp() { return start_timestamp; }
    public int getHas_archive() { return has_archive; }

    /** "HH:mm Title" */
    public String getProgramStartInfo() {
        // Characters 11 to 16 of "yyyy-MM-dd HH:mm:ss" are HH:mm. A shorter or null start gives an
        // empty time and a leading space before the title.
        String time = start != null && start.length() >= 16 ? start.substring(11, 16) : "";
        return time + " " + getTitle();
    }

    /** The Xtream timeshift URL of this programme: .../timeshift/user/pass/minutes/yyyy-MM-dd:HH-mm/id.ts */
    public String getUrl(String serverUrl, String user, String pass, String streamId) {
        // Dropping one trailing slash keeps the path from holding a double slash.
        String server = serverUrl.endsWith("/") ? serverUrl.substring(0, serverUrl.length() - 1) : serverUrl;
        // Whole minutes, rounded down: a 5400-second programme gives 90.
        long minutes = (stop_timestamp - start_timestamp) / 60;
        // Needs start to be at least 16 characters. The date keeps its dashes and the time's colon
        // becomes a dash, so 20:15 yields 20-15.
        String begin = start.substring(0, 10) + ":" + start.substring(11, 16).replace(':', '-');
        return server + "/timeshift/" + Uri.encode(user) + "/" + Uri.encode(pass) + "/" + minutes + "/" + begin + "/" + streamId + ".ts";
    }

    private static String decode(String text) {
        if (text == null) return "";
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Text that is not valid base64 is shown as it came.
            return text;
        }
    }
}
