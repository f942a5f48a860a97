/*
 * Pairs the info object with the movie's row; only info has a getter.
 */
package tv.vivo.player.models;

/**
 * Xtream get_vod_info answer.
 */
public class MovieInfoResponse {

    public MovieInfo info;
    public MovieModel movie_data;

    public MovieInfo getInfo() { return info; }
}
