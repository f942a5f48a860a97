// Stands in for Realm's RealmResults (Realm's native core cannot load on a JVM): a query's rows.
package io.realm;

import java.util.ArrayList;

public class x0_2<E> extends ArrayList<E> {

    /** size() */
    public int x() {
        return size();
    }

    /** get(index) */
    public E p(int index) {
        return get(index);
    }
}
