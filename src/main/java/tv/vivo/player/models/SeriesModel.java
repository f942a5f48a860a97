/*
 * Holds one series row as public fields with getters that return them unchanged. releaseDate,
 * last_modified and url have no getter.
 */
package tv.vivo.player.models;

import io.realm.s0_2;

/**
 * A series (Xtream get_series row).
 */
public class SeriesModel extends s0_2 {

    public int num;
    public String name;
    public String series_id;
    public String cover;
    public String plot;
    public String cast;
    public String genre;
    public String releaseDate;
    /**
     * rating keeps the text as sent, while rating_5based is a separate float field of the row;
     * neither is derived from the other here.
     */
    public String rating;
    public float rating_5based;
    public String category_id;
    public String last_modified;
    /**
     * AppUtils.getCategoryCount filters on this field for the favourites category.
     */
    public boolean is_favorite;
    /** An M3U playlist's stream for this entry (an Xtream panel gives none). */
    public String url;

    public int getNum() { return num; }
    public String getName() { return name; }
    public String getSeries_id() { return series_id; }
    public String getCover() { return cover; }
    public String getPlot() { return plot; }
    public String getCast() { return cast; }
    public String getGenre() { return genre; }
    public String getRating() { return rating; }
    public float getRating_5based() { return rating_5based; }
    public String getCategory_id() { return category_id; }
    public boolean isIs_favorite() { return is_favorite; }
}
