package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.widget.highlight_guide.GuideView;

import java.util.ArrayList;
import java.util.List;

/**
 * A class used to set up the guide overlay.
 */
public class GuideOverlay {
    /**
     * The tag is passed back in the listener's onShow and onDismiss calls, so one listener can
     * serve several overlays.
     */
    private String tag;
    private GuideListener listener;
    private Activity activity;
    private FrameLayout rootView;
    private GuideView guideView;
    private List<GuideItem> items;

    public GuideOverlay(String tag) {
        init(Platform.getInstance().getTopActivity());
        this.tag = tag;
    }

    /**
     * Used to initialize guideView.
     */
    private GuideOverlay init(Activity activity) {
        this.activity = activity;
        // The overlay is added to the decor view, so it covers the whole window, status bar area
        // included.
        rootView = (FrameLayout) this.activity.getWindow().getDecorView();
        guideView = new GuideView(this.activity);
        items = new ArrayList<>();
        return this;
    }

    /**
     * Adds a view to be highlighted by the guide.
     * @return          This overlay.
     */
    public GuideOverlay addGuide(View tv, int position) {
        GuideItem item = new GuideItem(tv, position);
        items.add(item);
        return this;
    }

    /**
     * Used to add an image onto the overlay.
     * @param resId     The resource id of the picture.
     * @param width     The width, 0 for wrap content.
     * @param height    The height, 0 for wrap content.
     * @param relativeTo    The RelativeLayout rule to apply, -1 for none.
     * @param topMargin Top Margin.
     * @param bottomMargin  Bottom margin.
     * @param leftMargin    The left margin.
     * @param rightMargin   The right margin.
     * @param clickToDismiss    Whether clicking the image dismisses the overlay.
     * @return          This overlay.
     */
    public GuideOverlay addImage(int resId, int width, int height, int relativeTo, int topMargin, int bottomMargin, int leftMargin, int rightMargin, boolean clickToDismiss) {
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(resId);
        // Zero means wrap content, so an exact size of 0 px cannot be requested.
        int w = width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width;
        int h = height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        // relativeTo is a RelativeLayout verb such as ALIGN_PARENT_TOP, applied with TRUE; -1
        // skips it.
        if (relativeTo != -1) {
            params.addRule(relativeTo, RelativeLayout.TRUE);
        }
        params.topMargin = topMargin;
        params.bottomMargin = bottomMargin;
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
        guideView.addView(imageView, params);
        if (clickToDismiss) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        return this;
    }

    /**
     * Used to show the overlay.
     */
    public void show() {
        int statusColor = MyController.uiHelper.getStatusBarHeight();
        // Top padding equal to the status bar height keeps the overlay content below the status
        // bar.
        guideView.setPadding(0, statusColor, 0, 0);
        guideView.setDate(items);
        // Calling show twice would add the same view a second time, which fails because it already
        // has a parent.
        rootView.addView(guideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShow(tag);
        }
    }

    /** Removes the overlay. Destroys it.**/
    public void dismiss() {
        // The parent check makes this safe to call repeatedly; onDismiss only fires when the view
        // was actually attached.
        if (guideView != null && guideView.getParent() != null) {
            guideView.release();
            ((ViewGroup) guideView.getParent()).removeView(guideView);
            if (listener != null) {
                listener.onDismiss(tag);
            }
        }
    }

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    public interface GuideListener {
        void onShow(String tag);
        void onDismiss(String tag);
    }

}
