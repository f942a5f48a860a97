/*
 * Holds one series episode as Gson reads it, with its nested info object. Getters return the
 * fields unchanged.
 */
package tv.vivo.player.models;

import com.google.gson.annotations.SerializedName;

import io.realm.s0_2;

/**
 * One episode of a series (Xtream get_series_info "episodes" entry).
 */
public class EpisodeModel extends s0_2 {

    public String id;
    public int episode_num;
    public String title;
    @SerializedName("container_extension")
    public String extension;
    public int season;
    /**
     * Read from the key info; null when an episode has none, and getEpisodeInfoModel then returns
     * null.
     */
    @SerializedName("info")
    public EpisodeInfoModel episodeInfoModel;

    public String getId() { return id; }
    /**
     * Returns the title field as is, under a different name.
     */
    public String getShortTitle() { return title; }
    public String getExtension() { return extension; }
    public EpisodeInfoModel getEpisodeInfoModel() { return episodeInfoModel; }

    /** The episode's "info" object. */
    public static class EpisodeInfoModel {
        public String movie_image;
        public String plot;
        public String duration;

        public String getMovie_image() { return movie_image; }
        public String getPlot() { return plot; }
        public String getDuration() { return duration; }
    }
}
