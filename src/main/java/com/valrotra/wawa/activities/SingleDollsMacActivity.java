/*
 * Hosts SingleDollsMacFragment and refreshes it when a socket message reports a change in the
 * child room list. onCreate sets up the title bar, adds or reuses the fragment, and initialises
 * sound playback. onResume sets the scene to the child hall and sends a heartbeat. onMessage moves
 * to the main thread before touching the fragment.
 */
package com.valrotra.wawa.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.fragment.SingleDollsMacFragment;
import com.valrotra.wawa.model.UserSceneType;
import com.valrotra.wawa.model.socket.MessageData;
import com.valrotra.wawa.model.socket.MessageType;
import com.valrotra.wawa.modules.DataManager;
import com.valrotra.wawa.widget.SoundPlayUtils;

import unnamed.GameController;
import unnamed.ImageTextCallbacks;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.MessageListener;

public class SingleDollsMacActivity extends HandleFragmentActivity implements MessageListener<MessageData> {
    private static String TAG = SingleDollsMacActivity.class.getSimpleName();
    private ImageText titleBar;
    /**
     * Set in initFragment and read by main-thread runnables in onMessage; null until onCreate has
     * run.
     */
    private SingleDollsMacFragment fragment;

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_dolls);
        initTitleBar();
        initFragment();
        SoundPlayUtils.init(this);
    }

    private void initTitleBar(){
        titleBar = (ImageText)findViewById(R.id.titlebar);
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View view) {
                // The back image finishes this activity directly instead of calling
                // toFromActivity.
                finish();
            }
        });
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation, the fragment manager restores the earlier fragment itself; reusing it
        // avoids stacking a second copy in the container.
        Fragment restored = fragmentManager.findFragmentById(R.id.fl_fragmnet_container);
        if (restored instanceof SingleDollsMacFragment) {
            fragment = (SingleDollsMacFragment) restored;
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragment = new SingleDollsMacFragment();
        transaction.add(R.id.fl_fragmnet_container, fragment);
        // commitAllowingStateLoss commits even after state has been saved, at the cost of the
        // change being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on every resume, so the scene is set again whenever this screen returns to the
        // front.
        DataManager.getInstance().setUserSceneType(UserSceneType.CHILD_HALL);
        GameController.getSingleton(GameController.class).sendHeartbeat();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onMessage(MessageData msg) {
        Logger.log(TAG,"========> onMessage " + JsonUtils.toJson(msg));
        if (msg != null) {
            // The type is resolved from the op code before posting; only CHILD_LIST_UPDATE is
            // acted on, and other types are ignored.
            final MessageType type = MessageType.valueOf(msg.getOp());
            // Posted to the main thread because refresh updates the fragment's views, whatever
            // thread delivered the message.
            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                @Override
                public void execute() {
                    if(fragment!=null && type == MessageType.CHILD_LIST_UPDATE) {//子娃房间数量更新
                        Logger.log(TAG,"--------onMessage----CHILD_LIST_UPDATE----->");
                        fragment.refresh();
                    }
                }
            });
        }
    }

    @Override
    public void onFailed2(String fReason, boolean isConnected) {

    }

}
