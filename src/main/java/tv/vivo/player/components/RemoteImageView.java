package tv.vivo.player.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xciptvproplayer.R;

/**
 * A frame holding one ImageView that loads its picture from a URL.
 */
public class RemoteImageView extends FrameLayout {

    public final ImageView image;

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads url into image; an empty or failing url shows the placeholder. */
    public void setAttributes(String url) {
        Glide.with(this).load(url).placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder).into(image);
    }
}
