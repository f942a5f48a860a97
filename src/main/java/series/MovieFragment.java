/*
 * Shows the stored movie categories in a list and the chosen category's movies in a grid. Opening
 * a category goes through selectCategoryOrder, which either applies it directly or first shows a
 * lock dialog whose MovieSortListener applies it once unlocked. applyCategory makes it
 * currentCategory, saves its id, retitles the header and calls refreshMovies. refreshMovies
 * queries by category id, searchQuery and the saved sort order, and does nothing while
 * currentCategory is null.
 */
package series;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.realm.RealmQueries;
import app.ui.adapters.CatchupMovieAdapter;
import app.ui.adapters.CategoryAdapter;
import callbacks.ContentsHost;
import com.xciptvproplayer.R;
import dialogs.CategoryLockDialog;
import dialogs.OptionsDialog;
import grid.GridSelectionListener;
import io.realm.x0_2;
import listeners.SearchTextWatcher;
import storage.ModelProvider;
import tv.vivo.player.apps.LiveVerticalGridView;
import tv.vivo.player.models.CategoryModel;
import utils.AppUtils;

/**
 * SeriesFragment's twin for movies: movie categories in a one-column list and the chosen
 * category's movies in a five-column grid (SeriesItemListener kinds 2 and 3). A movie click opens
 * MovieInfoActivity, which finds the movie again by category, search text and position.
 */
