/*
 * Holds static helpers for the account screens: one reacts to a server error code by logging the
 * user out and closing every screen, two validate lists of form fields and report the first
 * problem as a toast, and one shortens long text for display. Both validators run the same way:
 * first a network check, then a pass that reports empty fields, then a pass that reports malformed
 * fields, so an empty field is always reported before a malformed one anywhere in the list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.showuilib.ui.custom.ImageEdittextImage;
import com.valrotra.wawa.R;
import com.valrotra.wawa.widget.EditTextWrapper;

import java.util.List;

public class AccountUtils {

    /**
     * Length above which maskMiddle shortens text; text of 16 characters or fewer is returned
     * unchanged.
     */
    private static final int MAX_MASK_LENGTH = 16;

    public static String  TAG = "MyUtility";

    /**
     * Reacts only when a top activity exists and the code equals "00-000-103"; any other code, or
     * no visible activity, leaves the session as it is. The toast is shown before logout so the
     * message appears while screens close.
     */
    public static void onLoginInvalid(String errorCode, String message, boolean needToasted){

        Activity activity = Platform.getInstance().getTopActivity();
        Logger.log(TAG, TAG + "----------触发loginInvalid--->");
        if (activity != null) {
            if (!TextUtils.isEmpty(errorCode) && ("00-000-103").equals(errorCode)) {
                Logger.log(TAG, TAG + "------------loginInvalid->用户没有登录，给他退出");
                if (needToasted) {
                    MyController.uiHelper.showToast(message);
                }
                // Once this runs, the session, the open screens and the game socket are all gone,
                // so callers should not touch UI state afterwards.
                logoutAndCloseAll();
            }
        }
    }

    /**
     * 退出登陆，关闭所有页面
     */
    public static void logoutAndCloseAll() {
        // Clears the login state, closes every tracked activity, then closes the game socket.
        LoginManager.logout();
        Logger.log(TAG, TAG + "-------closeAllActivity------>");
        Platform.getInstance().closeAllActivity();
        GameController.getSingleton(GameController.class).closeSocket();
    }

    /**
     * Null list is ignored; each field's text is set to the empty string.
     */
    public static void clearInputs(List<ImageEdittextImage> editTextWrapperList){
        if(editTextWrapperList != null){
            for(ImageEdittextImage editTextWrapper: editTextWrapperList){
                editTextWrapper.setText("");
            }
        }
    }

    /**
     * Returns true only if the network is up and every field reports a valid input state; on
     * failure exactly one toast is shown. The toast text depends on each field's editType.
     */
    public static boolean checkRegisterInputs(List<ImageEdittextImage> editTextWrapperList){
        boolean checkResult = false;
        Activity topActiity = Platform.getInstance().getTopActivity();
        // With no connected network the fields are not inspected at all; the result is false and a
        // network toast is shown.
        if( isNetworkConnected()){
            if(topActiity != null){
                String inputNull = topActiity.getResources().getString(R.string.input_null);
                String inputPatternWrong = topActiity.getResources().getString(R.string.input_pattern_wrong);
                Logger.log("MyUtility", "====list.size()" + editTextWrapperList.size());
                for(int i =0; i< editTextWrapperList.size(); i++){
                    ImageEdittextImage editTextWrapper = editTextWrapperList.get(i);
                    // A field counts as empty only if it is both invalid and has no text, so a
                    // valid field with no text passes this pass.
                    if( !editTextWrapper.getInputState() && editTextWrapper.getEditTextString().length() == 0){
                        if(editTextWrapper.editType == ImageEdittextImage.EditType.username){
                            MyController.uiHelper.showToast(ResourceUtil.getString(R.string.input_register_username_null));
                        }
                        else if(editTextWrapper.editType == ImageEdittextImage.EditType.userandmobile){
                            MyController.uiHelper.showToast(
                                    ResourceUtil.getString(R.string.input_username_or_mobile_null));
                        }
                        else if(editTextWrapper.editType == ImageEdittextImage.EditType.password){
                            MyController.uiHelper.showToast(
                                    ResourceUtil.getString(R.string.input_password_null));
                        }
                        else{
                            MyController.uiHelper.showToast(
                                    ResourceUtil.format("$0 $1", new String[]{editTextWrapper.getHint(), inputNull}));
                        }

                        // Stops at the first empty field, so only one toast is shown even if
                        // several fields are empty.
                        return false;
                    }
                }


                // Second pass: any field still invalid now has text in the wrong format. Password
                // fields have no branch here, so they get the generic hint-plus-pattern-wrong
                // message.
                for(int i =0; i< editTextWrapperList.size(); i++){
                    ImageEdittextImage editTextWrapper = editTextWrapperList.get(i);
                    if( !editTextWrapper.getInputState() ){
                        if(editTextWrapper.editType == ImageEdittextImage.EditType.username){
                            String usernameHint = ResourceUtil.format( "$0 $1", new String[]{ResourceUtil.getString(R.string.input_register_username_hint),
                                            ResourceUtil.getString(R.string.input_register_username_error)});
                            MyController.uiHelper.showToast(usernameHint);
                        }
                        else if(editTextWrapper.editType == ImageEdittextImage.EditType.userandmobile){
                            MyController.uiHelper.showToast(
                                    ResourceUtil.getString(R.string.input_username_or_mobile_error));
                        }
                        else{
                            MyController.uiHelper.showToast(ResourceUtil.format("$0 $1", new String[]{editTextWrapper.getHint(), inputPatternWrong}));
                        }

                        return false;
                    }
                }
            }
            // Reached only after both passes find no problem, or when no top activity exists.
            checkResult = true;
        }else{
            MyController.uiHelper.showToast(R.string.network_not_available);
        }
        return checkResult;
    }

    /**
     * Same two-pass check as checkRegisterInputs, but for EditTextWrapper fields that validate
     * themselves, and the message is chosen from the field's hint text rather than a type.
     */
    public static boolean checkInputs(List<EditTextWrapper> editTextWrapperList){
        boolean checkResult = false;
        Activity topActiity = Platform.getInstance().getTopActivity();
        if( isNetworkConnected()){
            if(topActiity != null){
                String inputNull = topActiity.getResources().getString(R.string.input_null);
                String inputPatternWrong = topActiity.getResources().getString(R.string.input_pattern_wrong);
                Logger.log("MyUtility", "====list.size()" + editTextWrapperList.size());
                for(int i =0; i< editTextWrapperList.size(); i++){
                    EditTextWrapper editTextWrapper = editTextWrapperList.get(i);
                    if( !editTextWrapper.validate()  && editTextWrapper.getEditText().getText().toString().length() == 0 ){
                        // A hint containing "6-15" is treated as a constrained field; if it also
                        // contains "(", the username-or-mobile message is used, otherwise the
                        // password message. Example: hint "6-15 chars (name or phone)" picks
                        // username-or-mobile. Any other hint is shown followed by the empty-input
                        // text.
                        if(String.valueOf(editTextWrapper.getEditText().getHint()).contains("6-15")){
                            if(String.valueOf(editTextWrapper.getEditText().getHint()).contains("(")){
                                MyController.uiHelper.showToast(ResourceUtil.format("$0 $1",
                                        new String[]{ResourceUtil.getString(com.valrotra.lib.R.string.input_username_or_mobile),
                                        ResourceUtil.getString(R.string.input_null)}));
                            }
                            else{
                                MyController.uiHelper.showToast( ResourceUtil.format("$0 $1",
                                         new String[]{ResourceUtil.getString(R.string.input_password), ResourceUtil.getString(R.string.input_null)}));
                            }

                        }
                        else{
                            MyController.uiHelper.showToast(editTextWrapper.getEditText().getHint()+ inputNull);
                        }

                        return false;
                    }
                }


                // Pattern pass, with the same hint-based choice of message as the empty pass.
                for(int i =0; i< editTextWrapperList.size(); i++){
                    EditTextWrapper editTextWrapper = editTextWrapperList.get(i);
                    if( !editTextWrapper.validate()){
                          if(editTextWrapper.getEditText().getHint().toString().contains("6-15")){
                              if(editTextWrapper.getEditText().getHint().toString().contains("(")){
                                  MyController.uiHelper.showToast( ResourceUtil.format("$0 $1",
                                          new String[]{ResourceUtil.getString(com.valrotra.lib.R.string.input_username_or_mobile),
                                          inputPatternWrong}) );
                              }
                              else{
                                  MyController.uiHelper.showToast( ResourceUtil.format("$0 $1",
                                                 new String[]{ResourceUtil.getString(R.string.input_password), inputPatternWrong}) );
                              }
                          }
                          else{
                              MyController.uiHelper.showToast(editTextWrapper.getEditText().getHint()+ inputPatternWrong);
                          }

                        return false;
                    }
                }
            }
            checkResult = true;
        }else{
            MyController.uiHelper.showToast(R.string.network_not_available);
        }
        return checkResult;

    }

    /**
     * True as soon as any network the system reports is in the CONNECTED state; false if the
     * service or the list is missing or nothing is connected.
     */
    private static boolean isNetworkConnected() {
        boolean isNetworkConnect = false;
        Activity topActivity = Platform.getInstance().getTopActivity();
        ConnectivityManager mConnectivityManager = (ConnectivityManager) topActivity
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (mConnectivityManager != null) {
            NetworkInfo[] mNetworkInfoArray = mConnectivityManager.getAllNetworkInfo();
            if (mNetworkInfoArray != null && mNetworkInfoArray.length > 0) {
                for (int i = 0; i < mNetworkInfoArray.length; i++) {
                    // Example: with wifi disconnected and mobile data connected, the loop reaches
                    // the mobile entry and stops with true.
                    if (mNetworkInfoArray[i].getState() == NetworkInfo.State.CONNECTED) {
                        isNetworkConnect = true;
                        break;
                    }

                }

            }
        }
        return isNetworkConnect;
    }

    /**
     * Text must be non-null. Keeps the first 3 and last 3 characters with "**" between; for
     * example a 20-character string becomes 8 characters.
     */
    public static CharSequence maskMiddle(String text){
        if(text.length() > MAX_MASK_LENGTH){
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(text.substring(0, 3))
                    .append("**")
                    .append(text.substring(text.length() - 3, text.length()));
            text = stringBuilder.toString();
        }
        return text;
    }

}
