/*
 * Binds one top-level room entry in the room list. The screenshot, name, price, test label,
 * struck-through original price and corner badge come straight from the item. The status badge
 * comes from one of two status records, depending on whether the machine has exactly one child
 * room. Both status paths end in setStatusBadge and dim the screenshot for paused rooms, so bind
 * resets the alpha before choosing a path. Taps on the root layout go to the OnParentClickListener
 * passed at construction, along with the bound item and its position.
 */
package unnamed;

import android.graphics.Paint;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotra.showuilib.ui.custom.RatioImageView;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.GlobalType;
import com.valrotra.wawa.model.RoomListParentData;
import com.valrotra.wawa.model.UserRoomStatus;
import com.valrotra.wawa.modules.Constants;

public class ParentRoomViewHolder extends BaseClickViewHolder {

    /**
     * Log tag used by bindParentRoomStatus.
     */
    private static String TAG5 = "TagDetailViewHolder";
    /**
     * Receives root-layout taps together with the item and position captured at the last bind.
     */
    private OnParentClickListener listener2; // 父房间列表项点击事件
    private FrameLayout rootLayout;
    private RatioImageView screenshotImage;// 娃娃机截图
    private TextView nameText, priceText;// 房间名称，金币文本
    private TextView statusText; // 房间状态
    private TextView testText; // 是否试运营
    private final ImageView cornerMarkImage;//角标
    private TextView originCostText;// 房间原价

