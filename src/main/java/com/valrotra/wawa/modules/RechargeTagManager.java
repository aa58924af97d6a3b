package com.valrotra.wawa.modules;

import com.valrotra.wawa.model.GlobalConfigData;

/**
 * The picture of the recharge tag that the rooms show on their recharge button: the coupon tag
 * when the global config shows it, else the custom tag.
 */
public class RechargeTagManager {
    private static RechargeTagManager instance;

    public interface RequestNetListener {
        void onSuccess(String tagImgUrl);
    }

    public static synchronized RechargeTagManager getInstance() {
        if (instance == null) {
            instance = new RechargeTagManager();
        }
        return instance;
    }

    /**
     * Answers the picture's address, or null when the global config shows no tag.
     */
    public void getTagImgUrl(RequestNetListener listener) {
        String url = null;
        GlobalConfigData config = ConfigsManager.getInstance().getGlobalConfigData();
        GlobalConfigData.RechargeTag tag = config != null && config.getData() != null ? config.getData().getRechargeTag() : null;
        if (tag != null) {
            // The coupon tag wins when both show; the custom tag is used only when the coupon tag
            // is absent or hidden.
            if (tag.getCouponTag() != null && tag.getCouponTag().isShowTag()) {
                url = tag.getCouponTag().getImageSource();
            } else if (tag.getCustomTag() != null && tag.getCustomTag().isShowTag()) {
                url = tag.getCustomTag().getImageSource();
            }
        }
        // The listener is called at once on the calling thread, and gets null when no tag shows.
        if (listener != null) {
            listener.onSuccess(url);
        }
    }
}
