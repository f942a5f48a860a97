/*
 * Shows series as two panes: a category list and a grid of series for the chosen category, both
 * filled from Realm queries. onCreateView wires the views, adapters and listeners, then
 * refreshData loads the categories and runs selectCategoryOrder. For an adult category,
 * selectCategoryOrder shows a lock dialog; otherwise it calls applyCategory. applyCategory saves
 * the category id, sets the title and calls refreshMovies, which re-queries series for
 * currentCategory using searchQuery and the saved sort order. categoryPosition, currentCategory
 * and searchQuery are the state that ties these steps together, and onResume reopens Realm and
 * refreshes both lists.
 */
package series;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.adapters.CategoryAdapter;
import app.ui.adapters.SeriesAdapter;

import clicks.SortClickListener;

import app.realm.RealmQueries;

import callbacks.ContentsHost;

import dialogs.CategoryLockDialog;
import dialogs.OptionsDialog;

import grid.GridSelectionListener;

import io.realm.x0_2;

import listeners.FragmentCallback;
import listeners.SearchTextWatcher;

import storage.ModelProvider;

import utils.AppUtils;

import tv.vivo.player.apps.LiveVerticalGridView;
import tv.vivo.player.models.CategoryModel;

public class SeriesFragment extends BaseFragment implements View.OnClickListener {
  public static final int DEFAULT_VALUE = 0;
  /**
   * Index into categoryModels of the category to open; 0 picks the first category on a fresh view.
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
  public SeriesAdapter movieAdapter;
  public CategoryModel currentCategory;
  public CategoryModel selectedCategory;
  public LiveVerticalGridView movieGrid;
  public TextView categoryTitle;
  public ImageView sortButton;

  /**
   * Final and empty, so every category query in this class uses the same filter.
   */
  public final String categoryQuery = "";
  /**
   * Search text passed to querySeriesByCategory; each refreshMovies call reads its current value.
   */
  public String searchQuery = "";
  public ContentsHost adapterHelper;

  /**
   * The series grid has 5 columns on both TV and touch layouts.
   */
  public final int columnCount = 5;

  @Override
  public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(com.xciptvproplayer.R.layout.fragment_movie, container, false);
    this.context = getContext();
    prefs = new ModelProvider(context);
    wordModels = prefs.getWordModels();

    categoryList = rootView.findViewById(com.xciptvproplayer.R.id.category_list);
    movieGrid = rootView.findViewById(com.xciptvproplayer.R.id.movie_grid);

    orderByButton = rootView.findViewById(com.xciptvproplayer.R.id.btn_order_by);
    orderByButton.setOnClickListener(this);
    // The label uses sort code 2, the same code that onClick opens OptionsDialog with.
    orderByButton.setText(AppUtils.getSortTitle(this.context, 2));

    if(AppUtils.shouldHideIcons(this.context)){
      orderByButton.setCompoundDrawables(null, null, null, null);
    }

    categoryTitle = rootView.findViewById(com.xciptvproplayer.R.id.txt_category);
    categoryTitle.setSelected(true);

    sortButton = rootView.findViewById(com.xciptvproplayer.R.id.btn_sort);
    boolean isSortDesc = true;
    // The flag defaults to false when the key is absent, but stays true if reading the preference
    // throws.
    try {
      isSortDesc = prefs.preferences.getBoolean("series_sort_direction", false);
    } catch (Exception e) {
    }
    // The selected state of sortButton is the direction flag that refreshMovies checks before
    // reversing the list.
    sortButton.setSelected(isSortDesc);

    sortButton.setOnClickListener(new SortClickListener(9, this));

    ImageView imgScreenIcon = (ImageView) rootView.findViewById(com.xciptvproplayer.R.id.screen_icon);
    imgScreenIcon.setImageResource(com.xciptvproplayer.R.drawable.icon_series);

    categoryModels = RealmQueries.queryCategories(getContext(), "series_category", categoryQuery);
    categoryAdapter =
        new CategoryAdapter(
            this.context,
            categoryModels,
            new SeriesItemListener(this, 0));
    categoryList.setAdapter(categoryAdapter);
    // TV builds set the column count on the view itself; other devices get a GridLayoutManager,
    // with 1 column here and columnCount for the series grid.
    if(AppUtils.isTv(this.context)) {
      categoryList.setNumColumns(1);
    }else{
      categoryList.setLayoutManager(new GridLayoutManager(context, 1));
      categoryList.setHasFixedSize(true);
    }
    categoryList.setLoop(false);
    movieGrid.setLoop(false);
    if(AppUtils.isTv(this.context)) {
      movieGrid.setNumColumns(columnCount);
    }else{
      movieGrid.setLayoutManager(new GridLayoutManager(context, columnCount));
      movieGrid.setHasFixedSize(true);
    }
    movieGrid.setOnChildViewHolderSelectedListener(new GridSelectionListener(this));
    // On a fresh fragment movieModels is still null here; it is filled by refreshMovies once a
    // category is applied.
    movieAdapter =
        new SeriesAdapter(
            this.context,
            movieModels,
            new SeriesItemListener(this, 1));
    movieGrid.setAdapter(movieAdapter);
    // Must run after both adapters and categoryTitle exist, because applyCategory writes to them.
    refreshData();

