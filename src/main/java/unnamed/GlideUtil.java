package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Loads images into views through Glide: by URL or resource id, optionally at a size (px, square)
 * and with a placeholder resource.
 */
public class GlideUtil {

    private static DrawableRequestBuilder<Object> load(Object model, ImageView view) {
        return Glide.with(view.getContext()).load(model);
    }

    public static void display(Object url, ImageView view) {
        load(url, view).into(view);
    }

    public static void displayWithPlaceholder(Object url, ImageView view, int placeholder) {
        load(url, view).placeholder(placeholder).into(view);
    }

    public static void displayWithSize(Object url, int size, ImageView view) {
        load(url, view).override(size, size).into(view);
    }

    public static void displayWithSizePlaceholder(Object url, int size, ImageView view, int placeholder) {
        load(url, view).override(size, size).placeholder(placeholder).into(view);
    }

    public static void displayResourcePlaceholder(int resId, ImageView view, int placeholder) {
        load(resId, view).placeholder(placeholder).into(view);
    }

    public static void displayResourceAnimate(int resId, ImageView view, boolean animate) {
        DrawableRequestBuilder<Object> request = load(resId, view);
        if (!animate) {
            request = request.dontAnimate();
        }
        request.into(view);
    }
}
