/*
 * Base for the dialogs shown in turn by MainDialogListActivity. Each instance reads its list of
 * MainDialogData from the DATA_KEY argument, keeps a reference to the host while attached to a
 * MainDialogListActivity, and closeDialog asks that host to show the next dialog.
 */
package com.valrotra.wawa.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valrotra.wawa.activities.MainDialogListActivity;
import com.valrotra.wawa.model.MainDialogData;

import java.util.ArrayList;

import unnamed.JsonUtils;
import unnamed.Logger;

/**
 * 通过调用Activity#showNextDialog来显示下一个弹窗
 */
public abstract class MainDialogFragment extends android.support.v4.app.Fragment {

    public static final String DATA_KEY = "data";

    protected ArrayList<MainDialogData> dialogDataList;

    private MainDialogListActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dialogDataList = (ArrayList<MainDialogData>) getArguments().getSerializable(DATA_KEY);
            Logger.debug("MainDialogFragment", "38-----onCreate--->" + JsonUtils.toJson(dialogDataList));
        } else {
            // Without arguments the dialog closes at once, moving the host to the next one.
            closeDialog();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Under any other host activity stays null and closeDialog does nothing.
        if (context instanceof MainDialogListActivity) {
            activity = (MainDialogListActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so closeDialog after detaching does nothing.
        activity = null;
    }

    protected void closeDialog() {
        if (activity != null) {
            activity.showNextDialog();
        }
    }
}
