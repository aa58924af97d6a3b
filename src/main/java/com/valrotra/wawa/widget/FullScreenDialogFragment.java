/*
 * Full-screen, frameless dialog that pages through doll or game detail fragments, with a dot
 * indicator and a title image that follows the page. Arguments choose the game type, the show
 * type, a room id and the page to open on. The room show type gives one pictures page; any other
 * value gives three pages: pictures, master records and last records. Its close button dismisses
 * the dialog, then notifies the host if the host implements DismissListener.
 */
package com.valrotra.wawa.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valrotra.wawa.R;
import com.valrotra.wawa.fragment.ClawedFragment;
import com.valrotra.wawa.fragment.ClawedLastRecordFragment;
import com.valrotra.wawa.fragment.ClawedMasterRecordFragment;
import com.valrotra.wawa.fragment.DollPicsFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;

import unnamed.FragmentPageAdapter;
import unnamed.PagerIndicatorBinder;
import unnamed.ResourceUtil;

public class FullScreenDialogFragment extends DialogFragment implements ViewPager.OnPageChangeListener {

    public static final String KEY_GAME_TYPE = "game_type";
    public static final int TYPE_CLAW = 1;
    public static final int TYPE_DOLL = 0;
    public static final String KEY_SHOW_TYPE = "show_type";
    public static final int SHOW_TYPE_ROOM = 1000;//房间 显示类型
    public static final String KEY_ROOM_ID = "room_id";
    public static final String KEY_CURRENT_SELECT = "current_select";

    private int gameType;//游戏的播放类型 （抓娃娃/娃娃）
    private int showType;//显示类型
    private int roomId;

    private ViewPager viewPager;

    private FragmentPageAdapter adapter;

    private MagicIndicator indicator;

    private ClawedFragment[] pages;
    private ClawedLastRecordFragment lastRecordFragment;
    private ClawedMasterRecordFragment masterRecordFragment;
    private DollPicsFragment dollPicsFragment;

    private ImageView titleImage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context is cast to DismissListener. If the host does not implement it, the
            // cast throws, the exception is printed and listener stays null, so close clicks
            // notify nobody.
            listener = (DismissListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with the full-screen no-title theme lets the content fill the screen
        // without the default dialog frame.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_NoTitleBar_Fullscreen);
        if (getArguments() != null) {
            // Missing keys give game type 0, which is TYPE_DOLL, and -1 for show type and room id.
            // With no arguments at all, every field stays 0. Either way the show type is not
            // SHOW_TYPE_ROOM, so three pages are built.
            gameType = getArguments().getInt(KEY_GAME_TYPE);
            showType = getArguments().getInt(KEY_SHOW_TYPE, -1);
            roomId = getArguments().getInt(KEY_ROOM_ID, -1);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View contentView = inflater.inflate(R.layout.layout_fullscreen_dialog_fragment, container);

        View dismissButton = contentView.findViewById(R.id.iv_dialog_dismiss);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the callback sees it
                // already closing.
                dismiss();
                if (listener != null) {
                    listener.onDismissClicked(v);
                }
            }
        });

        viewPager = (ViewPager) contentView.findViewById(R.id.vp_dialog_container);
        indicator = (MagicIndicator) contentView.findViewById(R.id.indicator_my_dialog);
        titleImage = (ImageView) contentView.findViewById(R.id.iv_dialog_name);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        lastRecordFragment= ClawedLastRecordFragment.newInstance(gameType);
        masterRecordFragment=ClawedMasterRecordFragment.newInstance(gameType);
        if(showType==SHOW_TYPE_ROOM){
            // Only room mode passes the show type and room id to the pictures page, which is then
            // the only page.
            dollPicsFragment=DollPicsFragment.newInstance(gameType,showType,roomId);
            if( dollPicsFragment!=null){
                pages=new ClawedFragment[]{dollPicsFragment};
            }
        }else {
            dollPicsFragment=DollPicsFragment.newInstance(gameType);
            if(lastRecordFragment!=null && masterRecordFragment!=null && dollPicsFragment!=null){
                pages=new ClawedFragment[]{dollPicsFragment,masterRecordFragment,lastRecordFragment};
            }
        }


        // The adapter is built once per fragment instance. If the view is created again, the
        // existing adapter is reused with the pages it was built from.
        if (adapter == null)
            adapter = new FragmentPageAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps every page of the three-page layout created: from page 0, pages 1 and
        // 2 stay alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(this);
        viewPager.setPageMargin(ResourceUtil.getDimensionPixelSize(R.dimen.x42));//页间间隔
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(getContext());
        scaleCircleNavigator.setMinRadius(16);
        // The dot count follows the page array: 1 in room mode and 3 otherwise.
        scaleCircleNavigator.setCircleCount(pages.length);
        scaleCircleNavigator.setNormalCircleColor(Color.DKGRAY);
        scaleCircleNavigator.setSelectedCircleColor(Color.LTGRAY);
        indicator.setNavigator(scaleCircleNavigator);
        PagerIndicatorBinder.bind(indicator, viewPager);




        //处理标题显示
        if (gameType==TYPE_DOLL) {//查看娃娃
            titleImage.setImageResource(R.drawable.icon_dialog_doll_detail);
        }else{//查看游戏详情
            titleImage.setImageResource(R.drawable.icon_game_rule_title);

        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The requested start page defaults to 0 and is ignored when out of range. For
            // example, 2 is ignored in room mode, where only page 0 exists.
            int showPosition = bundle.getInt(KEY_CURRENT_SELECT);
            if(showPosition>=0 && showPosition<pages.length){
                viewPager.setCurrentItem(showPosition);
            }
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {



        // Positions map to titles in page order: the details image for the pictures page, then one
        // for each record page. Any other position keeps the current title.
        if (gameType==TYPE_DOLL) {//查看娃娃

            if (position == 0) {
                titleImage.setImageResource(R.drawable.icon_dialog_doll_detail);
            }else if (position == 1) {
                titleImage.setImageResource(R.drawable.icon_dialog_good_grab);
            }else if (position == 2) {
                titleImage.setImageResource(R.drawable.icon_dialog_grab_record);
            }

        }else{//查看游戏详情
            // Game details use the rule, rank and record titles for the same three positions.
            if (position==0){
                titleImage.setImageResource(R.drawable.icon_game_rule_title);
            }else if (position == 1 ){
                titleImage.setImageResource(R.drawable.icon_game_rank_title);
            }else if (position == 2){
                titleImage.setImageResource(R.drawable.icon_game_record_title);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public interface DismissListener {
        void onDismissClicked(View v);
    }

    /**
     * Set only in onAttach from the host context. It is null when the host does not implement the
     * interface.
     */
    DismissListener listener = null;


}
