/*
 * Lists the user's coupons for one status (unused, used or expired) by merging the results of
 * three requests: a free-ticket list and two ApiRequest calls, one built with 20 and one with 1.
 * Each response is parsed on its worker thread. Its parse method clears and refills only its own
 * list, then calls updateCoupons. updateCoupons rebuilds the merged list, sums a total, and posts
 * to the main thread to set CouponActivity's tab count and replace the shown data. The parse
 * methods and updateCoupons are synchronized on the fragment, so responses can arrive in any order
 * without overlapping rebuilds.
 */
package com.valrotra.wawa.fragment.coupon;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.CouponActivity;
import com.valrotra.wawa.fragment.BasePtrFragment;
import com.valrotra.wawa.model.Coupon;
import com.valrotra.wawa.model.DiscountCoupon;
import com.valrotra.wawa.model.FreeCoupon;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequest;
import unnamed.BaseRecyclerAdapter;
import unnamed.CouponAdapter;
import unnamed.FreeTicketListRequest;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.ResourceUtil;

public class CouponCustomVpFragment extends BasePtrFragment<Coupon> {
    private static final String ARG_PARAM1 = "param1";
    /**
     * Chosen in onCreate from the argument and passed to the adapter and to every request.
     */
    private CouponStatus status;
    private List<Coupon> allCoupons = new ArrayList<>();
    /**
     * Server-side count of free tickets for this status. The tab total uses it for the free-ticket
     * part in place of the number of parsed tickets.
     */
    private int totalCount;
    private List<FreeCoupon> freeCoupons = new ArrayList<>();// Free Coupon
    /**
     * Filled by the request built with 20; its coupons get type 20.
     */
    private List<DiscountCoupon> discountCoupons = new ArrayList<>();        //20
    /**
     * Filled by the request built with 1; its coupons get type 1.
     */
    private List<DiscountCoupon> pageOneDiscountCoupons = new ArrayList<>();//1

    public CouponCustomVpFragment() {
        super(false);
    }


