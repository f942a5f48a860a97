/*
 * Holds the details object of a movie's info answer as plain fields. Every value, rating and
 * duration included, stays text as sent, and the getters return it unchanged.
 */
package tv.vivo.player.models;

import java.util.List;

/**
 * The "info" object of Xtream get_vod_info.
 */
public class MovieInfo {

    public String tmdb_id;
    public String name;
    public String description;
    public String releasedate;
    public String genre;
    public String duration;
    public String youtube_trailer;
    /**
     * A list rather than one path; getBackDropPath picks its first entry.
     */
    public List<String> backdrop_path;
    public String movie_image;
    public String rating;

    public String getTmdb_id() { return tmdb_id; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getReleasedate() { return releasedate; }
    public String getGenre() { return genre; }
    public String getDuration() { return duration; }
    public String getYoutube_trailer() { return youtube_trailer; }
    public String getMovie_image() { return movie_image; }
    public String getRating() { return rating; }

    /** The first backdrop, or null. */
    public String getBackDropPath() {
        // A missing list and an empty one both give null, so callers test only for null.
        return backdrop_path == null || backdrop_path.isEmpty() ? null : backdrop_path.get(0);
    }
}