    public ParentRoomViewHolder(View itemView, OnParentClickListener parentRoomListener) {
        super(itemView);
        listener2 = parentRoomListener;
        rootLayout = (FrameLayout) itemView.findViewById(R.id.root_layout);
        screenshotImage = (RatioImageView) itemView.findViewById(R.id.img_item_recy_room_big);
        nameText = (TextView) itemView.findViewById(R.id.tv_item_recy_room_name);
        priceText = (TextView) itemView.findViewById(R.id.tv_item_recy_room_price);
        statusText = (TextView) itemView.findViewById(R.id.tv_roomstatus);
        testText = (TextView) itemView.findViewById(R.id.test);
        cornerMarkImage = (ImageView) itemView.findViewById(R.id.img_corner_mark);
        originCostText = (TextView) itemView.findViewById(R.id.tv_item_recy_room_origin_cost);
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing; done once
        // here, every original price bound later is drawn crossed out.
        originCostText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG); //设置中划线并加清晰
    }

    /**
     * 绑定大娃娃机
     */
    public void bind(final RoomListParentData.DataBean item, final int position) {
        if (item == null) return;
        // 判断该房间是大娃娃机还是大人机
        final int childRoomNum = item.getChildNum();
        // 加载房间截屏
        String snapShotUrl = item.getPic();
        // Width from dimen x475 is passed so that the screenshot loads at that size.
        int screenshotWidth = ResourceUtil.getDimen(R.dimen.x475);
        GlideUtil.displayWithSize(snapShotUrl, screenshotWidth, screenshotImage);
        // 复位子房间时，没有背景控制
        screenshotImage.setAlpha(1f);
        // 房间名称
        nameText.setText(item.getRoomName());
        // 房间价格
        priceText.setText(String.valueOf(item.getRoomCost()));

        // Made visible on every bind; when the chosen status record is null or matches no branch,
        // the badge keeps its previous text and background.
        statusText.setVisibility(View.VISIBLE);
        //根据房间状态显示ui
        if (childRoomNum == 1) {
            // A child count of exactly 1 uses the single-room record; 0, or 2 and more, use the
            // parent record.
            bindSingleRoomStatus(item, position);
        } else {
            bindParentRoomStatus(item, position);
        }
        // 父房间监听器
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item and position are the final parameters captured by this bind; each bind
                // installs a new listener that replaces the last one.
                listener2.onParentClick(item, position);
            }
        });
        //监听测试房间显示测试角标
        if (item.isTestRoom()) {
            testText.setVisibility(View.VISIBLE);
        } else {
            testText.setVisibility(View.INVISIBLE);
        }

        //当前价格不低于原价时不显示原价
        if (item.getRoomOriginCost() <= item.getRoomCost()) {
            // The original price is shown only when it exceeds the current cost: origin 30 with
            // cost 20 shows it, while origin 20 with cost 20 hides it.
            originCostText.setVisibility(View.INVISIBLE);
        } else {
            originCostText.setVisibility(View.VISIBLE);
            // The text comes from the room_origin_cost format, with the original cost as its
            // argument.
            originCostText.setText(ResourceUtil.formatString(R.string.room_origin_cost, String.valueOf(item.getRoomOriginCost())));
        }

        //显示角标
        if(TextUtils.isEmpty(item.getCornerMark())){
            // A null or empty corner mark hides the badge; otherwise the value is loaded as an
            // image into it.
            cornerMarkImage.setVisibility(View.INVISIBLE);
        }else {
            cornerMarkImage.setVisibility(View.VISIBLE);
            GlideUtil.display(item.getCornerMark(), cornerMarkImage);
        }
    }

    /**
     * 获取大娃娃机状态
     */
    private void bindParentRoomStatus(RoomListParentData.DataBean item, int position) {
        // Multi-room machines carry their overall state in the parent status record; when that
        // record is null, the badge is left unchanged.
        RoomListParentData.DataBean.PRoomStatBean parentStatus = item.getPRoomStat();
        if (parentStatus != null) {
            UserRoomStatus roomStatus = UserRoomStatus.valueOf(parentStatus.getStatus());
            // Logs the whole item as JSON on every bind of a multi-room machine.
            Logger.log(TAG5, Constants.LOG_PREFIX + "setParentRoom " + JsonUtils.toJson(item));
            // 填充房间列表状态项
            if (roomStatus == UserRoomStatus.FREE) {
                // 空闲
                if(parentStatus.isAppointment()){
                    //预约中
                    setStatusBadge(R.drawable.bt_bg_yellow, R.string.doll_state_appointment);
                }else{
                    // For a free machine the appointment flag takes precedence: with it the badge
                    // is yellow appointment, without it green free.
                    setStatusBadge(R.drawable.bt_bg_green, R.string.doll_state_free);
                }
            } else if (roomStatus == UserRoomStatus.IN_USING) {
                // 游戏中
                if(parentStatus.isAppointment()){
                    //预约中
                    setStatusBadge(R.drawable.bt_bg_yellow, R.string.doll_state_appointment);
                }else{
                    // For a machine in use the appointment flag again wins; otherwise the badge
                    // reads as the user's own game when isSelfPlaying is true, or shows the
                    // game-type text.
                    if(parentStatus.isSelfPlaying()) {
                        // 自己游戏中
                        setStatusBadge(R.drawable.bt_bg_master, R.string.underway);
                    }else{
                        // GlobalType.getInUsingText yields a string resource id, which is passed
                        // straight to setStatusBadge.
                        setStatusBadge(R.drawable.bt_bg_master, GlobalType.getInUsingText(item.getGameType()));
                    }
                }
            } else if (roomStatus == UserRoomStatus.MAINTAIN || roomStatus == UserRoomStatus.REPLENISH) {
                // 暂停使用-维护或加货中
                screenshotImage.setAlpha(0.4f);//背景控制
                // Paused rooms dim the screenshot to 40% opacity; bind restores full opacity
                // before the next status is applied.
                if (roomStatus == UserRoomStatus.MAINTAIN) {
                    setStatusBadge(R.drawable.bt_bg_gray, R.string.doll_state_maintain);
                }else{
                    setStatusBadge(R.drawable.bt_bg_gray, R.string.doll_state_replenish);
                }

            } else if (roomStatus == UserRoomStatus.APPOINTMENT) {
                // 游戏预约中
                setStatusBadge(R.drawable.bt_bg_yellow, R.string.doll_state_appointment);
            }
        }

    }

    /**
     * 获取大娃娃机的子房间状态
     */
    private void bindSingleRoomStatus(RoomListParentData.DataBean item, int position) {
        // A single room has no appointment flag to check, so a free room is always green and only
        // the APPOINTMENT status shows yellow.
        RoomListParentData.DataBean.SRoomStatBean single = item.getSRoomStat();
        if (single != null) {
            UserRoomStatus roomStatus = UserRoomStatus.valueOf(single.getStatus());
            // 填充房间列表状态项
            if (roomStatus == UserRoomStatus.FREE) {
                // 空闲
                setStatusBadge(R.drawable.bt_bg_green, R.string.doll_state_free);
            } else if (roomStatus == UserRoomStatus.IN_USING || roomStatus == UserRoomStatus.APPOINTMENT) {
                if (roomStatus == UserRoomStatus.IN_USING) {
                    // 游戏中
                    if(single.isSelfPlaying()) {
                        // 自己游戏中
                        setStatusBadge(R.drawable.bt_bg_master, R.string.underway);
                    }else{
                        // Another user's game shows text chosen by game type, the same as on the
                        // parent path.
                        setStatusBadge(R.drawable.bt_bg_master, GlobalType.getInUsingText(item.getGameType()));
                    }
                } else {
                    //预约
                    setStatusBadge(R.drawable.bt_bg_yellow, R.string.doll_state_appointment);
                }
            } else if (roomStatus == UserRoomStatus.MAINTAIN || roomStatus == UserRoomStatus.REPLENISH) {
                // 暂停使用-维护或加货中
                screenshotImage.setAlpha(0.4f);
                // Same dimming and gray badge as on the parent path.
                if (roomStatus == UserRoomStatus.MAINTAIN) {
                    setStatusBadge(R.drawable.bt_bg_gray, R.string.doll_state_maintain);
                }else{
                    setStatusBadge(R.drawable.bt_bg_gray, R.string.doll_state_replenish);
                }

            }
        }
    }

    /**
     * 设置房间状态文字和背景
     */
    private void setStatusBadge(@DrawableRes int icon, @StringRes int text) {
        // Text and background are always set together, so the badge never mixes one status's text
        // with another status's colour.
        if (statusText != null) {
            statusText.setText(text);
            statusText.setBackground(ResourceUtil.getDrawable(icon));
        }
    }

    /**
     * position is the value passed to the bind that installed the click listener.
     */
    public interface OnParentClickListener {
        void onParentClick(RoomListParentData.DataBean parentRoom, int position);
    }

}