public class MovieFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Index of the first grid cell, selected and scrolled to after every category change.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Index into categoryModels; it starts at 0, so the first category opens on creation, and
     * SeriesItemListener kind 2 sets it before calling selectCategoryOrder.
     */
    public int categoryPosition = 0;
    public int moviePosition = 0;

    public Button orderByButton;
    public Context context;
    public ModelProvider prefs;
    public x0_2 categoryModels;
    public CategoryAdapter categoryAdapter;
    public LiveVerticalGridView categoryList;
    public x0_2 movieModels;
    public CatchupMovieAdapter movieAdapter;
    /**
     * Null until applyCategory runs.
     */
    public CategoryModel currentCategory;
    public LiveVerticalGridView movieGrid;
    public TextView categoryTitle;

    /**
     * Passed both to the movie query and to MovieInfoActivity as "key", so both work on the same
     * filtered list.
     */
    public String searchQuery = "";
    public ContentsHost adapterHelper;

    /**
     * The same column count serves the TV grid and the touch layout manager.
     */
    public final int columnCount = 5;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_movie, container, false);
        context = getContext();
        prefs = new ModelProvider(context);
        // Used in applyCategory to turn the category id and name into the header title.
        wordModels = prefs.getWordModels();

        categoryList = rootView.findViewById(R.id.category_list);
        movieGrid = rootView.findViewById(R.id.movie_grid);

        orderByButton = rootView.findViewById(R.id.btn_order_by);
        orderByButton.setOnClickListener(this);
        // Sort kind 1 must match the OptionsDialog and MovieSortListener, which also pass 1.
        orderByButton.setText(AppUtils.getSortTitle(context, 1));
        if (AppUtils.shouldHideIcons(context)) {
            orderByButton.setCompoundDrawables(null, null, null, null);
        }

        categoryTitle = rootView.findViewById(R.id.txt_category);
        categoryTitle.setSelected(true);
        // No direction button: the order must stay the one MovieInfoActivity and the player query again
        rootView.findViewById(R.id.btn_sort).setVisibility(View.GONE);
        ((ImageView) rootView.findViewById(R.id.screen_icon)).setImageResource(R.drawable.ic_menu_movie);

        categoryModels = RealmQueries.queryCategories(context, "vod_category", "");
        categoryAdapter = new CategoryAdapter(context, categoryModels, new SeriesItemListener(this, 2));
        categoryList.setAdapter(categoryAdapter);
        // movieModels has not been assigned yet here; the grid gets its query result only when
        // refreshMovies runs after a category is applied.
        movieAdapter = new CatchupMovieAdapter(context, movieModels, new SeriesItemListener(this, 3));
        movieGrid.setAdapter(movieAdapter);
        // TV devices use the leanback column setting, others a GridLayoutManager, with the same
        // counts (1 and columnCount).
        if (AppUtils.isTv(context)) {
            categoryList.setNumColumns(1);
            movieGrid.setNumColumns(columnCount);
        } else {
            categoryList.setLayoutManager(new GridLayoutManager(context, 1));
            movieGrid.setLayoutManager(new GridLayoutManager(context, columnCount));
        }
        categoryList.setLoop(false);
        movieGrid.setLoop(false);
        movieGrid.setOnChildViewHolderSelectedListener(new GridSelectionListener(this));
        // Opens the category at position 0 straight away, or asks for the lock first if it is an
        // adult category.
        selectCategoryOrder();
        // With no categories, nothing is selected or scrolled.
        if (categoryModels.x() > 0) {
            categoryAdapter.selectPosition(categoryPosition, false);
            categoryList.a0(categoryPosition);
        }

        searchEditText = rootView.findViewById(R.id.search_input);
        searchEditText.addTextChangedListener(new SearchTextWatcher(5, this));
        return rootView;
    }

    /** Coming back (e.g. from the player) reloads categories and movies for new favourites and progress. */
    @Override
    public final void onResume() {
        super.onResume();
        // onResume also follows onCreateView, so on first display the categories are queried
        // twice.
        categoryModels = RealmQueries.queryCategories(context, "vod_category", "");
        categoryAdapter.categories = categoryModels;
        categoryAdapter.c();
        refreshMovies();
    }

    public final void refreshMovies() {
        if (currentCategory != null) {
            movieModels = RealmQueries.queryMoviesByCategory(context, currentCategory.getId(), searchQuery,
                    AppUtils.getSortOrder(context));
            movieAdapter.movies = movieModels;
            movieAdapter.c();
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_order_by) {
            // Kind 1 matches the button title; the chosen order reaches
            // MovieSortListener.onOptionSelected, which retitles the button and calls
            // refreshMovies.
            OptionsDialog dialog = new OptionsDialog(context, 1);
            dialog.listener = new MovieSortListener(this);
            dialog.show();
        }
    }

    /** A locked category asks first (CategoryLockDialog); any other is applied at once. */
    public final void selectCategoryOrder() {
        if (categoryModels.x() > 0) {
            CategoryModel selected = (CategoryModel) categoryModels.p(categoryPosition);
            if (AppUtils.isAdultCategory(selected.getName())) {
                new CategoryLockDialog(context, new MovieSortListener(this)).show();
            } else {
                applyCategory();
            }
        }
    }

    /**
     * Makes the category at categoryPosition current, stores its id under "vod_category_pos" plus
     * ModelProvider.keySuffix (MovieInfoActivity and MoviePlayerActivity read it), shows
     * "name (count)", reloads the movies and selects the first cell.
     */
    public final void applyCategory() {
        // Requires a non-empty categoryModels and a categoryPosition in range; the only callers
        // are selectCategoryOrder's guarded branch and the unlock callback that branch sets up.
        currentCategory = (CategoryModel) categoryModels.p(categoryPosition);
        SharedPreferences.Editor editor = prefs.preferences.edit();
        // The key carries the playlist suffix, so each playlist remembers its own category.
        editor.putString("vod_category_pos" + ModelProvider.keySuffix, currentCategory.getId());
        editor.apply();

        // For a category named Action with a count of 42, the header reads "Action (42)".
        categoryTitle.setText(wordModels.getCategoryName(currentCategory.getId(), currentCategory.getName())
                + " (" + AppUtils.getCategoryCount(currentCategory) + ")");
        refreshMovies();

        // The old selection is read before resetting so its cell can be handed to the adapter as
        // well; -1 marks no selected cell and is skipped.
        int previous = movieAdapter.selectedPosition;
        movieAdapter.pendingFocus = true;
        movieAdapter.selectedPosition = DEFAULT_VALUE;
        if (previous != -1) {
            movieAdapter.d(previous);
        }
        movieAdapter.d(DEFAULT_VALUE);
        // Selecting and scrolling (a0 calls scrollToPosition) brings the new category's grid back
        // to its first cell.
        movieGrid.setSelectedPosition(DEFAULT_VALUE);
        movieGrid.a0(DEFAULT_VALUE);
    }
}