    // Highlights the stored position only when there are categories; with an empty list nothing is
    // selected and the grid stays empty.
    if (categoryModels.x() > 0) {
      categoryAdapter.selectPosition(categoryPosition, false);
      categoryList.a0(categoryPosition);
    }

    EditText searchInput = rootView.findViewById(com.xciptvproplayer.R.id.search_input);
    this.searchEditText = searchInput;
    // The layout may not contain a search field, so the watcher is attached only when one is
    // found.
    if (searchInput != null) {
      searchInput.addTextChangedListener(
          new SearchTextWatcher(
              6,
              this));
    }

    return rootView;
  }

  @Override
  public final void onResume() {
    super.onResume();

    RealmQueries.realm = RealmQueries.openRealm(this.context);
    RealmQueries.realm.M(new FragmentCallback(
        2,
        this.context));

    refreshCategories();
    refreshMovies();
  }

  public final void refreshMovies() {
    // Does nothing when there are no categories or none has been applied yet, for example while
    // the lock dialog is open.
    if (categoryModels.x() > 0) {
      if (currentCategory != null) {
        Log.e("category", currentCategory.toString());
        movieModels =
            RealmQueries.querySeriesByCategory(
                this.context,
                currentCategory.getId(),
                searchQuery, AppUtils.getSortOrder(context));

        // The direction button (selected) reverses the order
        if (sortButton.isSelected()) {
          // Reverses the query result in place, so A, B, C becomes C, B, A.
          java.util.Collections.reverse(movieModels);
        }
        movieAdapter.seriesList = movieModels;
        movieAdapter.c();
      }
    }
  }

  private void refreshCategories() {
    categoryModels = RealmQueries.queryCategories(getContext(), "series_category", categoryQuery);
    if (categoryAdapter != null) {
      // The adapter is updated only once it exists.
      categoryAdapter.categories = categoryModels;
      categoryAdapter.c();
    }
  }

  @Override
  public final void onClick(View view) {
    if (view.getId() == com.xciptvproplayer.R.id.btn_order_by) {
      OptionsDialog dialog =
          new OptionsDialog(this.context, 2);
      dialog.listener = new SeriesDialogListener(this);
      dialog.show();
    }
  }

  private void refreshData() {
    refreshCategories();
    selectCategoryOrder();
  }

  public final void selectCategoryOrder() {
    if (categoryModels.x() > 0) {
      // categoryPosition must be a valid index into categoryModels.
      selectedCategory = (CategoryModel) categoryModels.p(categoryPosition);
      // Locked categories ask for confirmation before they are opened
      if (selectedCategory != null
          && AppUtils.isAdultCategory(((CategoryModel) categoryModels.p(categoryPosition)).getName())) {
        // applyCategory is not called on this path, so the category opens only through the
        // SeriesDialogListener handed to the dialog.
        new CategoryLockDialog(context,
                new SeriesDialogListener( this))
            .show();
      } else {
        applyCategory();
      }
    }
  }

  public final void applyCategory() {
    currentCategory = (CategoryModel) categoryModels.p(categoryPosition);
    SharedPreferences.Editor editor = prefs.preferences.edit();
    // The key ends with ModelProvider.keySuffix, so each suffix keeps its own saved category id.
    editor.putString("series_category_pos" + ModelProvider.keySuffix, currentCategory.getId());
    editor.apply();

    // The title is the translated name plus the count, for example "Drama (12)".
    categoryTitle.setText(wordModels.getCategoryName(currentCategory.getId(), currentCategory.getName()) + " (" + AppUtils.getCategoryCount(currentCategory) + ")");

    refreshMovies();

    // Move the selection back to the first item
    SeriesAdapter adapter = movieAdapter;
    // Moves the highlight to item 0: the old index is redrawn if it is not -1, then index 0 is
    // redrawn. For example, an old position of 7 gives d(7) followed by d(0).
    adapter.pendingFocus = true;
    int i = adapter.selectedPosition;
    adapter.selectedPosition = DEFAULT_VALUE;
    if (i != -1) {
      adapter.d(i);
    }
    movieAdapter.d(movieAdapter.selectedPosition);

    // Also scrolls the grid back to its first cell.
    movieGrid.setSelectedPosition(DEFAULT_VALUE);
    movieGrid.a0(DEFAULT_VALUE);
  }
}
