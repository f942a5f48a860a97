/*
 * Holds one live channel as public fields named after the panel's keys, with getters that return
 * them unchanged. stream_type, epg_channel_id and the archive fields have no getter.
 */
package tv.vivo.player.models;

import io.realm.s0_2;

/**
 * A live channel (Xtream get_live_streams row, or an M3U entry with its url).
 */
public class EPGChannel extends s0_2 {

    public int num;
    public String name;
    public String stream_type;
    public String stream_id;
    public String stream_icon;
    public String epg_channel_id;
    public String added;
    public String category_id;
    public int tv_archive;
    public int tv_archive_duration;
    public String url;
    public boolean is_favorite;

    public int getNum() { return num; }
    public String getName() { return name; }
    public String getStream_id() { return stream_id; }
    public String getStream_icon() { return stream_icon; }
    public String getAdded() { return added; }
    public String getCategory_id() { return category_id; }
    public String getUrl() { return url; }
    public boolean is_favorite() { return is_favorite; }
}
