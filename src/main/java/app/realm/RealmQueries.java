/*
 * Runs the app's queries against Realm's default instance. Category lists put two categories made
 * in memory ahead of the stored ones. The per-category queries turn those two ids into no filter
 * or an is_favorite filter, and any other id into a category_id match. Each query first applies
 * the search text through a, then sorts through i, and the result comes from d.
 */
package app.realm;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.x0_2;
import listeners.FragmentCallback;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/**
 * The app's queries on the local store. Category id "2000" means all items and "3000" the
 * favourites. Sort orders: 0 as loaded (num), 1 newest first, 2 name A-Z, 3 name Z-A.
 */
public final class RealmQueries {

    public static final String ALL = "2000";
    public static final String FAVORITES = "3000";

    public static Realm realm;

    /**
     * The context is not used. Realm must be initialised before the first call, or
     * getDefaultInstance throws.
     */
    public static Realm openRealm(Context context) {
        return Realm.getDefaultInstance();
    }

    /** Throws when a value that must be given is null. */
    public static void checkValue(String name, String value) {
        // For example, checkValue("id", null) throws with the message ending "null: id".
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** Clears the loaded playlist content before it is loaded again. */
    public static void runRealmTask(Context context) {
        // The clearing itself is done by FragmentCallback kind 31, which is handed to M.
        openRealm(context).M(new FragmentCallback(31, null));
    }

    public static x0_2 queryLiveCategories(Context context, String search) {
        return openRealm(context).S(CategoryModel.class).equalTo("type", "live_category").a(search).d();
    }

    /** The app-made categories (all, favourites), then the stored ones of that table. */
    public static x0_2 queryCategories(Context context, String type, String search) {
        x0_2<CategoryModel> result = new x0_2<>();
        // The order is fixed: All, then Favorites, then the stored categories.
        for (String id : new String[]{ALL, FAVORITES}) {
            CategoryModel custom = findCategory(context, type, id);
            // The match ignores case: the search "fav" keeps Favorites and drops All, and a null
            // search keeps both.
            if (search == null || custom.name.toLowerCase().contains(search.toLowerCase())) result.add(custom);
        }
        // The stored part uses the same type value and search as the custom ones.
        result.addAll(openRealm(context).S(CategoryModel.class).equalTo("type", type).a(search).d());
        return result;
    }

    /** A category by table and id; an app-made id gives its custom category. */
    public static CategoryModel findCategory(Context context, String type, String id) {
        // These two are built fresh on each call and are never looked up in the store.
        if (ALL.equals(id)) return new CategoryModel(type, id, "All", true);
        if (FAVORITES.equals(id)) return new CategoryModel(type, id, "Favorites", true);
        // A null id is checked only after the two app-made ids, and it returns null without
        // querying.
        if (id == null) return null;
        // findFirst gives null when no row matches both type and id.
        return openRealm(context).S(CategoryModel.class).equalTo("type", type).equalTo("id", id).findFirst();
    }

    /**
     * For newest-first, channels and movies sort on added, while series sort on last_modified.
     */
    public static x0_2 queryLiveChannels(Context context, String search, String categoryId, int sortOrder) {
        return sort(inCategory(openRealm(context).S(EPGChannel.class), categoryId).a(search), sortOrder, "added").d();
    }

    public static x0_2 querySeriesByCategory(Context context, String categoryId, String search, int sortOrder) {
        return sort(inCategory(openRealm(context).S(SeriesModel.class), categoryId).a(search), sortOrder, "last_modified").d();
    }

    public static x0_2 queryMoviesByCategory(Context context, String categoryId, String search, int sortOrder) {
        return sort(inCategory(openRealm(context).S(MovieModel.class), categoryId).a(search), sortOrder, "added").d();
    }

    /**
     * Unlike queryLiveChannels, the caller picks both the sort field and the value passed to i.
     */
    public static x0_2 queryFavoriteChannels(Context context, String search, String sortField, int order) {
        return openRealm(context).S(EPGChannel.class).equalTo("is_favorite", true).a(search).i(sortField, order).d();
    }

    /**
     * The sort field is the caller's, but the value passed to i is always 2.
     */
    public static x0_2 queryMovies(Context context, String search, String sortField) {
        return openRealm(context).S(MovieModel.class).a(search).i(sortField, 2).d();
    }

    public static x0_2 queryFavoriteMovies(Context context, String search, String sortField) {
        return openRealm(context).S(MovieModel.class).equalTo("is_favorite", true).a(search).i(sortField, 2).d();
    }

    public static x0_2 queryFavoriteSeries(Context context, String search, String sortField, int order) {
        return openRealm(context).S(SeriesModel.class).equalTo("is_favorite", true).a(search).i(sortField, order).d();
    }

    private static <E> RealmQuery<E> inCategory(RealmQuery<E> query, String categoryId) {
        // Favorites is tested first. Any other id, null included, ends up as a category_id match.
        if (FAVORITES.equals(categoryId)) return query.equalTo("is_favorite", true);
        return ALL.equals(categoryId) ? query : query.equalTo("category_id", categoryId);
    }

    private static <E> RealmQuery<E> sort(RealmQuery<E> query, int sortOrder, String newestField) {
        switch (sortOrder) {
            case 1: return query.i(newestField, 2);
            case 2: return query.i("name", 1);
            case 3: return query.i("name", 2);
            // Any sortOrder other than 1, 2 or 3 falls back to num. For example, 0 and 7 both give
            // num order.
            default: return query.i("num", 1);
        }
    }
}
