/*
 * Binds one child room of a multi-room machine into a list row. bindData fills the snapshot, index
 * and test label, then sets a status line, queue count and action button that depend on the
 * status. It also tags the screenshot and the action button with the bound item. Both tagged views
 * send clicks to onClick, which reads the item back from the tag and hands the view and item to
 * the OnChildClickListener given at construction, so the listener tells the two apart by the view.
 * Every view reference is looked up once in the constructor and reused across rebinds.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotra.showuilib.ui.custom.RatioImageView;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.GlobalType;
import com.valrotra.wawa.model.RoomListChildrenData;
import com.valrotra.wawa.model.UserRoomStatus;

/**
 * The same holder is rebound as the list scrolls, so bindData resets per-item visibility on every
 * call instead of relying on layout defaults.
 */
public class ChildRoomViewHolder extends RecyclerView.ViewHolder implements OnClickListener {

    private RatioImageView screenshotImage;// 娃娃机截图
    private TextView idText;// 房间id号
    private TextView statusText;// 房间状态
    private TextView waitNumText;// 等待人数
    private Button operationButton;// 操作按钮（开始或预约房间）
    private TextView testText;// 是否试运营
    private ImageView underwayHint;// 热门运营提示
    /**
     * Receives clicks from both the screenshot and the action button; when it is null, onClick
     * does nothing.
     */
    private OnChildClickListener listener;// 列表项子房间点击事件

    public ChildRoomViewHolder(View itemView, OnChildClickListener childRoomListener) {
        super(itemView);
        listener = childRoomListener;
        screenshotImage = (RatioImageView) itemView.findViewById(R.id.img_room_screenshort);
        idText = (TextView) itemView.findViewById(R.id.tv_id);
        statusText = (TextView) itemView.findViewById(R.id.tv_status);
        waitNumText = (TextView) itemView.findViewById(R.id.tv_wait_num);
        operationButton = (Button) itemView.findViewById(R.id.bt_operation);
        testText = (TextView) itemView.findViewById(R.id.test);
        underwayHint = (ImageView) itemView.findViewById(R.id.img_underway_hint);
    }

