package tv.vivo.player.models;

import com.google.gson.annotations.SerializedName;

import io.realm.s0_2;

/**
 * A live, movie or series category; type is its table ("live_category", "vod_category" or
 * "series_category"). Custom categories (all, favourites) are made by the app, not the panel.
 */
public class CategoryModel extends s0_2 {

    @SerializedName("category_id")
    public String id;
    @SerializedName("category_name")
    public String name;
    public String parent_id;
    public String type;
    public boolean isCustomCategory;

    public CategoryModel() {
    }

    public CategoryModel(String type, String id, String name, boolean isCustomCategory) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.isCustomCategory = isCustomCategory;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getType() { return type; }
    public boolean getIsCustomCategory() { return isCustomCategory; }

    @Override
    public String toString() {
        return type + " " + id + " " + name;
    }
}
