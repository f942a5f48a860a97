/*
 * Holds one category row's name text, found once by its id when the holder is created.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.c1_2;

import com.xciptvproplayer.R;

public final class CategoryViewHolder extends c1_2 {

    public final TextView nameView;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.category_name);
    }
}
