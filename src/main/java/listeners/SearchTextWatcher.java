/*
 * Keeps a screen's list in step with a search field. After every edit the whole text is stored on
 * the target screen and that screen's list is rebuilt from it, either by querying the store
 * directly and handing the result to the adapter (catch-up categories and channels) or by calling
 * the screen's own refresh method. The target's class is chosen by kind, so kind and target must
 * be passed as a matching pair.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.realm.RealmQueries;
import series.MovieFragment;
import series.SeriesFragment;
import tv.vivo.player.activities.CatchUpActivity;
import tv.vivo.player.activities.CatchUpChannelsActivity;
import tv.vivo.player.activities.SearchActivity;
import utils.AppUtils;

/**
 * Re-runs a screen's query with the typed text. Kinds: 0 CatchUpActivity categories,
 * 1 CatchUpChannelsActivity channels, 2 SearchActivity, 5 MovieFragment, 6 SeriesFragment.
 */
public final class SearchTextWatcher implements TextWatcher {

    public final int kind;
    public final Object target;

    public SearchTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only the finished edit matters, so the before and during callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        switch (kind) {
            case 0:
                CatchUpActivity catchUp = (CatchUpActivity) target;
                catchUp.searchText = text;
                catchUp.categories = RealmQueries.queryLiveCategories(catchUp, text);
                catchUp.adapter.categories = catchUp.categories;
                catchUp.adapter.c();
                break;
            case 1:
                CatchUpChannelsActivity channels = (CatchUpChannelsActivity) target;
                channels.searchText = text;
                // The channel query keeps the screen's category and the current channel sort
                // order, so typing narrows the list within that category.
                channels.channels = RealmQueries.queryLiveChannels(channels, text, channels.categoryId,
                        AppUtils.getChannelSortOrder(channels));
                channels.adapter.channels = channels.channels;
                channels.adapter.c();
                break;
            case 2:
                SearchActivity search = (SearchActivity) target;
                search.query = text;
                search.refreshResults();
                break;
            case 5:
                MovieFragment movieFragment = (MovieFragment) target;
                movieFragment.searchQuery = text;
                movieFragment.refreshMovies();
                break;
            // Every kind not matched above, 6 included, is treated as the series fragment.
            default:
                SeriesFragment seriesFragment = (SeriesFragment) target;
                seriesFragment.searchQuery = text;
                seriesFragment.refreshMovies();
                break;
        }
    }
}
