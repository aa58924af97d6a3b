/*
 * EditText whose behaviour is set from SJEditText attributes. It can swallow the editor's
 * unspecified and done actions, undo pastes containing characters outside the XML 1.0 ranges, cap
 * the length, and accept only letters, digits and CJK ideographs. Everything is wired once in
 * initAttributes. The paste check uses a TextWatcher that saves the text and cursor before each
 * change and restores them when the pasted text fails containsInvalidChar, and the restoringText
 * flag stops that restore from being checked as a new edit.
 */
package com.valrotra.wawa.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valrotra.wawa.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.Logger;

/*
 * 集成基本功能
 *      编辑多行情况，是否响应回车事件
 *      是否支持多余2个字符
 *      是否支持表情
 *      限制输入长度
 */
public class SJEditText extends AppCompatEditText {
    /**
     * When false, the editor-action listener consumes unspecified and done actions.
     */
    private boolean enterEnabled;
    private boolean validateChars;
    private int maxLength;
    /**
     * True from the restoring setText until that call's own onTextChanged callback clears it.
     */
    private boolean restoringText;
    private String lastText;
    private int selectionPosition;
    private boolean allowSymbols;
    /**
     * Collected filters are installed together, since setFilters replaces any filters set before.
     */
    private List<InputFilter> inputFilters=new ArrayList<>();

    public SJEditText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public SJEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SJEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SJEditText);
        enterEnabled = ta.getBoolean(0, true);
        validateChars = ta.getBoolean(1, true);
        allowSymbols=ta.getBoolean(2,true);
        // -1 means no length limit.
        maxLength = ta.getInteger(3, -1);
        ta.recycle();
        Logger.log("SJEditText", "77-----initEditText--->" + maxLength);

        if (!enterEnabled) {
            this.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returning true marks the action as handled, so these two actions do nothing
                    // further; other actions keep their default handling.
                    return actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE;
                }
            });
        }
        if (!validateChars) {
            this.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (!restoringText) {
                        // Keep track of the selection and text upon which the user types
                        selectionPosition = getSelectionEnd();
                        lastText = s.toString();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!restoringText) {
                        // Changed something in the text
                        try {
                            // Only insertions of two or more characters are checked, so single
                            // typed characters always pass; the added text is read starting at the
                            // cursor position saved before the change.
                            if (count >= 2) { // Paste action
                                // Check if we pasted invalid characters
                                CharSequence addedText = s.subSequence(selectionPosition,
                                        selectionPosition + count);
                                if (containsInvalidChar(addedText.toString())) {
                                    // Invalid characters found, undo paste action
                                    restoringText = true;
                                    // restoringText is set just before this because setText fires
                                    // this watcher again; that nested onTextChanged sees the flag
                                    // and resets it instead of checking again.
                                    setText(lastText);
                                    CharSequence text = getText();
                                    if (text instanceof Spannable) {
                                        // After the restore, the cursor goes to the end of the
                                        // text.
                                        Selection.setSelection((Spannable) text, text.length());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        restoringText = false;
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        if (maxLength != -1) {
            inputFilters.add(new InputFilter.LengthFilter(maxLength));
        }
        if(!allowSymbols){
            inputFilters.add(new AlphanumericFilter());
        }
        if(inputFilters!=null&&inputFilters.size()>0){
            this.setFilters(inputFilters.toArray(new InputFilter[]{}));
        }
    }


    /**
     * Returns true as soon as any character fails isValidChar; an empty string returns false.
     */
    public static boolean containsInvalidChar(String input) {
        boolean isInvalid = false;
        for (int i = 0, n = input.length(); i < n; i++) {
            if (!isValidChar(input.charAt(i))) {
                isInvalid = true;
                break;
            }
        }
        return isInvalid;
    }

    // XML 1.0 character ranges, plus NUL
    private static boolean isValidChar(char c) {
        return c == 0x0 || c == 0x9 || c == 0xA || c == 0xD || c >= 0x20 && c <= 0xD7FF || c >= 0xE000 && c <= 0xFFFD || c >= 0x10000 && c <= 0x10FFFF;
    }


    /**
     * 禁止表情输入
     */
    class AlphanumericFilter implements InputFilter {
        /**
         * Accepts only a source made entirely of ASCII letters, digits and CJK unified ideographs,
         * e.g. "ab12" passes but "ab!" is rejected as a whole.
         */
        private Pattern pattern = Pattern.compile("^[0-9a-zA-Z\u4e00-\u9fff]+$");

        private AlphanumericFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole inserted chunk is dropped, not just its bad characters; a deletion passes
            // an empty source, which also gets empty back and so stays a deletion.
            if(!pattern.matcher(source.toString()).matches()){
                return "";
            }
            return source;
        }
    }
}
