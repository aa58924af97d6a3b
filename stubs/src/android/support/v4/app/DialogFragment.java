// Stands in for the Android support library (android.support.v4.app): a fragment shown in its own Dialog while
// it is started; dismissing the dialog removes the fragment.
package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;

public class DialogFragment extends Fragment {
    public static final int STYLE_NO_FRAME = 2;

    private int mStyle;
    private int mTheme;
    private Dialog mDialog;
    private boolean mDismissed;

    public void setStyle(int style, int theme) {
        mStyle = style;
        // The library also turns STYLE_NO_FRAME into a panel theme when theme is 0; this stub
        // keeps the theme as given.
        mTheme = theme;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), mTheme);
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDialog != null) {
            mDialog.hide();
        }
    }

    @Override
    LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        return mDialog != null ? LayoutInflater.from(mDialog.getContext()) : super.getLayoutInflater(savedInstanceState);
    }

    @Override
    void performCreateView() {
        mDialog = onCreateDialog(null);
        if (mStyle == STYLE_NO_FRAME) {
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismiss();
            }
        });
        super.performCreateView();
        if (getView() != null) {
            mDialog.setContentView(getView());
        }
    }

    @Override
    void performDestroyView() {
        super.performDestroyView();
        if (mDialog != null) {
            mDismissed = true;
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
