/*
 * Lets the user file a complaint about one game record, which it reads from BaseActivity.getExtra
 * when the screen is created. If no record is there, it leaves at once and builds no views.
 * Otherwise it loads the reasons from the server into the shared options list and adds a final
 * local "other" entry. A hidden EditText header appears only while that last entry is checked. The
 * commit button opens a ConfirmDialog, and its confirm callback sends the chosen reason with the
 * record's game id. The shared selectedIndex ties these steps together, and it stays -1 while
 * nothing is checked.
 */
package com.valrotra.wawa.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.ComplainOption;
import com.valrotra.wawa.model.ComplainStatus;
import com.valrotra.wawa.model.GameRecordData;
import com.valrotra.wawa.widget.LinearLayoutManagerWrapper;
import com.valrotra.wawa.widget.SJButton;

import java.util.List;
import java.util.Vector;

import unnamed.ComplaintSelectRequest;
import unnamed.ComplainOptionAdapter;
import unnamed.ConfirmDialog;
import unnamed.DialogCallback;
import unnamed.GameComplaintRequest;
import unnamed.GlideUtil;
import unnamed.ImageTextCallbacks;
import unnamed.ResourceUtil;
import unnamed.StringUtil;

/**
 * Implements DialogCallback so ConfirmDialog's confirm button leads to commitComplain.
 * OnClickListener handles the play icon and the commit button, and OnOptionCheckedListener keeps
 * at most one option checked.
 */
public class ComplainActivity extends HandleActivity implements DialogCallback, View.OnClickListener, ComplainOptionAdapter.OnOptionCheckedListener {
    //region ==========================   变量声明   ====================================================

    //TitleBar
    private ImageText titleBar;

    //视频录像
    private RelativeLayout layoutVideo;
    //娃娃头像
    private ImageView imgDollHead;
    //开始播放
    private ImageView imgStartVideo;
    //标题
    private TextView tvVideoTitle;
    //状态
    private TextView tvVideoStatus;

    //问题选择
    private TextView tvComplainReason;
    private RecyclerView recyOption;
    private SJButton btCommit;
    /**
     * Stays null until the first successful load makes it a Vector. selectedIndex indexes into it,
     * and after a full load its last element is the "other" entry. For example, data ["A","B"]
     * gives A, B, other, so "other" is at index 2, which is size - 1.
     */
    private List<ComplainOption> options;
    private ComplainOptionAdapter optionAdapter;
    //反馈文本
    private EditText headInput;

    //intent传值
    private GameRecordData.DataBean gameRecord;

    //当前选择的问题
    private int selectedIndex = -1;
    //endregion

    //region ==========================   生命周期   ====================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this returns null the activity leaves through toFromActivity without
        // setContentView, so every view field stays null.
        gameRecord = (GameRecordData.DataBean) BaseActivity.getExtra("CURRENT_GAMFAILD_RECORD");
        if (gameRecord == null) {
            toFromActivity();
        } else {
            // The layout must be set before initViews, because every findViewById there resolves
            // against it.
            setContentView(R.layout.activity_complain);
            //initViews
            initViews();
            //加载投诉列表
            loadOptions();
        }
    }

