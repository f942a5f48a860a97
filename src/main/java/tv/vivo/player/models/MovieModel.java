package tv.vivo.player.models;

import com.google.gson.annotations.SerializedName;

import io.realm.s0_2;

/**
 * A movie (Xtream get_vod_streams row, or an M3U entry with its url). time/progress keep the
 * watch position (ms) and percentage; backDropUrl the backdrop found by the info screen.
 */
public class MovieModel extends s0_2 {

    public int num;
    public String name;
    public String stream_type;
    public String stream_id;
    public String stream_icon;
    public String rating;
    public float rating_5based;
    public String added;
    public String category_id;
    @SerializedName("container_extension")
    public String extension;
    public String url;
    public boolean is_favorite;
    public long time;
    public int progress;
    public String backDropUrl;

    public int getNum() { return num; }
    public String getName() { return name; }
    public String getStream_id() { return stream_id; }
    public String getStream_icon() { return stream_icon; }
    public String getRating() { return rating; }
    public float getRating_5based() { return rating_5based; }
    public String getAdded() { return added; }
    public String getCategory_id() { return category_id; }
    public String getExtension() { return extension; }
    public String getUrl() { return url; }
    public boolean isIs_favorite() { return is_favorite; }
    public long getTime() { return time; }
    public int getProgress() { return progress; }
    public String getBackDropUrl() { return backDropUrl; }
}
