package tv.vivo.player.models;

/**
 * A trailer video (the cast screen keeps one; key is its YouTube id).
 */
public class VideoModel {
    public String key;
}
