/*
 * Shows photo URLs, each loaded with GlideUtil into the item's image view. A child click opens
 * ActivityTransitionToActivity with a shared-element transition from the clicked view. The clicked
 * photo's URL is handed over through BaseActivity.putExtra under "PHOTO_IMAGE", not on the Intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.ActivityTransitionToActivity;

import java.util.List;

public class DollPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DollPhotoAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Logger.debug(DollPhotoAdapter.TAG, "onItemChildClick " + i);
                // i is the adapter position, used to look up the URL in getData().
                openPhotoDetail(view, i);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, @Nullable String item) {
        ImageView view = helper.getView(R.id.img_dolldetails_frag);
        GlideUtil.display(item, view);
    }

    private void openPhotoDetail(View v, int clickedPhotoPosition) {
        if (Build.VERSION.SDK_INT < 21) {//5.0才执行
            // Devices below API 21 get only a toast, and nothing is opened.
            Toast.makeText(Platform.getInstance().getTopActivity(), "21+ only, keep out", Toast.LENGTH_SHORT).show();
            return;
        }

        BaseActivity.putExtra("PHOTO_IMAGE", getData().get(clickedPhotoPosition));

        // The transition is prepared here and started with the shared view
        Activity activity = Platform.getInstance().getTopActivity();
        Intent intent = new Intent(activity, ActivityTransitionToActivity.class);
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(activity, v, ResourceUtil.getString(R.string.test));
        activity.startActivity(intent, options.toBundle());
    }
}
