package series;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import tv.vivo.player.models.WordModels;

/**
 * Base of the content fragments: the real Fragment lifecycle calls the short names they override
 * (v = onCreateView, B = onResume).
 */
public class BaseFragment extends Fragment {

    public View rootView;
    public WordModels wordModels;
    public EditText searchEditText;
    // Where the D-pad leaves the grid for the header; the search field unless a fragment sets it
    public View detailView;
    // Fragment's "called" flag under its short name; onResume calls super itself
    public boolean T;

    public View v(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void B() {
    }

    public final Context j() {
        return getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = v(inflater, container, savedInstanceState);
        if (detailView == null) {
            detailView = searchEditText;
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        B();
    }
}
