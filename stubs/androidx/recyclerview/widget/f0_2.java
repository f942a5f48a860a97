// Stand-in: RecyclerView.Adapter under the short names the first commit uses; each member hands on to the real class.
package androidx.recyclerview.widget;

import android.view.ViewGroup;

public abstract class f0_2<VH extends c1_2> extends RecyclerView.Adapter<VH> {
    /** getItemCount */
    public abstract int a();

    /** onBindViewHolder */
    public abstract void f(VH holder, int position);

    /** onCreateViewHolder; the parent is always the RecyclerView itself. */
    public abstract VH g(RecyclerView parent);

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        f(holder, position);
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return g((RecyclerView) parent);
    }

    public final void c() {
        notifyDataSetChanged();
    }

    public final void d(int position) {
        notifyItemChanged(position);
    }
}
