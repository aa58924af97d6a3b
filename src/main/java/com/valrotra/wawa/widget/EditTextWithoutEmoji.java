/*
 * Text field that keeps emoji out in two ways: an EmojiInputFilter on its input, and a text
 * watcher. When GlobalConfig.emoji is false, the watcher checks each newly inserted run of
 * characters and restores the previous text if any of them is rejected. beforeTextChanged saves
 * the text and cursor, and onTextChanged inspects the insertion. The ignoreChange flag lets the
 * watcher skip the change caused by its own setText.
 */
package com.valrotra.wawa.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.valrotra.wawa.model.GlobalConfig;

import unnamed.EmojiInputFilter;
import unnamed.Logger;

/**
 * @Feature 自定义EditText， 目前主要是为了去除，键盘输入的 emoji
 */

public class EditTextWithoutEmoji extends EditText {

    public final static int EMOJI_FILTER_MODE = 1;

    /**
     * Read from android:maxLength only by the two-argument constructor, with -1 when absent. The
     * other constructors leave it at 0, so those fields get no length filter.
     */
    private int maxLength;


    private String lastText;
    //拿到键盘输入时光标的位置，并在输入之前保存当前的文本
    private int cursorPosition;
    //使用该字段来作为改变文本内容的开关
    private boolean ignoreChange;

    private TextWatcher textWatcher= new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!ignoreChange) { //如果可以响应文本改变事件
                //保存文本，并获取光标位置
                cursorPosition = getSelectionEnd();
                lastText = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ignoreChange) {  //如果是方法内部引起的需要改变文本，就改回开关，下次文本改变时就可以响应了
                ignoreChange = false;
            } else {
                //用户输入了
                try {
                    // count is the number of inserted characters, taken to start at the cursor
                    // position saved before the change. Deletions have count 0 and are never
                    // checked.
                    if (count>=1 && !GlobalConfig.emoji) {
                        //表情要去除，去除用户输入的表情符号
                        String inputString = s.subSequence(
                                cursorPosition, cursorPosition + count).toString();//截取新字符串
                        if (containsEmoji(inputString)) {
                            //如果包含了忽略字符，恢复文本并把光标移到末尾
                            ignoreChange = true;
                            // setText calls this watcher again. With ignoreChange set,
                            // beforeTextChanged keeps the saved state and onTextChanged only
                            // clears the flag, so the restored text is not checked or undone.
                            setText(lastText);
                            CharSequence ch = getText();
                            if (ch instanceof Spannable) {
                                Spannable spanText = (Spannable) ch;
                                Selection.setSelection(spanText, ch.length());
                            }
                        }
                    }

                } catch (Exception ex) {
                    // A failure, such as a saved cursor outside the new text, is printed and the
                    // edit is left as typed.
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };


    public int getMaxLength() {
        return maxLength;
    }

    public EditTextWithoutEmoji(Context context) {
        super(context);
        initInput();
    }

    public EditTextWithoutEmoji(Context context, AttributeSet attrs) {
        super(context, attrs);
        final String NS = "http://schemas.android.com/apk/res/android";
        maxLength=attrs.getAttributeIntValue(NS,"maxLength",-1);
        initInput();
    }

    public EditTextWithoutEmoji(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInput();
    }

    private void initInput(){
        this.addTextChangedListener(textWatcher);
        // A length filter is only added for a positive maxLength; 0 or -1 means no limit was
        // given.
        if (maxLength > 0) {
            setFilters(new InputFilter[]{new EmojiInputFilter(),new InputFilter.LengthFilter(maxLength)});
        } else {
            setFilters(new InputFilter[]{new EmojiInputFilter()});
        }
    }


    private static boolean containsEmoji(String source) {
        boolean isEmoji = false;
        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isAllowedChar(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                isEmoji = true;
                break;
            }
        }

        return isEmoji;
    }

    /**
     * A char outside every allowed range counts as emoji. Surrogate chars, 0xD800 to 0xDFFF, fall
     * outside, so any character above 0xFFFF, stored as a surrogate pair, is rejected. So are
     * control chars below 0x20 other than tab, newline and carriage return.
     */
    private static boolean isAllowedChar(char codePoint) {
        Logger.debug("tag","====codePoint hex string :"+Integer.toHexString(codePoint)+":");
        // These three characters lie inside the allowed range 0x20 to 0xD7FF, so they are rejected
        // by name.
        if (codePoint == '\u270C' || codePoint =='\u263A' || codePoint =='\u270A' ){
            return false;
        }
        return (codePoint == 0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

}
