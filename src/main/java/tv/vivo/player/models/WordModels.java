/*
 * Supplies every label the screens show, as strings that start at English defaults. Gson fills the
 * object through its no-argument constructor, so the initialisers run first. A key present in the
 * service's answer then replaces its default, a missing key leaves the default, and an explicit
 * JSON null sets the field to null. getCategoryName swaps the two app-made category ids for their
 * labels.
 */
package tv.vivo.player.models;

import com.google.gson.annotations.SerializedName;

/**
 * The app's labels: the service's words for the chosen language, else these English defaults.
 */
public class WordModels {

    public String home = "Home";
    public String live_tv = "Live TV";
    public String mac_address = "MAC Address";
    public String device_key = "Device Key";
    public String find_movie = "Find Movie";
    public String watch_trailer = "Watch Trailer";
    public String catch_up = "Catch Up";
    public String search = "Search";
    public String play = "Play";
    public String date_added = "Date Added";
    public String cast = "Cast";
    public String change_playlist = "Change Playlist";
    public String to_add_manage = "To add and manage your playlists, visit our website";
    public String favorites = "Favorites";
    /**
     * all has no getter; getCategoryName returns it for id "2000".
     */
    public String all = "All";
    public String trial_ended = "Your trial has ended.";
    public String sub_remaining = "Subscription remaining:";
    public String days = "days";
    public String open_website = "Open Website";
    public String reload_portal = "Reload";
    public String exit = "Exit";
    /**
     * continue is a Java keyword, so the field carries a trailing underscore. The annotation maps
     * it back to the key continue, and getContinue returns it.
     */
    @SerializedName("continue")
    public String continue_ = "Continue";
    public String scan_code = "Scan the code";
    public String str_edit_playlist = "Edit Playlist";
    public String add_playlist = "Add Playlist";
    public String save = "Save";
    public String contact_us = "Contact Us";
    public String epg = "EPG";
    public String movies = "Movies";
    public String series = "Series";
    public String favorite = "Favorite";
    public String subtitle = "Subtitle";
    public String audio_track = "Audio Track";
    public String connect = "Connect";
    public String edit = "Edit";
    public String str_delete = "Delete";

    /**
     * Each getter returns the current value, either the service's word or the English default.
     */
    public String getHome() { return home; }
    public String getLive_tv() { return live_tv; }
    public String getMac_address() { return mac_address; }
    public String getDevice_key() { return device_key; }
    public String getFind_movie() { return find_movie; }
    public String getWatch_trailer() { return watch_trailer; }
    public String getCatch_up() { return catch_up; }
    public String getSearch() { return search; }
    public String getPlay() { return play; }
    public String getDate_added() { return date_added; }
    public String getCast() { return cast; }
    public String getChange_playlist() { return change_playlist; }
    public String getTo_add_manage() { return to_add_manage; }
    public String getFavorites() { return favorites; }
    public String getTrial_ended() { return trial_ended; }
    public String getSub_remaining() { return sub_remaining; }
    public String getDays() { return days; }
    public String getOpen_website() { return open_website; }
    public String getReload_portal() { return reload_portal; }
    public String getExit() { return exit; }
    public String getContinue() { return continue_; }
    public String getScan_code() { return scan_code; }
    public String getStr_edit_playlist() { return str_edit_playlist; }
    public String getAdd_playlist() { return add_playlist; }
    public String getSave() { return save; }
    public String getContact_us() { return contact_us; }
    public String getEpg() { return epg; }
    public String getMovies() { return movies; }
    public String getSeries() { return series; }
    public String getFavorite() { return favorite; }
    public String getSubtitle() { return subtitle; }
    public String getAudio_track() { return audio_track; }
    public String getConnect() { return connect; }
    public String getEdit() { return edit; }
    public String getStr_delete() { return str_delete; }

    /** The label of an app-made category ("2000" all, "3000" favourites), else the panel's name. */
    public String getCategoryName(String id, String name) {
        // Ids are compared as exact strings, so "2000" matches, but " 2000" or a null id falls
        // through to name without an exception.
        if ("2000".equals(id)) return all;
        if ("3000".equals(id)) return favorites;
        // Any other id returns the panel's name as given, null included.
        return name;
    }
}
