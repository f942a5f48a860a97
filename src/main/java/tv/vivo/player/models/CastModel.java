package tv.vivo.player.models;

import api.ApiClient;

/**
 * A cast member of a movie (TMDB movie credits "cast" entry).
 */
public class CastModel {

    public String id;
    public String name;
    public String character;
    public String profile_path;

    public String getId() { return id; }
    public String getName() { return name; }
    /** The photo's full URL on TMDB's image host (through ApiClient.resolve). */
    public String getProfile_path() { return ApiClient.resolve("https://image.tmdb.org/t/p/w185" + profile_path); }
}
