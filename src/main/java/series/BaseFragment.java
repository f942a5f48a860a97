package series;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import tv.vivo.player.models.WordModels;

/** Base of the content fragments (Movies, Series): the search field, and where the D-pad leaves the grid. */
public class BaseFragment extends Fragment {

    public View rootView;
    public WordModels wordModels;
    public EditText searchEditText;
    // Where the D-pad leaves the grid for the header; the search field unless a fragment sets it
    public View detailView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (detailView == null) {
            detailView = searchEditText;
        }
    }
}