    public static CouponCustomVpFragment newInstance(int param1) {
        CouponCustomVpFragment fragment = new CouponCustomVpFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            // 1 selects unused, 2 used and 3 expired. Any other value, or missing arguments,
            // leaves status unset.
            switch (getArguments().getInt(ARG_PARAM1, -1)) {
                case 1:
                    status = CouponStatus.NO_USAGE;
                    break;
                case 2:
                    status = CouponStatus.ALREADY_USAGE;
                    break;
                case 3:
                    status = CouponStatus.ALREADY_DUE;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView, BaseRecyclerAdapter<Coupon> adapterWrapper) {
        super.initRecyclerView(recyclerView, adapterWrapper);
        recyclerView.setBackgroundColor(ResourceUtil.getColor(R.color.C_0000));
    }

    @Override
    public BaseRecyclerAdapter<Coupon> createAdapter() {
        return new CouponAdapter(status);
    }

    @Override
    public void loadData() {
        requestCoupons();
    }

    /**
     * Runs the base refresh, then sends all three requests again.
     */
    @Override
    public void refresh() {
        super.refresh();
        requestCoupons();
    }

    /**
     * The three requests are independent and are parsed in onSuccessRunThread; onSuccess is left
     * empty. Each failure reports on its own, so one refresh can call onRequestFailed up to three
     * times.
     */
    public void requestCoupons() {
        new FreeTicketListRequest(status.getTag()) {
            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                super.onSuccessRunThread(result);
                if (result != null) {
                    parseFreeCoupons(result.getJsonData());
                }
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage, String throwMsg) {
                CouponCustomVpFragment.this.onRequestFailed(errorCode, errorMessage, throwMsg);
            }
        }.connect();
        new ApiRequest(-1, 20, status.getTag()) {
            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                if (result != null) {
                    parseDiscountCoupons(result.getJsonData(), 20);
                }
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage, String throwMsg) {
                CouponCustomVpFragment.this.onRequestFailed(errorCode, errorMessage, throwMsg);
            }
        }.connect();
        new ApiRequest(-1, 1, status.getTag()) {
            @Override
            protected void onSuccess(Result result) {
            }

            @Override
            protected void onSuccessRunThread(Result result) {
                if (result != null) {
                    parseDiscountCoupons(result.getJsonData(), 1);
                }
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage, String throwMsg) {
                CouponCustomVpFragment.this.onRequestFailed(errorCode, errorMessage, throwMsg);
            }
        }.connect();

    }

    /**
     * 解析数据
     *
     * @param json json 数据
     */
    private synchronized void parseFreeCoupons(JSONObject json) {
        if (json != null && json.containsKey("data")) {
            JSONObject data = json.getJSONObject("data");
            if(data != null){
                //修改数据
                if (Platform.getInstance().getTopActivity() instanceof CouponActivity
                        && (CouponActivity) Platform.getInstance().getTopActivity() != null) {
                    switch (status) {
                        case NO_USAGE:
                            totalCount = Integer.parseInt(data.getString("allUnusedCount"));
                            break;
                        case ALREADY_USAGE:
                            totalCount = Integer.parseInt(data.getString("allUsedCount"));
                            break;
                        case ALREADY_DUE:
                            totalCount = Integer.parseInt(data.getString("allExpiredCount"));
                            break;
                        default:
                            break;
                    }
                }
                // If the ticket array is missing, the previous free tickets are kept and no merge
                // runs.
                JSONArray array = data.getJSONArray("userFreeTicketInfo");
                if (array != null) {
                    freeCoupons.clear();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        if (jsonObject != null) {
                            FreeCoupon freeCoupon = JSONObject.toJavaObject(jsonObject, FreeCoupon.class);
                            if (freeCoupon != null) {
                                // Type 0 marks free tickets, 1 and 20 mark the two discount lists.
                                freeCoupon.setCouponType(0);
                                freeCoupons.add(freeCoupon);
                            }
                        }
                    }
                    updateCoupons();
                }
            }
        }
    }

    /**
     * 解析加分卡券
     *
     * @param json json 数据
     */
    private synchronized void parseDiscountCoupons(JSONObject json, int tag) {
        if (json != null && json.containsKey("data") && json.containsKey("data")) {
            JSONArray array = json.getJSONArray("data");
            if (array != null) {
                // The tag picks which list to refill, so one response never clears the other
                // discount list.
                if (tag == 1) {
                    pageOneDiscountCoupons.clear();
                } else {
                    discountCoupons.clear();
                }
                for (int i = 0; i < array.size(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // Entries without specificGoods are skipped. goodsId and goodsStatus come from
                    // the outer entry and are copied onto the coupon built from specificGoods.
                    if (jsonObject != null && jsonObject.containsKey("specificGoods")) {
                        JSONObject specificGoods = jsonObject.getJSONObject("specificGoods");
                        if (specificGoods != null) {
                            DiscountCoupon discountCoupon = JSONObject.toJavaObject(specificGoods, DiscountCoupon.class);
                            if (jsonObject.containsKey("goodsId")) {
                                discountCoupon.setGoodsId(jsonObject.getLong("goodsId"));
                            }
                            if (jsonObject.containsKey("goodsStatus")) {
                                discountCoupon.setGoodsStatus(jsonObject.getIntValue("goodsStatus"));
                            }
                            if (discountCoupon != null) {
                                if (tag == 1) {
                                    discountCoupon.setCouponType(1);
                                    pageOneDiscountCoupons.add(discountCoupon);
                                } else {
                                    discountCoupon.setCouponType(20);
                                    discountCoupons.add(discountCoupon);
                                }
                            }
                        }
                    }
                }
                updateCoupons();
            }
        }
    }

    /**
     * 合并所有券，更新标签页数量并刷新列表
     */
    private synchronized void updateCoupons() {
        // Rebuilt in a fixed order: free, then the 20 list, then the 1 list. Example: totalCount
        // 5, three coupons in the 20 list and one in the 1 list give a tab count of 9, however
        // many free tickets were parsed.
        if (allCoupons != null) {
            allCoupons.clear();
            int total = 0;
            if (freeCoupons != null) {
                allCoupons.addAll(freeCoupons);
                total += totalCount ;
            }
            if (discountCoupons != null) {
                allCoupons.addAll(discountCoupons);
                total += discountCoupons.size();
            }
            if (pageOneDiscountCoupons != null) {
                allCoupons.addAll(pageOneDiscountCoupons);
                total += pageOneDiscountCoupons.size();
            }
            Logger.log("CouponCustomVpFragment", "225-----execute--->" + status.getName() + "        " + JsonUtils.toJson(allCoupons));
            int finalTotal = total;
            // A copy is posted, so a rebuild on a worker thread cannot change the list the main
            // thread is about to show.
            List<Coupon> coupons = new ArrayList<>(allCoupons);
            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                @Override
                public void execute() {
                    //修改数据
                    if (Platform.getInstance().getTopActivity() instanceof CouponActivity) {
                        CouponActivity activity = (CouponActivity) Platform.getInstance().getTopActivity();
                        if (activity != null) {
                            // The tab count is set only when CouponActivity is the top activity at
                            // the time the post runs.
                            activity.updateTabTitle(status, finalTotal);
                        }
                    }
                    CouponCustomVpFragment.this.finishLoading(true);
                    // The merged list replaces what is shown; the base class would append it.
                    CouponCustomVpFragment.this.setReplaceData(true);
                    CouponCustomVpFragment.this.setData(coupons);
                }
            });
        }
    }
}
