/*
 * Builds the image-loader options for profile pictures: two builders with identical caching and
 * bitmap settings that differ only in the placeholder drawable shown while loading, when the URI
 * is empty, or when loading fails.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrotra.lib.R;

public class DisplayOptions {
    /**
     * 图片加载选项：头像
     */
    public static DisplayImageOptions createAvatarOptions() {
        // Cached both in memory and on disk; RGB_565 stores 2 bytes per pixel and has no alpha
        // channel, roughly halving memory use compared with ARGB_8888.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.edit_profile_head_portrait)
                .showImageOnFail(R.drawable.edit_profile_head_portrait)
                .showImageOnLoading(R.drawable.edit_profile_head_portrait)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 图片加载选项：头像大图
     */
    public static DisplayImageOptions createBigHeadOptions() {
        // Same settings as createAvatarOptions, but uses the large default head image as the
        // placeholder.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.big_head_default)
                .showImageOnFail(R.drawable.big_head_default)
                .showImageOnLoading(R.drawable.big_head_default)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
