package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads pictures through Universal Image Loader, which MyApplication sets up.
 */
public class ImageLoader {
    /**
     * A path on the image server, asked for at the width given.
     */
    public static final int TYPE_SERVER = 3;

    /**
     * Only one of the two methods is called for each load.
     */
    public interface ImageLoadCallback {
        void onImageLoaded(String imageUri, View view, Bitmap bitmap);

        void onImageFailed(String imageUri, View view, String failMsg);
    }

    /**
     * Loads the picture into the memory and disk caches, and tells the callback how it went.
     */
    public static void loadImage2(String url, final ImageLoadCallback callback) {
        // The load goes on even with a null callback, so the picture still lands in the caches.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (callback != null) {
                    callback.onImageLoaded(imageUri, view, loadedImage);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (callback != null) {
                    // failMsg is the name of the failure type, or null when the library gave no
                    // reason.
                    callback.onImageFailed(imageUri, view, failReason != null ? String.valueOf(failReason.getType()) : null);
                }
            }
        });
    }

    public static void displayImageWithType(int type, Object uri, ImageView imageView, int width) {
        // Only TYPE_SERVER goes through ImageUrlUtils and uses width. Any other type shows
        // String.valueOf(uri) as it is, so a null uri becomes "null".
        String url = type == TYPE_SERVER ? ImageUrlUtils.buildImageUrl(uri, width) : String.valueOf(uri);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView);
    }
}
