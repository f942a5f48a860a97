package base;

import android.view.View;

import com.xciptvproplayer.R;

import tv.vivo.player.components.Menu;

/**
 * Base of the screens that list content by kind (live, movies, series) under Menu tabs.
 */
public class BaseSearchActivity extends BaseActivity {

    /**
     * Names the Live/Movies/Series tabs of the layout from wordModels (call setupLanguage first);
     * a screen that is a click listener gets their clicks.
     */
    public void setupMenu() {
        int[] ids = {R.id.menu_live, R.id.menu_movie, R.id.menu_series};
        String[] names = {wordModels.getLive_tv(), wordModels.getMovies(), wordModels.getSeries()};
        for (int i = 0; i < ids.length; i++) {
            Menu menu = findViewById(ids[i]);
            if (menu != null) {
                menu.setText(names[i]);
                if (this instanceof View.OnClickListener) {
                    menu.setOnClickListener((View.OnClickListener) this);
                }
            }
        }
    }
}
