/*
 * A game-over panel for arcade play offering share, exit and a link to the user's dolls. Sharing
 * follows the same screenshot-then-dialog flow as ClawSuccessOperationArea, but it takes the room
 * id from ArcadeGameManager and builds the share page with 1. Exit hides the panel and then
 * notifies an optional ExitClickListener. There is no countdown, and every lifecycle callback is
 * empty.
 */
package com.valrotra.wawa.activities.room;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.MyDollActivity;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.widget.NewWawaSharePager;

import unnamed.ArcadeGameManager;
import unnamed.ConfigUtil;
import unnamed.ActivityLifecycleListener;
import unnamed.ResourceUtil;
import unnamed.ShareDialog;
import unnamed.SimpleCallback;

/**
 * 游戏结束时的操作区域，用于分享、退出和查看我的娃娃
 */
public class NewGameOverOperationArea extends RelativeLayout
        implements View.OnClickListener, ActivityLifecycleListener {
    private Button shareButton, exitButton;
    private RelativeLayout shareLayout;
    private ArcadeGameManager dataModel;
    private SimpleCallback shareResultListener; // 分享结果回掉监听
    private ExitClickListener exitClickListener;
    private TextView myDollButton;

    /**
     * Lets the host react once the panel has hidden itself after an exit tap.
     */
    public interface ExitClickListener {
        public void onExit();
    }

    public void setShareResultListener(SimpleCallback shareResultListener) {
        this.shareResultListener = shareResultListener;
    }

    public void setExitClickListener(ExitClickListener exitClickListener) {
        this.exitClickListener = exitClickListener;
    }

    public NewGameOverOperationArea(Context context) {
        super(context);
        initView(context);
    }

    public NewGameOverOperationArea(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewGameOverOperationArea(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_new_game_over_get_wawa,
                this, true);
        shareLayout = (RelativeLayout) findViewById(R.id.layout_share_gameover);
        shareButton = (Button) findViewById(R.id.bt_share_room);
        exitButton = (Button) findViewById(R.id.bt_exit);
        myDollButton = (TextView) findViewById(R.id.btn_my_doll);

        myDollButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // The share row is visible only when the other-info config exists and enables sharing on
        // success.
        if (ConfigUtil.getOtherInfo() != null && ConfigUtil.getOtherInfo().isSuccessShare()) {
            shareLayout.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.GONE);
        }

        // dataModel is read only when a screenshot is saved, to build the file path.
        dataModel = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
    }

    @Override
    public void onClick(View view) {
        // Unlike ClawSuccessOperationArea, no host callback is required, so every button works
        // with no listeners set.
        switch (view.getId()) {
            case R.id.bt_share_room:
                VrHelper.onEvent(ResourceUtil.format("\u3010$0\u3011$1",
                        new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.room_share)}));

                Context context = Platform.getInstance().getTopActivity();
                // With no top activity or no external files directory, the dialog opens with a
                // null image path.
                if (context == null || context.getExternalFilesDir(null) == null) {
                    new ShareDialog(null, null, shareResultListener).show();
                } else {
                    final NewWawaSharePager sharePager = new NewWawaSharePager(context, 1);
                    sharePager.setLoadImgListener(new NewWawaSharePager.LoadImgListener() {
                        @Override
                        public void onImageLoaded() {
                            // The dialog appears only if the screenshot is saved and a top
                            // activity exists; the path is <external files dir>/screenshot/<arcade
                            // room id>.jpg.
                            if (sharePager.saveScreenshot() && Platform.getInstance().getTopActivity() != null) {
                                new ShareDialog(Platform.getInstance().getTopActivity()
                                        .getExternalFilesDir(null) + "/screenshot/" +
                                        dataModel.getRoomId() + ".jpg", null, shareResultListener)
                                        .show();
                            }
                        }
                    });
                }
                break;
            case R.id.bt_exit:
                // The panel hides before the listener runs, so the listener sees it already gone;
                // with no listener, the tap only hides it.
                setVisibility(View.GONE);
                if (exitClickListener != null) {
                    exitClickListener.onExit();
                }
                break;
            case R.id.btn_my_doll:
                // Opens MyDollActivity without the otherUserId extra that ClawSuccessOperationArea
                // puts.
                BaseActivity.postStartActivity(MyDollActivity.class);
                break;
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    /**
     * Nothing to stop here, because this panel has no timer.
     */
    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

}
