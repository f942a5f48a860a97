// Stand-in: RecyclerView.ViewHolder under the short name the first commit uses; `a` is itemView.
package androidx.recyclerview.widget;

import android.view.View;

public class c1_2 extends RecyclerView.ViewHolder {
    public final View a;

    public c1_2(View itemView) {
        super(itemView);
        a = itemView;
    }
}
