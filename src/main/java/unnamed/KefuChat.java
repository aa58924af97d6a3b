package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.easemob.helpdeskdemo.KefuConfig;
import com.easemob.helpdeskdemo.MessageHelper;
import com.easemob.helpdeskdemo.ui.ChatActivity;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.modules.Constants;

import java.util.Hashtable;

/**
 * 客服系统入口
 */
public class KefuChat {


    /**
     * Customer-service chat entry, built on the helpdesk ChatClient.
     */
    private static String TAG = "KefuUI";

    /**
     * 未读消息数
     */
    public static int getUnreadCount() {
        // Only conversations with an official account are counted; others add nothing.
        int count = 0;
        ChatManager chatManager = ChatClient.getInstance().chatManager();
        if (chatManager != null) {
            Hashtable<String, Conversation> conversations = chatManager.getAllConversations();
            if (conversations != null) {
                Conversation conversation = null;
                for (String key : conversations.keySet()) {
                    conversation = conversations.get(key);

                    if (conversation.getOfficialAccount() != null) {
                        count += conversation.getUnreadMsgCount();
                    }
                }
            }
        }
        return count;
    }

    /**
     * 进入聊天
     *
     * @param hasApply 静默
     */
    public static void login2(boolean hasApply) {
        try {
            if (hasApply) {
                if (!ChatClient.getInstance().isLoggedInBefore()) {
                    registerAccount(hasApply);
                }
            } else {
                if (ChatClient.getInstance().isLoggedInBefore()) {
                    openChatActivity();
                } else {
                    registerAccount(hasApply);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Account name is KefuConfig.NamePre followed by the active user's helpdesk name; without that
     * info nothing happens, and no dialog or toast is shown.
     */
    private static void registerAccount(final boolean silent) {
        User user = MyController.baiscData.getActiveUser();
        if (user == null || user.getEasemobAccountInfo() == null) {
            return;
        }
        final String account = ResourceUtil.format("$0$1", new String[]{KefuConfig.NamePre, user.getEasemobAccountInfo().getUserName()});
        final String password = user.getEasemobAccountInfo().getPassword();

        // Silent mode skips every dialog and toast, on both success and failure.
        if (!silent) {
            MyController.uiHelper.showProgressDialog(false);
        }

        Logger.log(TAG, "account " + account);

        ChatClient.getInstance().createAccount(account, password, new Callback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "demo register success");
                if (!silent) {
                    MyController.uiHelper.closeProgressDialog();
                }
                // Login is posted to the main thread because it may show a progress dialog, and
                // this callback may not run there.
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        loginAccount(account, password, silent);
                    }
                });

            }

            @Override
            public void onError(final int code, final String error) {
                Logger.log(TAG, Constants.LOG_PREFIX + "ChatClient createAccount errCode " + code + " error " + error);

                if (!silent) {
                    MyController.uiHelper.closeProgressDialog();
                }

                // 203: account already exists, log in directly
                if (code == 203) {
                    // Here login starts directly from the callback thread, unlike the success
                    // path.
                    loginAccount(account, password, silent);
                    return;
                }

                if (!silent) {
                    // Error codes 2, 202 and 205 each get their own message; any other code gets
                    // the generic register failure.
                    if (code == 2) {
                        MyController.uiHelper.showToast(R.string.network_unavailable);
                    } else if (code == 202) {
                        MyController.uiHelper.showToast(R.string.no_register_authority);
                    } else if (code == 205) {
                        MyController.uiHelper.showToast(R.string.illegal_user_name);
                    } else {
                        MyController.uiHelper.showToast(R.string.register_user_fail);
                    }
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * A silent login that succeeds does not open the chat; the next non-silent call finds the
     * client logged in and opens it directly.
     */
    private static void loginAccount(final String account, final String password, final boolean silent) {
        try {
            if (!silent) {
                MyController.uiHelper.showProgressDialog(ResourceUtil.getString(R.string.is_contact_customer), false);
            }

            ChatClient.getInstance().login(account, password, new Callback() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, "demo login success!");
                    if (!silent) {
                        MyController.uiHelper.closeProgressDialog();

                        openChatActivity();
                    }
                }

                @Override
                public void onError(int errorCode, String error) {
                    Log.e(TAG, Constants.LOG_PREFIX + "ChatClient login fail,code:" + errorCode + ",error:" + error);
                    if (!silent) {
                        MyController.uiHelper.closeProgressDialog();
                        MyController.uiHelper.showToast(ResourceUtil.getString(R.string.LoginHxError) + errorCode + "," + error);
                    }
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown while starting login are reported under this tag; failures passed
            // to onError are only logged.
            VrHelper.onEvent(e, "KefuUI loginInternal");
        }
    }

    private static void openChatActivity() {
        try {
            Bundle bundle = new Bundle();
            // Passed to the chat screen in its bundle with the image selection set to 0.
            bundle.putInt("img_selected",0);

            Conversation conversation = ChatClient.getInstance().chatManager().getConversation(KefuConfig.TARGET);
            // The title stays null when the conversation has no official account.
            String title = null;
            if (conversation.getOfficialAccount() != null) {
                title = conversation.getOfficialAccount().getName();
            }

            // The chat is launched from whichever activity is on top at this moment.
            Activity currActivity = Platform.getInstance().getTopActivity();
            Intent chatintent = new IntentBuilder(currActivity).setTargetClass(ChatActivity.class)
                    .setVisitorInfo(MessageHelper.createVisitorInfo())
                    .setServiceIMNumber(KefuConfig.TARGET)
                    .setScheduleQueue(MessageHelper.createQueueIdentity(null))
                    .setTitleName(title).setShowUserNick(true).setBundle(bundle)
                    .build();


            currActivity.startActivity(chatintent);
        } catch (Exception e) {
            e.printStackTrace();
            VrHelper.onEvent(e, "KefuUI toChatActivity");
        }
    }
}
