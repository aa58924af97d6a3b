/*
 * Shows a home-screen image carousel filled by a banner request, and routes taps on its slides to
 * web pages or native screens. The constructor binds the Banner widget and installs the click
 * handler. loadBanners then fetches and parses the items into bannerList, which the click handler
 * reads by slide position, so taps resolve only after a successful load. When the load returns
 * items, the carousel is sized to 125 dp and started. On an empty list or a failure it is made
 * invisible and collapsed to one pixel.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.js.JsSelfCallAndroid;
import com.valrotra.wawa.model.BannerMain;
import com.valrotra.wawa.model.ClickPicType;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.modules.DataManager;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BannerView {
    private static final String TAG = "BannerUI";
    private Banner bannerView;
    private View rootView;//包含活动banner的根view
    private List<BannerMain.DataBean> bannerList;//活动主页显示得banner


    /**
     * Expects view to contain R.id.banner_home as a Banner; the image loader is set before any
     * images arrive so that loadBanners can pass it plain URLs.
     */
    public BannerView(View view) {
        rootView = view;
        bannerView = (Banner) view.findViewById(R.id.banner_home);
        bannerView.setImageLoader(new GlideImageLoader());
        //设置广告条目的点击事件
        bannerView.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                // position indexes bannerList, whose items are in the same order as the image URLs
                // that loadBanners hands to the carousel.
                BannerMain.DataBean data = bannerList.get(position);
                if (data != null) {
                    //是否使用外部js
                    boolean isNeedLogin = data.getUseOutJs() == 1;
                    //统计
                    VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.HOME, ResourceUtil.getString(R.string.banner)}));
                    Logger.info(TAG, "50----OnBannerClick:--->" + data.getType());

                    // The tapped item is stored as the current banner before dispatch, so screens
                    // opened below can read it.
                    DataManager.getInstance().setCurrentBannerData(data);
                    //如果是幸运牛蛋蛋机的banner  就上传统计
                    if (ResourceUtil.getString(R.string.happy_niudan).equals(data.getTitle())) {
                        // The happy_niudan click event carries the user id when a user is active
                        // and is sent without it otherwise.
                        User user = MyController.baiscData.getActiveUser();
                        if (user != null) {
                            VrHelper.onEvent(ResourceUtil.format(ResourceUtil.getString(R.string.happy_niudan) + "banner点击", new String[0]), String.valueOf(user.getUserId()));
                        } else {
                            VrHelper.onEvent(ResourceUtil.format(ResourceUtil.getString(R.string.happy_niudan) + "banner点击", new String[0]));
                        }
                    }
                    // The type picks the target. The 4th callWeb argument is true for the share
                    // variants and the 5th is true for the NOTFULL variants, e.g. CALLWEBNOTFULL
                    // passes false, true and CALLWEBANDSHARENOTFULL passes true, true. ENTERROOM
                    // and unmatched types do nothing.
                    if (data.getType() == ClickPicType.CALLWEB.getType()) {  //h5游戏页面
                        JsSelfCallAndroid.callWeb(data.isRandom(), data.getDetails(), data.getTitle(), false, false, isNeedLogin);
                    } else if (data.getType() == ClickPicType.CALLPAGE.getType()) {  //原生Activity得页面
                        JsSelfCallAndroid.callPage(data.getDetails());
                    } else if (data.getType() == ClickPicType.ENTERROOM.getType()) {   //进入房间不做处理
                    } else if (data.getType() == ClickPicType.CALLWEBANDSHARE.getType()) {  //h5带分享功能的页面

                        JsSelfCallAndroid.callWeb(data.isRandom(), data.getDetails(), data.getTitle(), true, false, isNeedLogin);
                    } else if (data.getType() == ClickPicType.CALLWEBNOTFULL.getType()) {
                        JsSelfCallAndroid.callWeb(data.isRandom(), data.getDetails(), data.getTitle(), false, true, isNeedLogin);
                    } else if (data.getType() == ClickPicType.CALLWEBANDSHARENOTFULL.getType()) {  //h5带分享功能的页面
                        JsSelfCallAndroid.callWeb(data.isRandom(), data.getDetails(), data.getTitle(), true, true, isNeedLogin);
                    }
                }
            }
        });


    }

    /**
     * Any exception while building or sending the request is printed and swallowed, and in that
     * case callback is never called.
     */
    public void loadBanners(final RefreshCallback callback) {
        try {
            BannerRequest request = new BannerRequest() {
                @Override
                protected void onSuccess(Result result) {


                    Logger.info(TAG, "-------result.getResultJson()---------->" + result.getResultJson());
                    // The callback fires before the response is parsed, so it has already
                    // completed even if parsing below throws.
                    if (callback!=null){
                        callback.onComplete();
                    }

                    BannerMain bannerMain = JSONObject.parseObject(result.getResultJson(), BannerMain.class);
                    // bannerList is replaced on every success, possibly with null, and the click
                    // handler reads this same field.
                    bannerList = bannerMain.getData();
                    if (bannerList != null && bannerList.size() > 0) {
                        // One URL per item, in list order, keeps each slide index aligned with its
                        // entry in bannerList.
                        final List<String> urls = new ArrayList<>();

                        for (Iterator<BannerMain.DataBean> iterator = bannerList.iterator(); iterator.hasNext(); ) {
                            BannerMain.DataBean item = iterator.next();
                            //裁剪banner图片
                            String imageUrl = ImageUrlUtils.buildImageUrl(item.getPicPath(), 1040);
                            Logger.info(TAG,""+imageUrl);
                            urls.add(imageUrl);
                        }
                        //设置banner的高度
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
                        params.height = MyController.uiHelper.dp2px(125);
                        bannerView.setLayoutParams(params);
                        bannerView.setVisibility(View.VISIBLE);
                        // Images are set before start so the carousel begins on the freshly loaded
                        // list.
                        bannerView.setImages(urls);
                        bannerView.start();
                        bannerView.setOnDispatchTourchListener(new Banner.OnDispatchTouchListener() {
                            @Override
                            public void onActionDown(MotionEvent ev, boolean canDispatch) {

                            }

                            @Override
                            public void onActionMove(MotionEvent ev, boolean canDispatch) {
                            }

                            @Override
                            public void onActionUp(MotionEvent ev, boolean canDispatch) {

                            }

                            @Override
                            public void onActionCancel(MotionEvent ev, boolean canDispatch) {

                            }
                        });
                    } else {
                        // INVISIBLE still reserves layout space, so the height is also cut to one
                        // pixel to collapse the area.
                        bannerView.setVisibility(View.INVISIBLE);
                        //设置banner的高度
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
                        params.height = 1;
                        bannerView.setLayoutParams(params);
                    }
                }

                @Override
                protected void onFailed(int code, String errorMessage, String resultJsonString) {
                    // Same collapse as the empty-list case; the callback is still completed
                    // afterwards so the caller's refresh ends.
                    if (bannerView != null) {
                        bannerView.setVisibility(View.INVISIBLE);
                        //设置banner的高度
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
                        params.height = 1;
                        bannerView.setLayoutParams(params);
                    }
                    if (callback!=null){
                        callback.onComplete();
                    }
                }

            };
            request.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消引用,防止内存泄露
     */
    public void release() {
        rootView = null;
    }
}
