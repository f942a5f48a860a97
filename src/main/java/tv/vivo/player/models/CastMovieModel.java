package tv.vivo.player.models;

import api.ApiClient;

import java.io.Serializable;

/**
 * A movie of a cast member (TMDB person movie credits "cast" entry).
 */
public class CastMovieModel implements Serializable {

    public String id;
    public String title;
    public String release_date;
    public float vote_average;
    public String overview;
    public String poster_path;

    public String getId() { return id; }
    public String get_Title() { return title; }
    public String getRelease_date() { return release_date; }
    /** TMDB's 10-point vote as a 5-point rating. */
    public float getRating_5based() { return vote_average / 2; }
    public String getOverview() { return overview; }
    /** The poster's full URL on TMDB's image host (through ApiClient.resolve). */
    public String getPoster_path() { return ApiClient.resolve("https://image.tmdb.org/t/p/w500" + poster_path); }
}
