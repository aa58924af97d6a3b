/*
 * Lists the discount coupons for a payment in a pull-to-refresh list and returns the one the user
 * picks to the hosting PayCouponActivity. An ApiRequest fetches the coupons, and they are parsed
 * in its onSuccessRunThread callback. Coupons whose minimum recharge exceeds the coinPrice
 * argument are marked unusable; the list is then sorted and delivered on the main thread with the
 * preselected position flagged. Picking a coupon sets an OK result holding the coupon and its
 * position on the activity and finishes that activity.
 */
package com.valrotra.wawa.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.pay.PayCouponActivity;
import com.valrotra.wawa.model.DiscountCoupon;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.ApiRequest;
import unnamed.BaseRecyclerAdapter;
import unnamed.CouponAdapter2;
import unnamed.Logger;
import unnamed.ResourceUtil;

public class PayCouponFragment extends BasePtrFragment<DiscountCoupon> implements CouponAdapter2.OnCouponSelectListener {

    /**
     * Set only while the fragment is attached to a PayCouponActivity and cleared on detach. While
     * it is null, a selection shows an error toast instead of returning a result.
     */
    private PayCouponActivity activity;
    /**
     * Index into the sorted coupon list to mark as selected. It is -1 when the argument is absent,
     * and then nothing is marked.
     */
    private int selectedPosition;
    /**
     * Coin price of the payment; a status-1 coupon whose minimum recharge exceeds it is re-marked.
     * It is -1 when the argument is missing, so any status-1 coupon with a minimum of 0 or more is
     * re-marked.
     */
    private int coinPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            selectedPosition = getArguments().getInt("position", -1);
            coinPrice = getArguments().getInt("coinPrice", -1);
        }
    }

    public PayCouponFragment() {
        super(false);
    }

    @Override
    public BaseRecyclerAdapter<DiscountCoupon> createAdapter() {
        CouponAdapter2 adapter = new CouponAdapter2();
        adapter.setListener(this);
        return adapter;
    }

    /**
     * Runs the base refresh first, then reloads the coupons. loadData goes straight to the same
     * request.
     */
    @Override
    public void refresh() {
        super.refresh();
        loadCoupons();
    }

    @Override
    public void loadData() {
        loadCoupons();
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView, BaseRecyclerAdapter<DiscountCoupon> mAdapter) {
        super.initRecyclerView(recyclerView, mAdapter);
        // A change duration of zero makes item change notifications redraw at once, with no change
        // animation.
        recyclerView.getItemAnimator().setChangeDuration(0);
    }

    public void loadCoupons() {
        new ApiRequest(-1, 1, 1) {

            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                // A null result, or a JSON body without a data key, ends here. In that case none
                // of finishLoading, onDataLoaded or onDataFailed is called.
                if (result != null) {
                    final ArrayList<DiscountCoupon> l = new ArrayList<>();
                    JSONObject json = result.getJsonData();
                    JSONArray list = null;
                    if (json.containsKey("data")) {
                        list = json.getJSONArray("data");
                        for (int i = 0; i < list.size(); i++) {
                            JSONObject o = list.getJSONObject(i);
                            // Only entries that carry a specificGoods object become coupons. The
                            // coupon is built from that object, and when present, goodsId and
                            // goodsStatus from the outer entry overwrite its fields.
                            if(o != null && o.containsKey("specificGoods")){
                                JSONObject goods = o.getJSONObject("specificGoods");
                                if(goods != null){
                                    DiscountCoupon coupon = JSONObject.toJavaObject(goods, DiscountCoupon.class);
                                    if(o.containsKey("goodsId")){
                                        coupon.setGoodsId(o.getLong("goodsId"));
                                    }
                                    if(o.containsKey("goodsStatus")){
                                        coupon.setGoodsStatus(o.getIntValue("goodsStatus"));
                                    }
                                    if (coupon != null) {
                                        // Only status 1 is checked against the price. For example,
                                        // with coinPrice 60, a status-1 coupon with minimum
                                        // recharge 100 becomes status 112, while one with minimum
                                        // 50 keeps status 1.
                                        if(coupon.getGoodsStatus() == 1) {
                                            if (coupon.getMinRechargeMoney() > coinPrice) {
                                                Logger.info("PayCouponFragment", "95-----onSuccessRunThread---> 价格超出，直接不可用");
                                                coupon.setGoodsStatus(112);
                                            }
                                        }
                                        // Coupons of every status stay in the list, including
                                        // those just set to 112.
                                        l.add(coupon);
                                    }
                                }
                            }
                        }
                        // Sorting, preselection and delivery to the base fragment run on the main
                        // thread. The sort order comes from DiscountCoupon's own natural ordering.
                        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                            @Override
                            public void execute() {
                                if (l != null) {
                                    // Sorting happens before selectedPosition is applied, so the
                                    // position indexes the sorted list. A position at or past its
                                    // size is ignored.
                                    Collections.sort(l);
                                    if (selectedPosition > -1 && selectedPosition < l.size()) {
                                        DiscountCoupon coupon = l.get(selectedPosition);
                                        if (coupon != null) {
                                            coupon.setSelect(true);
                                        }
                                    }
                                    // Ends the loading state before handing the list to the base
                                    // fragment.
                                    finishLoading(true);
                                    onDataLoaded(l);
                                } else {
                                    onDataFailed(CODE_EMPTY_RESULT, "", "");
                                }
                            }
                        });
                    }
                }
            }

            @Override
            protected void onFailed(int responseCode, String errorMessage, String errorAddtion) {
                // Failures go to the base fragment's failure handling with the server's code and
                // messages.
                onDataFailed(responseCode, errorMessage, errorAddtion);
            }
        }.connect();
    }

    @Override
    public void onCouponSelected(DiscountCoupon t, int position) {
        // Any selection returns the coupon at once; this fragment has no separate confirm step.
        returnCoupon(t, position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PayCouponActivity) {
            activity = (PayCouponActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Puts the coupon under "data" and the position from the adapter callback under "position".
     * putExtra compiles only because DiscountCoupon is Serializable or Parcelable.
     */
    protected void returnCoupon(DiscountCoupon t, int position) {
        if (activity != null) {
            Intent i = new Intent();
            i.putExtra("data", t);
            i.putExtra("position", position);
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
        } else {
            MyController.uiHelper.showToast(ResourceUtil.getString(R.string.data_error_please_try_again));
        }
    }
}
