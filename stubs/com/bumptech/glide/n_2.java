// Stand-in: Glide's RequestBuilder under the short name the first commit uses; hands on to Glide.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class n_2 {
    private final RequestBuilder<Drawable> builder;

    n_2(RequestBuilder<Drawable> builder) {
        this.builder = builder;
    }

    /** placeholder */
    public n_2 o(int resourceId) {
        return new n_2(builder.placeholder(resourceId));
    }

    /** error */
    public n_2 g(int resourceId) {
        return new n_2(builder.error(resourceId));
    }

    /** into */
    public void B(ImageView view) {
        builder.into(view);
    }
}
