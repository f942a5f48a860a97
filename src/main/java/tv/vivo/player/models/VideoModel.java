package tv.vivo.player.models;

/**
 * A trailer video: key is its YouTube id.
 */
public class VideoModel {

    public String key;
    public String name;
    public String site;

    public String getKey() { return key; }
    public String getName() { return name; }
    public String getSite() { return site; }
}