//endregion

    //region ==========================   初始化   ====================================================

    private void initViews() {
        titleBar = (ImageText) findViewById(R.id.titlebar);
        layoutVideo = (RelativeLayout) findViewById(R.id.layout_video);
        imgDollHead = (ImageView) findViewById(R.id.img_doll_head);
        imgStartVideo = (ImageView) findViewById(R.id.img_start_video);
        tvVideoTitle = (TextView) findViewById(R.id.tv_video_title);
        tvVideoStatus = (TextView) findViewById(R.id.tv_video_status);
        tvComplainReason = (TextView) findViewById(R.id.tv_complain_reason);
        recyOption = (RecyclerView) findViewById(R.id.recy_complain_option);
        btCommit = (SJButton) findViewById(R.id.bt_commit_complain);
        // Starts disabled and is enabled only through onOptionChecked once an option is checked.
        btCommit.setEnabled(false);
        btCommit.setOnClickListener(this);

        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View imageView) {
                toFromActivity();
            }
        });
        if (gameRecord != null) {
            GlideUtil.displayWithSize(gameRecord.getPic(),
                    ResourceUtil.getDimension(R.dimen.x114), imgDollHead);
            // A non-empty video value shows the "has video" label and makes the play icon
            // clickable. Otherwise the label says there is no video and taps are ignored.
            if (StringUtil.isNotEmpty(gameRecord.getGameVideo())) {
                tvVideoStatus.setText(ResourceUtil.getString(R.string.already_has_video));
                imgStartVideo.setOnClickListener(this);
            } else {
                tvVideoStatus.setText(ResourceUtil.getString(R.string.empty_video));
                imgStartVideo.setClickable(false);
            }
        }
        recyOption.setLayoutManager(new LinearLayoutManagerWrapper(this));
        // options is still null here because loadOptions runs after initViews. The adapter starts
        // empty and gets the list later through setNewData.
        if (optionAdapter == null) {
            optionAdapter = new ComplainOptionAdapter(R.layout.item_complain_option, options);
        }
        recyOption.setAdapter(optionAdapter);
        // Must run after the adapter exists, because initHeadView calls
        // optionAdapter.addHeaderView on it.
        initHeadView();
        optionAdapter.setListener(this);
    }

    /**
     * 初始化recyView的headView
     */
    private void initHeadView() {
        try {
            // If inflation or the cast throws, the exception is only printed and headInput stays
            // null.
            headInput = (EditText) LayoutInflater.from(Platform.getInstance().getTopActivity())
                    .inflate(R.layout.item_complain_head, null, false);
            headInput.setVisibility(View.GONE);
            // Adding a header moves every option down by one row in the adapter; the adapter
            // takes the header rows off before it reports an option's index.
            optionAdapter.addHeaderView(headInput);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadOptions() {
        new ComplaintSelectRequest() {
            @Override
            protected void onSuccess(Result result) {
                // An existing list is reused, so a second successful load would append a duplicate
                // set of options.
                if (options == null) {
                    options = new Vector<>();
                }
                if (result != null) {
                    JSONObject obj = result.getJsonData();
                    if (obj != null) {
                        try {
                            if (obj.containsKey("data")) {
                                // The "data" value is parsed as a JSON array whose elements are
                                // cast to String. A non-string element throws and is caught below,
                                // so setNewData is never called and the list holds only the
                                // options added before it.
                                Object[] array = JSONArray.parseArray(obj.getString("data").toString()).toArray();
                                for (int i = 0; i < array.length; i++) {
                                    options.add(new ComplainOption((String) array[i], false));
                                }
                                options.add(new ComplainOption(getString(R.string.other_question), false));
                            }
                            if (options != null) {
                                optionAdapter.setNewData(options);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // A failed load is ignored, so the list stays empty and the commit button stays
            // disabled.
            @Override
            protected void onFailed(int errorCode, String message, String showMessage) {
            }
        }.connect();
    }

//endregion

    //region ==========================   各种响应事件   ====================================================

    @Override
    public void confirmClick(View v) {
        // The only path to submission is confirming the dialog opened from the commit button.
        commitComplain();
    }

    @Override
    public void cancelClick(View v) {

    }

    @Override
    public void closeClick(View v) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_start_video:
                // Tapping play only shows a toast and plays nothing.
                MyController.uiHelper.showToast("播放视频");
                break;
            case R.id.bt_commit_complain:
                // Checks run in order: missing options, then "other" chosen with blank text, then
                // nothing chosen, and only then the confirm dialog. For example, with 3 options,
                // selectedIndex 2 and "  " typed, the trimmed text is empty and hint2 is shown.
                if (options == null) {
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.data_error_please_try_again));
                } else if (selectedIndex == options.size() - 1
                        && !StringUtil.isNotEmpty(headInput.getText().toString().trim())) {
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.complain_error_hint2));
                } else if (selectedIndex == -1) {
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.complain_error_hint1));
                } else {
                    new ConfirmDialog.Builder()
                            .setTitle(ResourceUtil.getString(R.string.commit_complain))
                            .setContent(ResourceUtil.getString(R.string.commit_complain_dialog_content))
                            .setCallback(this)
                            .build()
                            .show();
                }
                break;
        }
    }

    private void commitComplain() {
        if (gameRecord == null || options == null || options.get(selectedIndex) == null) {
            MyController.uiHelper.showToast(ResourceUtil.getString(R.string.data_error_please_try_again));
        } else {
            // The "other" entry sends its label, a colon and the trimmed text, for example
            // "Other:claw too weak". Every other entry sends its label alone.
            String reason = selectedIndex == options.size() - 1 ?
                    options.get(selectedIndex).getOption() + ":" + headInput.getText().toString().trim()
                    : options.get(selectedIndex).getOption();
            new GameComplaintRequest(gameRecord.getGameId(), reason) {
                @Override
                protected void onSuccess(Result result) {
                    if (result == null || result.getJsonData() == null) {
                        MyController.uiHelper.showToast(ResourceUtil.getString(R.string.data_error_please_try_again));
                    } else {
                        JSONObject obj = result.getJsonData();
                        if (obj != null) {
                            try {
                                if (obj.containsKey("status")) {
                                    String status = obj.getString("status");
                                    // Only the exact status "OK" counts as success. It sets the
                                    // same record object from the extra to the INITIATE status,
                                    // and the return skips the generic error toast below.
                                    if (StringUtil.isNotEmpty(status) && status.equals("OK")) {
                                        if (gameRecord != null) {
                                            gameRecord.setComplaintStatus(ComplainStatus.INITIATE.getType());
                                        }
                                        MyController.uiHelper.showToast(ResourceUtil.getString(R.string.commit_complain_success_hint));
                                        toFromActivity();
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached when status is missing, is not "OK", or reading it threw.
                        MyController.uiHelper.showToast(ResourceUtil.getString(R.string.data_error_please_try_again));
                    }
                }

                @Override
                protected void onFailed(int errorCode, String message, String showMessage) {
                    // A failure shows a toast only when the server gave a showMessage. Otherwise
                    // it is silent.
                    if (StringUtil.isNotEmpty(showMessage)) {
                        MyController.uiHelper.showToast(showMessage);
                    }
                }
            }.connect();
        }
    }

    @Override
    public void onOptionChecked(int s, boolean checked) {
        // The range check keeps index s inside the list. Every other option is unchecked, so at
        // most one stays checked.
        if (s != -1 && options != null && options.size() > s) {
            for (int i = 0; i < options.size(); i++) {
                options.get(i).setCheck(i == s ? checked : false);
            }
            if (optionAdapter != null) {
                optionAdapter.notifyDataSetChanged();
            }
        }
        // Unchecking clears the selection and disables commit. This runs even when s was out of
        // range.
        selectedIndex = checked ? s : -1;
        btCommit.setEnabled(checked);
        //展示或隐藏额外反馈文本
        headInput.setVisibility(s == options.size() - 1 && checked ? View.VISIBLE : View.GONE);
    }
//endregion
}
