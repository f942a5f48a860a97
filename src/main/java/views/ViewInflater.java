/*
 * Inflates a layout resource through a LayoutInflater obtained from a ViewGroup's context, passing
 * root and attachToRoot straight through.
 */
package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {

    /** Inflates layoutRes with the context of contextSource. */
    public static View inflate(ViewGroup contextSource, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(contextSource.getContext()).inflate(layoutRes, root, attachToRoot);
    }
}
