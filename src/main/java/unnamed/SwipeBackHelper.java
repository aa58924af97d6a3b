/*
 * Sets up a swipe-to-go-back container for one activity. initSwipeBack makes the window background
 * transparent, inflates the SwipeBackLayout and wires its listeners, and attachActivity then hooks
 * that layout into the activity. The slide-finish listener must be set before initSwipeBack,
 * because it is handed to the layout only there. attachActivity needs initSwipeBack to have run
 * first.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.valrotra.showuilib.R;
import com.valrotra.showuilib.swiptback.SwipeBackLayout;

public class SwipeBackHelper {

    private Activity activity;
    private SwipeBackLayout swipeBackLayout;
    private SwipeBackLayout.OnSlideFinishListener slideFinishListener;

    public void setSlideFinishListener(SwipeBackLayout.OnSlideFinishListener slideFinishListener) {
        this.slideFinishListener = slideFinishListener;
    }

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void initSwipeBack() {
        // Clearing both the window and decor backgrounds leaves nothing opaque behind the layout's
        // content while it slides.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.swipeback_layout, null);
        swipeBackLayout.setOnSlideFinishActivity(slideFinishListener);
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {

            @Override
            public void onScrollStateChange(int oldState, float offset) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                // Touching an edge switches the activity to translucent just as a swipe may start.
                TranslucentHelper.convertToTranslucentCompat(activity);
            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
    }

    public void attachActivity(){
        swipeBackLayout.attachToActivity(activity);
    }

    public View findViewById(int viewId) {
        if (swipeBackLayout != null) {
            return swipeBackLayout.findViewById(viewId);
        }
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