    /**
     * 绑定大娃娃机下的子房间
     */
    public void bindData(RoomListChildrenData.DataBean.ChildInfoBean item, int position) {
        // A null item returns before anything is touched, so views, tags and listeners keep
        // whatever the previous bind set.
        if (item == null) return;

        // 加载房间截屏
        String snapShotUrl = "";
        // A missing or empty snapshot URL is passed on as an empty string rather than null.
        if(StringUtil.isNotEmpty(item.getSnapshot())) snapShotUrl = item.getSnapshot();
        // For maintain and replenish rooms, a local image is loaded into this same view further
        // down, after this load.
        GlideUtil.displayWithPlaceholder(snapShotUrl, screenshotImage, R.drawable.default_img_ratio);
        // Reset on every bind because only the in-use branch, with no own queue position, turns
        // the hint back on.
        underwayHint.setVisibility(View.INVISIBLE);// 正在运营热门提示
        // Shows getRelativeIndex as text, formatted through the id_num string.
        idText.setText(ResourceUtil.formatString(R.string.id_num, String.valueOf(item.getRelativeIndex())));// 房间id号
        // 运营测试服标记，true显示
        if (item.isTestRoom()) {
            testText.setVisibility(View.VISIBLE);
        } else {
            testText.setVisibility(View.INVISIBLE);
        }

        // 填充房间列表状态项
        UserRoomStatus userRoomStatus = UserRoomStatus.valueOf(item.getUserRoomStatus());

        if (userRoomStatus == UserRoomStatus.FREE) {
            // 空闲
            String strStatus = ResourceUtil.formatString(R.string.status_dolls_mac, ResourceUtil.getString(R.string.doll_state_free));
            SpannableString ss = new SpannableString(strStatus);
            int emp_color = ResourceUtil.getColor(R.color.C_71E093);
            // Only characters from index 3 to the end take the green colour; for a 7-character
            // string, indices 3 to 6 are coloured and the first three keep the view's colour.
            ss.setSpan(new ForegroundColorSpan(emp_color), 3, strStatus.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusText.setText(ss);

            waitNumText.setVisibility(View.GONE);
            operationButton.setBackground(ResourceUtil.getDrawable(R.drawable.sele_dolls_mac_start));
            operationButton.setText(ResourceUtil.getString(R.string.start));
        } else if (userRoomStatus == UserRoomStatus.MAINTAIN || userRoomStatus == UserRoomStatus.REPLENISH) {
            // 暂停使用-维护或加货中
            String statusString;
            if (userRoomStatus == UserRoomStatus.MAINTAIN) {
                statusString = ResourceUtil.getString(R.string.doll_state_maintain);
                // Replaces the snapshot loaded above with a local maintenance image; the replenish
                // branch does the same with its own image.
                GlideUtil.displayResourcePlaceholder(R.drawable.img_maintaining, screenshotImage, R.drawable.default_img_ratio);
            } else {
                statusString = ResourceUtil.getString(R.string.doll_state_replenish);
                GlideUtil.displayResourcePlaceholder(R.drawable.img_replenish, screenshotImage, R.drawable.default_img_ratio);
            }
            String strStatus = ResourceUtil.formatString(R.string.status_dolls_mac, statusString);
            // The button shows the same status word as the status line, on the maintain
            // background.
            operationButton.setText(statusString);
            operationButton.setBackground(ResourceUtil.getDrawable(R.drawable.sele_dolls_mac_maintain));
            // This branch colours the whole status text through the view itself; the other
            // branches colour only part of it with a span.
            statusText.setTextColor(ResourceUtil.getColor(R.color.C_5C5C5C));
            statusText.setText(strStatus);
            waitNumText.setVisibility(View.GONE);
        } else if (userRoomStatus == UserRoomStatus.IN_USING) {
            // 游戏中
            String fullString = ResourceUtil.formatString(R.string.status_dolls_mac, ResourceUtil.getString(R.string.underway));
            SpannableString ss = new SpannableString(fullString);
            int emp_color = ResourceUtil.getColor(R.color.C_FF7C64);
            ss.setSpan(new ForegroundColorSpan(emp_color), 3, fullString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusText.setText(ss);

            // Shows the number of users queued for the room that is in use.
            String waitString = ResourceUtil.formatString(R.string.wait_dolls_mac, String.valueOf(item.getQueuingNumber()));
            waitNumText.setText(waitString);
            waitNumText.setVisibility(View.VISIBLE);
            // 我是否在等待列表
            if (item.getMyQueuingNumber() == 0) {
                underwayHint.setVisibility(View.VISIBLE);
                operationButton.setBackground(ResourceUtil.getDrawable(R.drawable.sele_dolls_mac_start));
                operationButton.setText(ResourceUtil.getString(R.string.underway));
            } else {
                operationButton.setBackground(ResourceUtil.getDrawable(R.drawable.sele_dolls_mac_appointment));
                operationButton.setText(ResourceUtil.getString(R.string.appointment));
            }
        } else if (userRoomStatus == UserRoomStatus.APPOINTMENT) {
            // 游戏预约中
            // 状态文字颜色
            String fullString = ResourceUtil.formatString(R.string.status_dolls_mac, ResourceUtil.getString(GlobalType.getInUsingText(item.getGameType())));
            // The status word comes from GlobalType.getInUsingText for the item's game type, and
            // as in the other branches only index 3 onward is coloured.
            SpannableString ss = new SpannableString(fullString);
            int emp_color = ResourceUtil.getColor(R.color.C_FF7C64);
            ss.setSpan(new ForegroundColorSpan(emp_color), 3, fullString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusText.setText(ss);
            // 预约人数
            String waitString = ResourceUtil.formatString(R.string.wait_usernum, String.valueOf(item.getMyQueuingNumber()));
            // In this branch the count shown is the user's own queue position, formatted with
            // wait_usernum rather than wait_dolls_mac.
            waitNumText.setText(waitString);
            waitNumText.setVisibility(View.VISIBLE);
            // 操作按钮-取消预约
            operationButton.setBackground(ResourceUtil.getDrawable(R.drawable.sele_dolls_mac_cancel));
            // While the user is queued, the button offers to cancel the appointment.
            operationButton.setText(ResourceUtil.getString(R.string.cancel_appointment));
        }

        // 大娃娃机截图监听器
        screenshotImage.setTag(R.id.tag_first, item);
        // The item is stored under tag_first so that onClick can recover the row's current item
        // from the clicked view.
        screenshotImage.setOnClickListener(this);

        // 按钮监听器
        operationButton.setTag(R.id.tag_first, item);
        // Setting the listener on each bind is repeated work only; the tag, not the listener,
        // carries the current item.
        operationButton.setOnClickListener(this);
    }

    /**
     * Reads the item that the last successful bindData attached to whichever view was clicked; the
     * cast expects a ChildInfoBean or null under tag_first.
     */
    @Override
    public void onClick(final View v) {
        // 房间列表子项点击响应函数
        RoomListChildrenData.DataBean.ChildInfoBean childRoom = (RoomListChildrenData.DataBean.ChildInfoBean) v.getTag(R.id.tag_first);
        if (listener != null) listener.onChildClick(v, childRoom);
    }

    /**
     * v is either the screenshot or the action button, and childInfo is the item bound to that
     * view.
     */
    public interface OnChildClickListener {
        void onChildClick(View v, RoomListChildrenData.DataBean.ChildInfoBean childInfo);
    }

}
