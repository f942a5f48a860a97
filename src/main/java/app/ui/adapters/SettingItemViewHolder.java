/*
 * Keeps the name text and icon of a settings row, found by txt_name and image_icon when the holder
 * is built. A layout lacking either id leaves that field null.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.c1_2;

import com.xciptvproplayer.R;

/**
 * Row holder for OptionListAdapter's settings kinds.
 */
public final class SettingItemViewHolder extends c1_2 {

    public final TextView nameView;
    public final ImageView iconView;

    public SettingItemViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.txt_name);
        iconView = itemView.findViewById(R.id.image_icon);
    }
}
