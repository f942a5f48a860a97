package tv.vivo.player.models;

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
    public String getProfile_path() { return profile_path; }
}
