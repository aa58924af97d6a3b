/*
 * Shows one game record passed as an extra: time, name, picture, a result label, game id, a video
 * row and complaint state. If the record is missing, the screen closes before any layout is set.
 * The result label shows catch success or failure for doll games, and earned points for other game
 * types. updateComplainState runs at setup and again in onRestart, so returning from
 * ComplainActivity rereads the record's complaint status. Of the three click listeners, only the
 * complain button's case does anything.
 */
package com.valrotra.wawa.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.ComplainStatus;
import com.valrotra.wawa.model.GameRecordData;
import com.valrotra.wawa.model.GlobalType;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.room.proto.Wawaji;
import com.valrotra.wawa.widget.SJButton;
import com.valrotra.wawa.widget.dolldetail.DollDetailTopTitle;

import java.util.List;

import unnamed.ImageTextCallbacks;
import unnamed.ResourceUtil;
import unnamed.StringUtil;

//抓取记录详情
public class GameRecordDetailActivity extends HandleActivity implements View.OnClickListener {

    private ImageText titleBar;
    private DollDetailTopTitle topTitle;
    private LinearLayout idLayout;
    private TextView idText;
    private LinearLayout videoLayout;
    private SJButton complainButton;
    private TextView complainHintText;

    private GameRecordData.DataBean record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        record = (GameRecordData.DataBean) BaseActivity.getExtra(GameRecordActivity.EXTRA_RECORD);
        if (null == record) {
            toFromActivity();
        } else {
            setContentView(R.layout.activity_game_record_detail);
            initViews();
        }
    }

    private void initViews() {

        titleBar = (ImageText) findViewById(R.id.titlebar);
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {

            @Override
            public void onImageClick(View view) {
                toFromActivity();
            }
        });

        topTitle = (DollDetailTopTitle) findViewById(R.id.dolldetail_toptitle);
        idLayout = (LinearLayout) findViewById(R.id.layout_id);
        idText = (TextView) findViewById(R.id.tv_id_num);
        videoLayout = (LinearLayout) findViewById(R.id.layout_video);
        complainButton = (SJButton) findViewById(R.id.bt_complain);
        complainHintText = (TextView) findViewById(R.id.tv_complain_hint);

        idLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        complainButton.setOnClickListener(this);

        if (null != record) {
            topTitle.setTime(record.getCreateTime());
            topTitle.setName(record.getName());
            topTitle.setHeadImg(record.getPic());
            // Status 2 counts as a catch; any other value counts as a failure.
            if (record.getStatus() == 2) {
                topTitle.setGraspStatus(ResourceUtil.getString(R.string.catch_success));
            } else {
                topTitle.setGraspStatus(ResourceUtil.getString(R.string.catch_faild));
            }
            // A null type from GlobalType takes the else branch and is handled like a doll game.
            Wawaji.GameType type = GlobalType.getGameType(record.getGameType());
            // For non-doll game types, the earlier catch status is replaced by points. The first
            // bundle with currency type 2 sets the value and ends the loop; bundles of other
            // currency types before it show 0 points.
            if (null != type && type != Wawaji.GameType.WAWA) {
                List<GameRecordData.DataBean.CurrencyBundle> bundles = record.getCurrencyBundles();
                // A null or empty bundle list keeps the catch label already set; bundle types [1,
                // then 2 with value 50] end on 50 points, and [1, 3] end on 0 points.
                if (null != bundles && bundles.size() > 0) {
                    for (GameRecordData.DataBean.CurrencyBundle currencyBundle : bundles) {
                        if (currencyBundle.getCurrencyType() == 2) {
                            topTitle.setGraspStatus(currencyBundle.getValue() + "积分");
                            break;
                        } else {
                            topTitle.setGraspStatus("0积分");
                        }
                    }
                }
            } else {
                if (record.getStatus() == 2) {
                    topTitle.setGraspStatus(ResourceUtil.getString(R.string.catch_success));
                } else {
                    topTitle.setGraspStatus(ResourceUtil.getString(R.string.catch_faild));
                }
            }

            idText.setText(String.valueOf(record.getGameId()));
            // The video row appears only when the record has a non-empty video value.
            videoLayout.setVisibility(StringUtil.isNotEmpty(record.getGameVideo()) ? View.VISIBLE : View.GONE);
            updateComplainState();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        updateComplainState();
    }

    private void updateComplainState() {
        // Both checks make the method do nothing before the record and views exist. It reads the
        // record object held since onCreate, so the shown state changes only if that object
        // changes.
        if (null != record && null != complainButton) {
            if (record.getComplaintStatus() == ComplainStatus.COMPLETE.getType()) {
                complainButton.setUnClickText(ComplainStatus.COMPLETE.typeToStringRes());
                complainHintText.setText(ResourceUtil.getString(R.string.complain_hint3));
            } else {
                // COMPLETE is checked first; any status other than COMPLETE or INITIATE leaves the
                // button and hint as laid out.
                if (record.getComplaintStatus() == ComplainStatus.INITIATE.getType()) {
                    complainButton.setUnClickText(ComplainStatus.INITIATE.typeToStringRes());
                    complainHintText.setText(ResourceUtil.getString(R.string.complain_hint2));
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_complain:
                // Logs an analytics event, then opens ComplainActivity.
                VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.MY_DOLL, ResourceUtil.getString(R.string.i_want_to_complain)}));
                BaseActivity.postStartActivity(ComplainActivity.class);
                break;
        }
    }
}
