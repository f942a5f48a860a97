/*
 * Builds a single-choice ListView of AppUtils.SORT_TITLES in code and checks the order stored for
 * this kind. A tap writes the tapped index to preferences, closes the dialog and reports the
 * index. Kind 0 uses channel_sort_order, and every other kind uses sort_order.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import storage.ModelProvider;
import utils.AppUtils;

/**
 * The sort orders as a list. A pick is stored as the order (kind 0 channels, 1 movies, 2 series;
 * movies and series share one) and handed to the listener.
 */
public final class OptionsDialog extends Dialog implements AdapterView.OnItemClickListener {

    public interface Listener {
        void onOptionSelected(int order);
    }

    public final int kind;
    /**
     * Must be assigned before the first tap, because onItemClick calls it directly.
     */
    public Listener listener;

    public OptionsDialog(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, AppUtils.SORT_TITLES));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The stored order is used as a row index, so it must fall within SORT_TITLES; for
        // example, order 2 checks the third title.
        list.setItemChecked(kind == 0 ? AppUtils.getChannelSortOrder(getContext()) : AppUtils.getSortOrder(getContext()), true);
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position itself becomes the stored order, so the order of SORT_TITLES defines
        // what each number means.
        new ModelProvider(getContext()).preferences.edit()
                .putInt(kind == 0 ? "channel_sort_order" : "sort_order", position).apply();
        dismiss();
        listener.onOptionSelected(position);
    }
}
