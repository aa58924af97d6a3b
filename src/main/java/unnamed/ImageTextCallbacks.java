package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * The listeners of the showuilib custom views.
 */
public class ImageTextCallbacks {
    public interface ImageClickListener {
        void onImageClick(View view);
    }

    public interface ImageTwoClickListener {
        void onImageTwoClick(View view);
    }

    public interface RightTextClickListener {
        void onTvClick(View view, String text);
    }

    public interface OnRelativeLayoutClickListener {
        void onRelativeLayoutClick(View view);
    }

    public interface LinearClickListener {
        void onLinearClick(View view);
    }

    /**
     * These are the arguments of TextWatcher.onTextChanged, with the changed EditText in front so
     * one listener can serve several fields.
     */
    public interface EditTextChangedListener {
        void onEditTextChanged(EditText editText, CharSequence s, int start, int before, int count);
    }

    /**
     * visible is the new state after the toggle.
     */
    public interface LookPasswordListener {
        void onLookPasswordChanged(boolean visible);
    }
}
