package tv.vivo.player.models;

/**
 * A movie row shown with its watch progress (the catch-up movie list).
 */
public class CatchupModel extends MovieModel {
}
