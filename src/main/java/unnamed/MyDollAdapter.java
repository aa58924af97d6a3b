/*
 * Shows a player's caught dolls under a header, with a footer shown when the list is empty. The
 * header's avatar, nickname and catch count come from getTag(). An adapterType of -1 turns on
 * guideMode, which alone enables coin values, shipping-state badges, tap-to-open
 * DollDetailsActivity and the go-home empty view; otherwise a plain image view is used for the
 * empty state. When guideEnabled is also set, binding position 0 while clickCount is 0 posts a
 * guide overlay on that row. The overlay's DOLL_ITEM step opens the first doll's details with
 * SHOW_GUIDE true. The adapter passes itself to each DollHolder as its ItemChildClickListener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.modules.Platform;
import com.valrotra.showuilib.ui.custom.RatioImageView;
import com.valrotra.showuilib.ui.custom.RoundImageView;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.DollDetailsActivity;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.model.DollListData;
import com.valrotra.wawa.model.GlobalConfig;

import java.util.List;

public class MyDollAdapter extends BaseRecyclerAdapter<DollListData.Doll> implements ItemChildClickListener {
    /**
     * Tag for Logger.debug calls in this adapter.
     */
    private String logTag4 = "MyDollAdapter";
    /**
     * Set only in the constructor, so the mode cannot change for the adapter's life.
     */
    private boolean guideMode;
    /**
     * Set through setGuideEnabled; read when position 0 is bound.
     */
    private boolean guideEnabled;
    /**
     * Raised each time an overlay is attached; binding posts a new overlay only while it is 0.
     */
    private int clickCount;

    public MyDollAdapter(int adapterType) {
        // -1 is the only value that changes behavior; any other value leaves guideMode false.
        if (adapterType == -1) {
            this.guideMode = true;
        }

        Logger.debug(logTag4, "-------构造器---------->" + guideMode);
    }

    /**
     * Header row bound from the DollData returned by getTag().
     */
    class HeadHolder extends RecyclerView.ViewHolder {

        private RoundImageView avatarView; //玩家头像
        private TextView nicknameView;// 玩家昵称
        private TextView catchCountView;// 玩家抓中次数

        public HeadHolder(View itemView) {
            super(itemView);
            avatarView = (RoundImageView) itemView.findViewById(R.id.rv_anchor_head_icon);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_username_mydoll);
            catchCountView = (TextView) itemView.findViewById(R.id.tv_graspdoll_num);
        }

        /**
         * A null content leaves whatever the views showed before.
         */
        public  void bindHeader(DollListData.DollData content) {
            if (content != null) {
                // The avatar is loaded at the x114 dimension, with the default head portrait as
                // placeholder.
                GlideUtil.displayWithSizePlaceholder(content.getAvatar(),
                        ResourceUtil.getDimension(R.dimen.x114), avatarView,com.valrotra.lib.R.drawable.edit_profile_head_portrait);
                nicknameView.setText(content.getNickname());
                catchCountView.setText(ResourceUtil.formatString(R.string.once_catch_howmany, String.valueOf(content.getCatchCount())));
            }
        }
    }


    /**
     * Empty-state footer used only in guideMode, with a button that leaves the screen.
     */
    class DefaultHolder extends RecyclerView.ViewHolder {
        private TextView emptyButtonText;

        public DefaultHolder(View itemView) {
            super(itemView);
            emptyButtonText = (TextView) itemView.findViewById(R.id.tv_recyc_default);
        }


        /**
         * Replaces the click listener on each bind.
         */
        public void bindButton() {
            emptyButtonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //回到首页

                    Activity topActivity = Platform.getInstance().getTopActivity();
                    // A null or finishing top activity is skipped. HomeActivity goes back to its
                    // home page, and any other activity is finished. Exceptions are printed, not
                    // rethrown.
                    if (topActivity != null && !topActivity.isFinishing()) {
                        try{
                            if(topActivity instanceof  HomeActivity){
                                HomeActivity homeActivity = (HomeActivity) topActivity;
                                if(homeActivity!=null)homeActivity.backToHome();
                            }else{
                                topActivity.finish();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    /**
     * clickView and listener are inherited from BaseClickViewHolder and set here. The holder
     * handles clicks on rl_root_view, and bindDoll stores the position as that view's tag.
     */
    class DollHolder extends BaseClickViewHolder {

        private View rootView;
        private RatioImageView pictureView;
        private TextView stateView;
        private TextView nameView;
        private TextView timeView;
        private TextView coinView;


        public DollHolder(View itemView, ItemChildClickListener listener) {
            super(itemView);
            this.rootView = itemView;
            this.listener = listener;
            clickView = itemView.findViewById(R.id.rl_root_view);
            clickView.setOnClickListener(this);

            pictureView = (RatioImageView) itemView.findViewById(R.id.img_item_recy_mydoll_pic);
            stateView = (TextView) itemView.findViewById(R.id.tv_item_recy_mydoll_state);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_recy_mydoll_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_item_recy_mydoll_time);
            coinView = (TextView) itemView.findViewById(R.id.tv_item_recy_mydoll_coin);

        }


        /**
         * Picture, name and time are bound in every mode; coin, badge and guide work happen only
         * in guideMode.
         */
        public void bindDoll(DollListData.Doll doll, int position) {
            GlideUtil.displayWithSize(doll.getDollPic(), ResourceUtil.getDimension(R.dimen.x502), pictureView);
            nameView.setText(doll.getDollName());
            timeView.setText(doll.getCreateTime());
            clickView.setTag(position);

            // Outside guideMode the coin and state views keep the visibility set in the layout.
            if (guideMode) {
                coinView.setVisibility(View.VISIBLE);
                coinView.setText(ResourceUtil.formatString(R.string.can_convert_integralnum, GlobalConfig.scoreName, String.valueOf(doll.getCoinValue())));
                // Flags are reset on every bind, so a recycled row that showed status 1 gets its
                // strike-through back.
                coinView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                stateView.setVisibility(View.VISIBLE);
                // Status 1 shows the green consign badge and drops the strike-through. Statuses 2
                // to 4 keep it struck through with a gray or master badge. Other values set no
                // badge text or background.
                switch (doll.getShippingStatus()) {
                    case 1:
                        showState(R.string.consign, R.drawable.bg_dollstatus_green);
                        // Setting the flags to 0 also clears ANTI_ALIAS_FLAG on this paint.
                        coinView.getPaint().setFlags(0);
                        break;
                    case 2:
                        showState(R.string.already_convert, R.drawable.bg_dollstatus_gray);
                        break;
                    case 3:
                        showState(R.string.already_request_send, R.drawable.bg_dollstatus_master);
                        break;
                    case 4:
                        showState(R.string.already_send, R.drawable.bg_dollstatus_master);
                        break;
                    default:
                        break;
                }


                // Deferred with post so the overlay is attached after this bind returns, on the
                // row's own view.
                if (guideEnabled && position == 0 && clickCount == 0) {
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            bindGuideOverlay(rootView);
                        }
                    });
                }
            }
        }


        /**
         * The background drawable is loaded through the current top activity's resources.
         */
        private void showState(int textId, int bgId) {
            stateView.setText(textId);
            stateView.setBackground(Platform.getInstance().getTopActivity().getResources().getDrawable(bgId));
        }

    }


    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, DollListData.Doll content, int position) {
        // Every item holder comes from createItemViewHolder, so this cast holds.
        DollHolder holder1 = (DollHolder) holder;
        holder1.bindDoll(content, position);

    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(Platform.getInstance().getTopActivity()).inflate(R.layout.item_recy_mydoll, parent, false);
        return new DollHolder(view, this);
    }

    /**
     * getTag() must hold a DollData and the holder must be a HeadHolder; if not, the exception is
     * printed and the header is left unbound.
     */
    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, List<DollListData.Doll> dolls) {
        try {
            DollListData.DollData dollData = (DollListData.DollData) getTag();
            HeadHolder holder1 = (HeadHolder) holder;
            holder1.bindHeader(dollData);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        // Header layout; bound later with the tag data.
        View view = LayoutInflater.from(Platform.getInstance().getTopActivity()).inflate(R.layout.item_mydoll_head, parent, false);
        return new HeadHolder(view);
    }


    /**
     * Only the guideMode DefaultHolder gets the go-home button; a DefaultImageViewHolder is left
     * as inflated.
     */
    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder) {

            try{
                if (holder instanceof DefaultHolder) {
                    DefaultHolder holder2 = (DefaultHolder) holder;
                    holder2.bindButton();
                }

            }catch(Exception e){
                e.printStackTrace();
            }
    }


    /**
     * guideMode picks the empty view: a go-home button layout, or the plain item_recy_default
     * image.
     */
    @Override
    public RecyclerView.ViewHolder createDefaultViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (guideMode) {
            v = LayoutInflater.from(Platform.getInstance().getTopActivity()).inflate(R.layout.item_mydoll_default, parent, false);
            return new DefaultHolder(v);
        } else {
            v = LayoutInflater.from(Platform.getInstance().getTopActivity()).inflate(R.layout.item_recy_default, parent, false);
            return new DefaultImageViewHolder(v);
        }
    }


    /**
     * Takes effect the next time position 0 is bound.
     */
    public void setGuideEnabled(boolean enabled) {
        this.guideEnabled = enabled;
    }

    /**
     * clickCount is raised before attaching, so later binds of position 0 post no further overlay.
     */
    private void bindGuideOverlay(final View clickView) {
        clickCount++;
        GuideHelper.attachGuide(clickView, new GuideListener() {

            @Override
            public void onGuideStep(int step) {
                if (step == GuideStep.DOLL_ITEM) {
                    // The overlay was attached while binding position 0, so the list has a first
                    // entry here.
                    DollListData.Doll doll = getData().get(0);
                    if (doll != null) {
                        // Extras are put before the start call, in the same order as in
                        // onItemChildClick, but with SHOW_GUIDE true.
                        BaseActivity.putExtra("CURRENT_DOLL", doll);
                        BaseActivity.putExtra("SHOW_GUIDE", true);
                        BaseActivity.postStartActivity(DollDetailsActivity.class);
                    }
                }
            }

        });
    }


    /**
     * Ignored outside guideMode. Otherwise it opens the details for the tapped doll, with
     * SHOW_GUIDE false.
     */
    @Override
    public void onItemChildClick(View view, int position) {

                Logger.debug(logTag4,"=======>onItemClick "+position);
        if (guideMode) {
            DollListData.Doll doll = getData().get(position);
            if (doll != null) {
                BaseActivity.putExtra("CURRENT_DOLL", doll);
                BaseActivity.putExtra("SHOW_GUIDE", false);
                BaseActivity.postStartActivity(DollDetailsActivity.class);
            }
        }
    }
}
