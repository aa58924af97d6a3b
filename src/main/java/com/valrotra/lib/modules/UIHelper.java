/*
 * Provides main-thread UI services: one progress dialog with a loading animation, a shared toast,
 * dip/pixel conversion, and screen, status-bar and navigation-bar sizes read from the top
 * activity. Progress-dialog calls may come from any thread. They change progressDialogState at
 * once, then post the real dialog work to the main looper through mainThreadHandler, so onLoad
 * must run before anything that posts. The dialog's show and dismiss listeners move the state to
 * SHOW and back to HIDE. A close request that arrives while the dialog is still opening is held in
 * requestDismiss and carried out in the show listener.
 */
package com.valrotra.lib.modules;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrotra.lib.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.ConfigPrefs;
import unnamed.ErrorLog;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.StringUtil;

/**
 * UI辅助类
 */
public class UIHelper extends Module {
    //进程条对话框状态
    private final static int HIDE = 0;
    /**
     * Dialog lifecycle. HIDE means no dialog. READY_SHOW means a show was requested but the show
     * listener has not fired yet. SHOW means the dialog is visible. READY_HIDDEN means a dismiss
     * is under way, until the dismiss listener resets the state to HIDE.
     */
    private final static int READY_SHOW = 1;
    private final static int SHOW = 2;
    private final static int READY_HIDDEN = 3;

    /**
     * Screen density, captured once in onLoad. It is 0 until then, so dp2px returns 0 and px2dp
     * does not return a usable number before load.
     */
    private float density;
    private Handler mainThreadHandler;
    private AnimationDrawable animationDrawable;
    private Dialog progressDialog;
    private TextView progressTextView;
    private ImageView mProgressAnim;
    private Toast commonToast;
    private TextView toastText;
    private View toastView;
    /**
     * Set by closeProgressDialog when a close arrives during READY_SHOW. The show listener
     * consumes it and dismisses at once instead of entering SHOW. Every new show request clears
     * it.
     */
    private boolean requestDismiss;
    //当前状态
    private int progressDialogState = HIDE;

