/*
 * Shows a full-screen search dialog whose grid lists the category's movies. The dialog registers
 * itself as the field's TextWatcher, and each finished edit re-runs the category movie query with
 * the typed text and hands the new results to the grid's adapter. The caller sets category and
 * callback before the view is built, since onCreateView reads both and picks reach callback
 * through the adapter.
 */
package screens;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xciptvproplayer.R;

import app.realm.RealmQueries;
import app.ui.adapters.MovieListAdapter;
import callbacks.SearchCallback;
import io.realm.x0_2;
import tv.vivo.player.models.CategoryModel;
import utils.AppUtils;

/**
 * The player's search overlay: the category's movies whose name holds the typed text; a pick goes
 * to callback.
 */
public class SearchFragment extends DialogFragment implements TextWatcher {
    public CategoryModel category;
    // 1 = movies
    public int contentType;
    public SearchCallback callback;
    /**
     * Starts empty; this is the value the first query in onCreateView runs with.
     */
    public String query = "";
    public x0_2 movies;
    public MovieListAdapter adapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Uses a full-screen translucent theme without a title bar.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        ((EditText) rootView.findViewById(R.id.search_input)).addTextChangedListener(this);
        RecyclerView list = rootView.findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new MovieListAdapter(getContext(), movies = queryMovies(), callback);
        list.setAdapter(adapter);
        return rootView;
    }

    public final x0_2 queryMovies() {
        // Without a category the search covers RealmQueries.ALL; the sort order comes from
        // AppUtils at each query.
        String categoryId = category == null ? RealmQueries.ALL : category.getId();
        return RealmQueries.queryMoviesByCategory(getContext(), categoryId, query, AppUtils.getSortOrder(getContext()));
    }

    @Override
    public void afterTextChanged(Editable text) {
        query = text.toString();
        // The movies field and adapter.movies are kept pointing at the same fresh result.
        adapter.movies = movies = queryMovies();
        adapter.c();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
