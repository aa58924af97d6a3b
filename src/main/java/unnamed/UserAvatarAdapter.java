/*
 * Adapts a list of UserListData.User to avatar rows. For each bean, convert loads its avatar into
 * the img_head round image at the x85 dimension's pixel size, showing the default head portrait
 * drawable as placeholder.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.valrotra.showuilib.ui.custom.RoundImageView;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.UserListData;

import java.util.List;

public class UserAvatarAdapter extends BaseQuickAdapter<UserListData.User, BaseViewHolder> {

    public UserAvatarAdapter(@LayoutRes int layoutResId, @Nullable List<UserListData.User> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListData.User bean) {
        GlideUtil.displayWithSizePlaceholder(bean.getAvatar(),
                ResourceUtil.getDimensionPixelSize(R.dimen.x85),
                (RoundImageView)helper.getView(R.id.img_head),
                com.valrotra.lib.R.drawable.edit_profile_head_portrait);
    }
}
