/*
 * Builds a shareable card showing the active user's nickname, a prize name and picture, and
 * optionally an invitation code and QR image, and can render that card to a JPEG. The mode
 * constructor inflates the layout, caches the active user and calls refreshShareContent.
 * refreshShareContent reads either the RoomManager singleton (MODE_ROOM) or the ArcadeGameManager
 * singleton's doll reward (other modes), then loads the picture through Glide. It also stores the
 * controller that saveScreenshot later asks for the room id used as the file name, so a refresh
 * must come before saving.
 */
package com.valrotra.wawa.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.DollInfo;
import com.valrotra.wawa.model.DollRoom;
import com.valrotra.wawa.model.GlobalConfig;

import java.util.List;

import unnamed.ArcadeGameManager;
import unnamed.BitmapFileUtil;
import unnamed.ConfigUtil;
import unnamed.GlideUtil;
import unnamed.ResourceUtil;
import unnamed.RoomManager;
import unnamed.StringUtil;

/**
 * 新版娃娃分享页
 */
public class NewWawaSharePager extends FrameLayout {

    /**
     * Result of the most recent saveScreenshot that reached the save call. It is static, so every
     * instance shares it, and it is left unchanged when no storage path is available.
     */
    public static boolean lastSaveResult;
    /**
     * Appended to the app's external files directory to form the screenshot folder.
     */
    public static final String SCREENSHOT_PATH = "/screenshot/";
    public static final String IMAGE_SUFFIX = ".jpg";
    public static final int MODE_ROOM = 0; //房间
    public static final int MODE_DOLL = 1; //抓中娃娃重播
    /**
     * Chooses the data source in refreshShareContent and the id source in saveScreenshot; any
     * value other than MODE_ROOM is handled as doll mode.
     */
    private int mode;
    private ImageView wawaImage;
    private TextView nameText;
    private ImageView qrCodeImage;
    private TextView invitationCodeText;
    private View rootView;
    private RoomManager roomController;
    private ArcadeGameManager dollController;
    private User activeUser;

    /**
     * The only constructor that inflates the layout and fills in the content.
     */
    public NewWawaSharePager(@NonNull Context context, int mode) {
        super(context);
        this.mode = mode;
        initView(context);
    }

    /**
     * Neither XML constructor inflates the layout or fills in content, and mode stays 0, which is
     * MODE_ROOM.
     */
    public NewWawaSharePager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewWawaSharePager(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener is called only when a remote picture arrives through Glide, not when the
     * default drawable is shown, so callers can wait for it before calling saveScreenshot.
     */
    public void setLoadImgListener(LoadImgListener loadImgListener) {
        this.loadImgListener = loadImgListener;
    }

    private LoadImgListener loadImgListener;

    public interface LoadImgListener {
        void onImageLoaded();
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.new_wawa_share_pager, this);
        wawaImage = (ImageView) findViewById(R.id.img_wawa);
        nameText = (TextView) findViewById(R.id.tv_wawa_name);
        qrCodeImage = (ImageView) findViewById(R.id.img_qr_code);
        invitationCodeText = (TextView) rootView.findViewById(R.id.tv_my_invitationcode);
        // Cached once here for the nickname; the invitation code below reads the active user again
        // on each refresh.
        activeUser = MyController.baiscData.getActiveUser();
        refreshShareContent();
    }

