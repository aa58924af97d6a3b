/*
 * Base for activities that registers each with ContextHelper, routes numbered dialogs through
 * DialogUtils, and closes screens through toFromActivity. toFromActivity both finishes the
 * activity and removes it from Platform's activity list. showDialogOnMainThread lets any thread
 * ask the current top activity to show a dialog by id, by posting the request to the main thread.
 */
package com.valrotra.wawa.activities;

import android.app.Activity;
import android.app.Dialog;

import com.valrotra.lib.fragment.BaseFragmentActivity;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;

import unnamed.ContextHelper;
import unnamed.DialogUtils;

public class HandleActivity extends BaseFragmentActivity {

    @Override
    public void initContext() {
        ContextHelper.init(this);
    }

    @Override
    public void toFromActivity() {
        try {
            finish();
            // Exceptions from finishing or removal are printed and swallowed, so callers never see
            // them.
            Platform.getInstance().removeActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return DialogUtils.createDialog(this, id);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        try {
            DialogUtils.prepareDialog(this, id, dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在主线程上让顶层界面显示对话框
     *
     * @param dialogId 对话框id
     */
    public static void showDialogOnMainThread(final int dialogId) {
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {

            @Override
            public void execute() {
                Activity activity = Platform.getInstance().getTopActivity();
                // The activity that shows the dialog is chosen when the runnable runs, not when it
                // is posted.
                activity.showDialog(dialogId);
            }
        });
    }

}
