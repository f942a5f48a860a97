// Stand-in: Glide's entry point and RequestManager under the short names the first commit uses; hands on to Glide.
package com.bumptech.glide;

import androidx.fragment.app.Fragment;

public final class b_2 {
    private final RequestManager manager;

    private b_2(RequestManager manager) {
        this.manager = manager;
    }

    /** Glide.with(fragment) */
    public static b_2 g(Fragment fragment) {
        return new b_2(Glide.with(fragment));
    }

    /** load(String) */
    public n_2 r(String url) {
        return new n_2(manager.load(url));
    }

    /** load(Integer) */
    public n_2 p(Integer resourceId) {
        return new n_2(manager.load(resourceId));
    }
}