    @Override
    protected void onLoad(Parameter parameters) {
        // Bound to the main looper, so runnables posted from any thread run on the UI thread.
        mainThreadHandler = new Handler(Looper.getMainLooper());//初始化主线程
        density = kernel.getContext().getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDump() {
    }

    /**
     * 显示进度条对话框
     *
     * @param cancelable the cancelable
     */
    public void showProgressDialog(boolean cancelable) {
        // Uses the default loading string resource, with the top activity as the dialog context.
        showProgressDialog(Platform.getInstance().getTopActivity(), ResourceUtil
                .getString(R.string.network_loading_loading), cancelable);
    }

    /**
     * 显示进度条对话框
     *
     * @param msg        显示信息
     * @param cancelable the cancelable
     */
    public void showProgressDialog(String msg, boolean cancelable) {

        Logger.debug("UIHelper","showProgressDialog..." );
        //执行显示
        showProgressDialog(Platform.getInstance().getTopActivity(), msg, cancelable);
    }

    /**
     * 显示进度条对话框
     *
     * @param context    the context
     * @param msg        the msg
     * @param cancelable the cancelable
     */
    public void showProgressDialog(final Context context, String msg, final
    boolean cancelable) {
        //已经显示
        if (progressDialogState == SHOW || progressDialogState ==
                READY_SHOW) {
            // A show request while a dialog is open or opening is ignored, so the first message
            // and cancelable setting stay.
            return;
        }

        //消息为空的情况
        if (!StringUtil.hasText(msg)) {
            // A null or blank message falls back to the refreshing string resource.
            msg = ResourceUtil
                    .getString(R.string.cube_ptr_refreshing);
        }

        final String msg2 = msg;
        // The flag and state are set on the calling thread before posting. A closeProgressDialog
        // that follows right away therefore sees READY_SHOW and defers the close rather than
        // losing it.
        requestDismiss = false;
        progressDialogState = READY_SHOW;

        post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                try {
                    if (progressDialog == null) {
                        // The dialog is built only when none exists. The dismiss listener nulls
                        // it, so each show after a full dismiss creates a fresh Dialog with this
                        // context and cancelable flag.
                        createProgressDialog(context, cancelable);
                    }
                    progressTextView.setText(msg2);
                    // showDialogSafe posts again, so the actual show runs on a later main-thread
                    // turn.
                    showDialogSafe();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the dialog is dropped and the state returns to HIDE, so the guard
                    // above does not block later show requests.
                    progressDialog = null;
                    progressDialogState = HIDE;
                }
            }
        });
    }

    /**
     * 关闭进度条对话框
     */
    public void closeProgressDialog() {
        // Only READY_SHOW and SHOW do anything. In HIDE or READY_HIDDEN the call has no effect, so
        // repeated closes during a dismissal start nothing new.
        switch (progressDialogState) {
            case READY_SHOW:
                // The window is not up yet, so the close is only recorded. The show listener
                // dismisses the dialog as soon as it appears.
                requestDismiss = true;
                break;

            case SHOW:
                dismissDialogSafe();
                break;
        }
    }

    /**
     * @param context    the context
     * @param cancelable the cancelable
     */
    private void createProgressDialog(Context context, final boolean cancelable) {
        progressDialog = new Dialog(context, R.style.show_transparent_dialog);
        progressDialog.setContentView(R.layout.show_progress_dialog);
        progressTextView =
                (TextView) progressDialog.findViewById(R.id.progress_dialog_text);
        mProgressAnim = (ImageView) progressDialog.findViewById(R.id.progress_anim);
        // The layout's ImageView background must be an AnimationDrawable or this cast throws.
        // showProgressDialog catches that and resets the state to HIDE.
        animationDrawable = (AnimationDrawable) mProgressAnim.getBackground();

        progressDialog.setCancelable(cancelable);
        progressDialog.setOnShowListener(new DialogInterface.OnShowListener() { // 对话框显示监听
            @Override
            public void onShow(DialogInterface dialog) {
                // Serves a close that arrived during READY_SHOW, right after the window appears.
                if (requestDismiss) {
                    requestDismiss = false;
                    dismissDialogSafe();
                } else {
                    progressDialogState = SHOW;
                }
            }
        });
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() { //对话框取消监听
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the dialog and text view makes the next show rebuild them.
                // animationDrawable and mProgressAnim still point at the old views until that
                // rebuild.
                progressDialogState = HIDE;
                progressDialog = null;
                progressTextView = null;
            }
        });
    }

    /**
     * 在主线程安全关闭对话框
     */
    private void dismissDialogSafe() {
        post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                try {
                    // READY_HIDDEN stops closeProgressDialog from starting a second dismiss while
                    // this one runs; the dismiss listener then sets HIDE. If there is no dialog,
                    // the state goes straight to HIDE.
                    progressDialogState = READY_HIDDEN;
                    if (progressDialog != null) {
                        if (animationDrawable != null)
                        {
                            animationDrawable.stop();
                        }

                        progressDialog.dismiss();
                    } else {
                        progressDialogState = HIDE;
                    }
                } catch (Exception e) {
                    ErrorLog.log("Dismiss ProgressDialog throw Exception : ");
                    ErrorLog.log(e);
                } finally {
                    // The finally block stops the animation whether or not dismiss threw.
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                }
            }
        });
    }


    /**
     * 强制安全显示进度条对话框
     */
    private void showDialogSafe() {
        post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                try {
                    // Re-sets READY_SHOW on the main thread. The show listener later moves it to
                    // SHOW, or dismisses if a close was requested in the meantime.
                    progressDialogState = READY_SHOW;
                    if (progressDialog != null) {
                        progressDialog.show();
                        if(animationDrawable != null){// 启动动画
                            animationDrawable.start();
                        }
                    } else {
                        progressDialogState = HIDE;
                    }
                } catch (Exception e) {
                    ErrorLog.log("Show ProgressDialog throw Exception : ");
                    ErrorLog.log(e);
                    if(animationDrawable != null){// 停止动画
                        animationDrawable.stop();
                    }
                    // A failed show resets the state to HIDE so later show calls are accepted.
                    progressDialogState = HIDE;
                }
            }
        });
    }

    /**
     * 将Dip转像素
     *
     * @param dip the dip
     * @return int int
     */
    public int dp2px(int dip) {
        // Rounds to the nearest pixel for non-negative input. With density 2.75, 10 dip gives 27.5
        // + 0.5 = 28.0, which casts to 28.
        return (int) ((dip * density) + 0.5f);
    }

    /**
     * 将像素转Dip(float格式)
     *
     * @param pixel the pixel
     * @return float
     */
    public float px2dp(int pixel) {
        // No rounding: with density 2.75, 28 px gives about 10.18 dp.
        return (pixel / density);
    }

    /**
     * 将Runnable传递给主线程运行
     *
     * @param r the r
     */
    public void post2MainThread(AbstractRunnable r) {
        // Always queues, even when called on the main thread, so the runnable runs after the
        // current main-thread task.
        mainThreadHandler.post(r);
    }

    /**
     * Post 2 main thread delayed.
     *
     * @param r     the r
     * @param delay the delay
     */
    public void post2MainThreadDelayed(AbstractRunnable r, long delay) {
        mainThreadHandler.postDelayed(r, delay);
    }


    /**
     * 显示Toast
     *
     * @param msg
     */

    public void showToast(final String msg) {
        // A null message shows nothing; any other message shows a short toast.
        if (msg != null) {
            showToastLong(msg, false);
        }
    }

    /**
     * Toast提醒
     *
     * @param message
     * @param longTime
     */
    public void showToastLong(final String message, final boolean longTime) {

        post2MainThread(new AbstractRunnable() {

            @Override
            public void execute() {
                try {

                    // One Toast is kept and reused, so a new message replaces the current text
                    // instead of queueing another toast. It is built with the platform context
                    // rather than an activity.
                    if (commonToast == null) {
                        commonToast = Toast.makeText(Platform.getInstance().getContext(), message, Toast.LENGTH_SHORT);
                    }

                    if (longTime) {
                        commonToast.setDuration(Toast.LENGTH_LONG);
                    } else {
                        commonToast.setDuration(Toast.LENGTH_SHORT);
                    }

                    commonToast.setText(message);
                    commonToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 70);
                    // This later setGravity call sets the final placement, so the toast appears
                    // centered with no offset.
                    commonToast.setGravity(Gravity.CENTER, 0, 0);
                    commonToast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 关闭即将显示的提示
     */
    public void closeToast() {

        if (commonToast != null) {
            // Cancels the shared toast. A later showToast reuses the same object.
            commonToast.cancel();
        }
    }

    /**
     * 根据ID Toast提醒
     *
     * @param msg the string resource id
     */
    public void showToast(int msg) {
        Activity ct = Platform.getInstance().getTopActivity();
        // Nothing is shown when there is no top activity or the resource string is empty.
        if (ct != null) {
            String message = ct.getResources().getString(msg);

            if (message != null && !message.equals("")) {
                showToast(message);
            }
        }
    }

    /**
     * Gets out metrice.
     *
     * @return the out metrice
     */
    private DisplayMetrics getOutMetrice() {
        // Reads the top activity's default display, so a top activity must exist.
        DisplayMetrics dm = new DisplayMetrics();
        Platform.getInstance().getTopActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        return dm;
    }

    /**
     * Gets screen x.
     *
     * @return the screen x
     */
    public int getScreenX() {

        // The width is measured once and cached in ConfigPrefs. A stored 0 counts as not cached
        // and is measured again. Later rotation or display changes are not picked up.
        if (ConfigPrefs.getInt("screenX") == 0) {
            ConfigPrefs.putInt("screenX", getOutMetrice().widthPixels);
        }

        return ConfigPrefs.getInt("screenX");
    }

    /**
     * Gets screen y.
     *
     * @return the screen y
     */
    public int getScreenY() {

        if (ConfigPrefs.getInt("screenY") == 0) {
            ConfigPrefs.putInt("screenY", getOutMetrice().heightPixels);
        }

        return ConfigPrefs.getInt("screenY");
    }

    /**
     * Gets has virtual key screen y.
     *
     * @return the has virtual key screen y
     */
    @SuppressWarnings("unchecked")
    public int getHasVirtualKeyScreenY() {
        // Stays 0 if the reflective call fails.
        int dpi = 0;
        Display display = Platform.getInstance().getTopActivity()
                .getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class c;
        try {
            // Display.getRealMetrics is called through reflection. It reports the full display
            // height, including the area used by system bars, which getMetrics leaves out.
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            dpi = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dpi;
    }

    /**
     * Sets virtual key gone.
     */
    public void setVirtualKeyGone() {
        // From KITKAT on, SYSTEM_UI_FLAG_IMMERSIVE is added so the bars stay hidden while the user
        // touches the screen. Older versions get the same flags without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Platform.getInstance().getTopActivity().getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            Platform.getInstance().getTopActivity().getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public static int getStatusBarHeight() {
        Rect frame = new Rect();
        Platform.getInstance().getTopActivity().getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        // The top edge of the visible frame is taken as the status bar height. A value of 0
        // triggers the reflective lookup.
        int statusBarHeight = frame.top;
        if (statusBarHeight == 0) {
            statusBarHeight=getStatusBarHeightByReflection(Platform.getInstance().getTopActivity());
        }
        return statusBarHeight;
    }

    public static int getStatusBarHeightByReflection(Context context ){
        Class<?> c = null;
        // Fallback pixel value returned if any reflective step fails.
        int height = 38;
        try {
            // Reads the dimension resource id from the platform's internal R.dimen class, then
            // converts it to pixels with the given context's resources.
            c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            height = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }
}