    /**
     * Rebuilds the name text, picture and invitation-code area from the current controller state.
     * It needs initView to have run first, since it writes to the inflated views.
     */
    public void refreshShareContent() {

        String imgUrl = null;
        int defaultImg = -1;
        String userName = null;
        String dollName = null;
        if (activeUser != null) {
            userName = activeUser.getNickName();
            // Names longer than five characters are cut and marked, e.g. "abcdefgh" becomes
            // "abcde...".
            if (userName.length() > 5) {
                userName = userName.substring(0, 5) + "...";
            }
        }
        if (mode == MODE_ROOM) {
            roomController = RoomManager.getSingleton(RoomManager.class);
            if (roomController != null) {
                DollInfo dollInfo = roomController.getDollInfo();
                DollRoom.RoomInfo roomInfo = roomController.getRoomInfo();
                if (roomInfo != null) {
                    // Room type 1 shows the doll name and the room's share picture. Room type 2
                    // shows the success reward and a built-in drawable. Any other type leaves the
                    // text and picture unset.
                    switch (roomInfo.getRoomType()) {
                        case 1:
                            // Without doll info nothing is written for this room type and the
                            // picture stays unset.
                            if (dollInfo != null) {
                                if (dollInfo.getDollName() != null) {
                                    dollName = dollInfo.getDollName();
                                    if (dollName.length() > 5) {
                                        dollName = dollName.substring(0, 5) + "...";
                                    }
                                }
                                nameText.setText(ResourceUtil.getString(R.string.new_wawa_share_desc1,
                                        new String[]{userName, dollName}));

                                if(StringUtil.isNotEmpty(roomInfo.getSharePic())){
                                    imgUrl = roomInfo.getSharePic();
                                }
                            }
                            break;
                        case 2:
                            // Reward type 1 is labelled with the coin name and type 2 with the
                            // score name, e.g. a reward of 50 with type 1 gives "50" followed by
                            // GlobalConfig.coinName; any other type leaves dollName null.
                            if (roomInfo.getSuccessRewardType() == 1) {
                                dollName = String.valueOf(roomInfo.getSuccessReward()) + GlobalConfig.coinName;
                            } else if (roomInfo.getSuccessRewardType() == 2) {
                                dollName = String.valueOf(roomInfo.getSuccessReward()) + GlobalConfig.scoreName;
                            }
                            nameText.setText(ResourceUtil.getString(R.string.new_wawa_share_desc2,
                                    new String[]{userName, dollName}));
                            defaultImg = R.drawable.claw_success_free_doll_pic;
                            break;
                    }
                }
            }
        } else {
            dollController = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
            if (dollController != null) {
                DollInfo dollReward = dollController.findDollReward();
                if (dollReward != null) {
                    // The name length is read only when a name is present, as in the room
                    // branch.
                    dollName = dollReward.getDollName();
                    if (dollName != null && dollName.length() > 5) {
                        dollName = dollName.substring(0, 5) + "...";
                    }
                    nameText.setText(ResourceUtil.getString(R.string.new_wawa_share_desc2,
                            new String[]{userName, dollName}));
                    List<String> pics = dollReward.getPictures();
                    // Only the first picture of the reward is used, and only if it is non-empty.
                    if (pics != null && pics.size() > 0 && !TextUtils.isEmpty(pics.get(0))) {
                        imgUrl = pics.get(0);
                    }
                }
            }
        }

        if(StringUtil.isNotEmpty(imgUrl)){
            // Relative paths are joined to the master resources URL, e.g. "doll/a.jpg" becomes
            // that base URL followed by "doll/a.jpg"; paths already starting with "http" are used
            // as they are.
            if (!imgUrl.startsWith("http")) {
                imgUrl = Platform.getInstance().getMasterResourcesUrl() + imgUrl;
            }
            // The load is bound to the current top activity and decoded as a bitmap so it can be
            // set directly on the image view.
            Glide.with(Platform.getInstance().getTopActivity()).load(imgUrl).asBitmap().into(
                    new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object arg0, GlideAnimation arg1) {
                            showBitmap((Bitmap) arg0, arg1);
                        }

                        public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                            wawaImage.setImageBitmap(bitmap);
                            if (loadImgListener != null) {
                                loadImgListener.onImageLoaded();
                            }
                        }
                    });
        } else {
            // Only room type 2 sets a drawable for this path, and it is shown without notifying
            // the listener.
            GlideUtil.displayResourceAnimate(defaultImg, wawaImage, false);
        }

        // When the flag is on but no user is signed in, both views keep whatever visibility they
        // already had.
        if (ConfigUtil.getOtherInfo() != null && ConfigUtil.getOtherInfo().isSuccessShareHasCode()) {
            if (MyController.baiscData.getActiveUser() != null) {
                invitationCodeText.setText(ResourceUtil.getString(R.string.my_invitation_code_tpl, new String[]{
                        String.valueOf(MyController.baiscData.getActiveUser().getInvitationCode())}));
                invitationCodeText.setVisibility(VISIBLE);
                qrCodeImage.setVisibility(VISIBLE);
            }
        } else {
            invitationCodeText.setVisibility(INVISIBLE);
            qrCodeImage.setVisibility(INVISIBLE);
        }
    }

    /**
     * Renders the card off-screen and writes it as a JPEG named after the current room id. Returns
     * true only when a storage path existed and BitmapFileUtil reported success, and false on any
     * exception.
     */
    public boolean saveScreenshot() {
        boolean result = false;
        try {
            rootView.setDrawingCacheEnabled(true);
            // Measuring with UNSPECIFIED lets the card take its natural size, and the layout call
            // sizes it to match, so the drawing cache has content even if the view was never laid
            // out on screen.
            rootView.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            rootView.layout(0, 0, rootView.getMeasuredWidth(),
                    rootView.getMeasuredHeight());

            Bitmap bitmap = rootView.getDrawingCache();
            String path = null;
            Context context = Platform.getInstance().getContext();
            // getExternalFilesDir returns null when shared storage is unavailable, in which case
            // nothing is saved and the result stays false.
            if (context != null && context.getExternalFilesDir(null) != null) {
                path = Platform.getInstance().getContext().getExternalFilesDir(null)
                        + SCREENSHOT_PATH;
            }
            if (path != null) {
                // The controller used here is the one stored by the last refreshShareContent call
                // for the same mode.
                if (mode == MODE_ROOM) {
                    // The room id plus ".jpg" gives the file name, so later saves for the same
                    // room reuse it; quality 100 is passed to the save helper.
                    lastSaveResult = BitmapFileUtil.saveBitmap(path, bitmap, roomController.getRoomId() + IMAGE_SUFFIX,
                            100);
                } else {
                    lastSaveResult = BitmapFileUtil.saveBitmap(path, bitmap,
                            dollController.getRoomId() + IMAGE_SUFFIX, 100);
                }
                result = lastSaveResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
