/*
 * Loads an image model into an ImageView with Glide at immediate priority, showing banner_default
 * as a placeholder. The load is posted to the main thread, so displayImage can be called from any
 * thread.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;

public class GlideImageLoader extends ImageLoader2 {

    @Override
    public void displayImage(final Context context, final Object model, final ImageView imageView) {
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                try {
                    // The application context is used instead of the passed context, so Glide ties
                    // the request to the app's lifetime, not an activity. Any throwable is caught
                    // and printed.
                    Glide.with(Platform.getInstance().getApplicationContext()).load(model).priority(Priority.IMMEDIATE)
                            .placeholder(R.drawable.banner_default).into(imageView);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }
}
