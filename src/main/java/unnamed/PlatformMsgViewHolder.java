/*
 * Binds one platform message row and opens the message on tap. bind shows title, time and digest,
 * shows the new icon only for status 0, and tags the row with its position and message for onClick
 * to read back. A tap first sends a request with the message id, and only on success does it open
 * the content: as a web page when it starts with "http", or as text otherwise. For a message not
 * yet at status 1, it then lowers the first unread count, marks the message read and redraws the
 * row through the adapter saved during bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.ShowTextActivity;
import com.valrotra.wawa.js.JsSelfCallAndroid;
import com.valrotra.wawa.model.ServiceMsg;
import com.valrotra.wawa.model.UnReadMsgData;
import com.valrotra.wawa.modules.DataManager;

public class PlatformMsgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public String logTag = "PlatformMsgVH";
    private RelativeLayout itemLayout;  //根布局
    private TextView titleText;//标题
    private TextView timeText;//时间
    private TextView digestText;//摘要
    private ImageView newMsgIcon;//新图标
    /**
     * Saved on each bind so the click handler can redraw this row after marking it read.
     */
    private PlatformMsgAdapter adapter;

    private String htmlContent = "<html>\n" +
            "<head lang=\"zh-cmn-Hans\">\n" +
            "    <meta charset=\"UTF-8\">\n" +
            "    <title>DWebviewJavaScriptdsBridge Test</title>\n" +
            "    <meta name=\"renderer\" content=\"webkit\">\n" +
            "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=Edge,chrome=1\">\n" +
            "    <meta name=\"viewport\" content=\"width=device-width,initial-scale=0.5,user-scalable=no\"/>\n" +
            "\n" +
            "</head>\n" +
            "<style>\n" +
            "        .btn {\n" +
            "            text-align: center;\n" +
            "            background: dodgerblue;\n" +
            "            color: white;\n" +
            "            padding: 20px;\n" +
            "            margin: 30px;\n" +
            "            font-size: 24px;\n" +
            "            border-radius: 4px;\n" +
            "            box-shadow: 4px 2px 10px #999;\n" +
            "        }\n" +
            "\n" +
            "    .btn:active {\n" +
            "        opacity: .7;\n" +
            "        box-shadow: 4px 2px 10px #555;\n" +
            "    }\n" +
            "\n" +
            "\n" +
            "\n" +
            "\n" +
            "</style>\n" +
            "<body>\n" +
            "<div class=\"btn\" onclick=\"callPayPage()\">支付</div>\n" +
            "<div class=\"btn\" onclick=\"callWeb()\">打开网页</div>\n" +
            "<div class=\"btn\" onclick=\"getUserData()\">获取客户端数据</div>\n" +
            "<div class=\"btn\" onclick=\"goto()\">跳转到我的邀请码</div>\n" +
            "<div class=\"btn\" onclick=\"callHomePage()\">Go </div>\n" +
            "\n" +

            "<script>\n" +
            "        console.log(dsBridge)\n" +
            "        function callPayPage() {\n" +
            "           dsBridge.call(\"callPage\", {page: \"com.valrotra.wawa.activities.pay.PaySelectActivity\"})\n" +
            "        }\n" +
            "        function callHomePage() {\n" +
            "           dsBridge.call(\"callPage\", {page: \"com.valrotra.wawa.activities.\"})\n" +
            "        }\n" +
            "\n" +
            "        function callWeb() {\n" +
            "            dsBridge.call(\"callWeb\", {url: \"http://www.baidu.com/\", token:true, random:true})\n" +
            "        }\n" +
            "           function getUserData() {\n" +
            "             alert(dsBridge.call(\"getUserData\"))\n" +
            "        }\n" +
            "        function goto(){\n" +
            "             alert(dsBridge.call(\"gotoMyInvitationCode\"))\n" +
            "        }\n" +
            "\n" +
            "\n" +
            "\n" +

            "</script>\n" +
            "</body>\n" +
            "</html>";


    public PlatformMsgViewHolder(View view) {
        super(view);
        itemLayout = (RelativeLayout) view.findViewById(R.id.layout_item);
        titleText = (TextView) view.findViewById(R.id.tv_platform_msg_title);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        digestText = (TextView) view.findViewById(R.id.tv_platform_msg_detail);
        newMsgIcon = view.findViewById(R.id.iv_new_msg);
    }

    public void bind(ServiceMsg.DataBean data, int position, PlatformMsgAdapter adapter) {
        Logger.debug(logTag, "--------msg--------->" + JsonUtils.toJson(data));
        Logger.debug(logTag, "--------postion--------->" + position);
        this.adapter = adapter;
        titleText.setText(data.getTitle());
        timeText.setText(data.getCreateTime());
        digestText.setText(data.getDigest());
        // Reset first so a recycled row does not keep the icon of its previous message.
        newMsgIcon.setVisibility(View.GONE);
        if (data.getStatus() == 0) {
            newMsgIcon.setVisibility(View.VISIBLE);
        }
        // Position goes in tag_first and data in tag_second, the reverse of the game-record row;
        // onClick reads them in this order.
        itemLayout.setTag(R.id.tag_first, position);
        itemLayout.setTag(R.id.tag_second, data);
        itemLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the item layout is registered, so every other id falls to default.
        switch (v.getId()) {
            case R.id.layout_item:
                RelativeLayout layout = (RelativeLayout) v;
                // This is the position from bind time, used later for notifyItemChanged.
                final int postion = (int) layout.getTag(R.id.tag_first);
                final ServiceMsg.DataBean bean = (ServiceMsg.DataBean) layout.getTag(R.id.tag_second);
                //请求保持已读的接口
                new UserMessageInfoRequest(bean.getId()) {
                    // Runs once the message request succeeds; only then is the content opened, and
                    // onFailed only shows a toast.
                    @Override
                    protected void onSuccess(Result result) {
                        try {
                            String content = bean.getContent();
                            // A null content throws here and lands in the catch below, so nothing
                            // opens and the read state is not updated.
                            if (content.startsWith("http")) {
                                JsSelfCallAndroid.callWeb(false, bean.getContent(), bean.getTitle(), false, false, false);
                            } else {
                                BaseActivity.putExtra("SHOW_TEXT", content);//数据转发
                                BaseActivity.putExtra("SHOW_TEXT_TITLE", bean.getTitle());
                                BaseActivity.postStartActivity(ShowTextActivity.class);
                            }

                            // Only messages not already at status 1 touch the counter, so
                            // reopening a read message does not lower it again.
                            if (bean.getStatus() != 1) {
                                UnReadMsgData unReadMsgData = DataManager.getInstance().getUnReadMsgData();
                                if (unReadMsgData != null) {
                                    if (unReadMsgData.getMessageTypeUnReadCountList() != null && unReadMsgData.getMessageTypeUnReadCountList().size() > 0) {
                                        // The first entry of the unread-count list is the one
                                        // lowered, and it never drops below zero: 3 becomes 2, and
                                        // 0 stays 0.
                                        UnReadMsgData.MessageTypeUnReadCountListBean messageTypeUnReadCountListBean = unReadMsgData.getMessageTypeUnReadCountList().get(0);
                                        if (messageTypeUnReadCountListBean.getCount()>0) {
                                            messageTypeUnReadCountListBean.setCount(messageTypeUnReadCountListBean.getCount() - 1);
                                        }
                                    }
                                }
                                // Setting status 1 before notifyItemChanged makes the rebind hide
                                // the new icon.
                                bean.setStatus((short) 1);
                                adapter.notifyItemChanged(postion);
                            }
                        } catch (Exception e) {
                            // Errors are reported as an analytics event carrying the exception
                            // message, then printed.
                            VrHelper.onEvent(ResourceUtil.formatTemplate("2D_$0", new String[]{ResourceUtil.getString(R.string.catch_exception), "---PlatformMsgVH---"}), e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailed(int code, String error, String detail) {
                        // The server's detail string is shown as is.
                        MyController.uiHelper.showToast(detail);
                    }
                }.connect();

                break;
            default:
                break;
        }
    }
}
