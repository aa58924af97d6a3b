// Stand-in for Banner's ImageLoader (as the app names it): puts one image into a banner's ImageView. loadImage loads a URL with Glide.
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public abstract class ImageLoader2 {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
