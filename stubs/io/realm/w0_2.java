// Stands in for Realm's RealmRecyclerViewAdapter (Realm's native core cannot load on a JVM): an adapter over query results.
package io.realm;

import androidx.recyclerview.widget.c1_2;
import androidx.recyclerview.widget.f0_2;

public abstract class w0_2<E, VH extends c1_2> extends f0_2<VH> {

    public x0_2<E> adapterData;

    public w0_2(x0_2<E> data) {
        this.adapterData = data;
    }

    /** getItemCount; a null collection counts as empty. */
    @Override
    public int a() {
        return adapterData == null ? 0 : adapterData.size();
    }
}
