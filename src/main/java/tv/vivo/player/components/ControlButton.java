/*
 * A vertical LinearLayout holding an ImageView above a TextView, with both views created in code.
 * Its first name and icon are taken from the android:text and android:src attributes of the layout
 * tag, and setName and setImage replace them later.
 */
package tv.vivo.player.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A focusable player control: an icon above its name. */
public class ControlButton extends LinearLayout {
    public final ImageView imageView;
    public final TextView nameView;

    public ControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setFocusable(true);
        setClickable(true);
        imageView = new ImageView(context);
        nameView = new TextView(context);
        nameView.setGravity(Gravity.CENTER);
        addView(imageView);
        addView(nameView);
        // android:text and android:src give a first name and icon.
        if (attrs != null) {
            // The standard Android namespace, so the usual android: attributes on the tag are
            // read.
            String ns = "http://schemas.android.com/apk/res/android";
            int text = attrs.getAttributeResourceValue(ns, "text", 0);
            // A resource id of 0 means the text was a literal, so the raw value is used, which is
            // null when the attribute is absent.
            nameView.setText(text != 0 ? context.getString(text) : attrs.getAttributeValue(ns, "text"));
            int src = attrs.getAttributeResourceValue(ns, "src", 0);
            if (src != 0) {
                setImage(src);
            }
        }
    }

    public final void setName(String name) {
        nameView.setText(name);
    }

    public final void setImage(int resId) {
        imageView.setImageResource(resId);
    }
}
