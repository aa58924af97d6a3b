/*
 * Pairs an EditText with a field kind and checks the current text against that kind's pattern.
 * validate picks the pattern and a maximum length from the kind's number. It then replaces every
 * input filter on the view with a length filter of that size and reports whether the whole text
 * matches.
 */
package com.valrotra.wawa.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextWrapper {
    private EditText editText;
    private String regex = "";
    private EditType editType;

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public EditType getEditType() {
        return editType;
    }

    public void setEditType(EditType editType) {
        this.editType = editType;
    }

    public EditTextWrapper(EditText editText, EditType editType) {
        this.editText = editText;
        this.editType = editType;
    }

    public boolean validate() {
        int maxLength = 0;
        switch (this.editType.toValue()) {
            case 0:
                // The lookahead requires at least one letter: abc123 passes, 123456 fails on it,
                // and ab12 fails for being under six characters.
                this.regex = "^(?=.*[a-zA-Z].*)[a-zA-Z0-9]{6,15}$";
                maxLength = 15;
                break;
            case 1:
                this.regex = "^[A-Za-z0-9]{6,15}$";
                maxLength = 15;
                break;
            case 2:
                this.regex = "^[0-9]{4}$";
                maxLength = 4;
                break;
            case 3:
                this.regex = "^\\d{11}$";
                maxLength = 11;
                break;
            case 4:
                // Accepts either the user form above or exactly 11 digits. The limit is 15 so the
                // longer form fits.
                this.regex = "^(((?=.*[a-zA-Z].*)[a-zA-Z0-9]{6,15})|(\\d{11}))$";
                maxLength = 15;
                break;
            case 5:
                this.regex = "^[A-Za-z0-9]{8}$";
                maxLength = 8;
        }

        this.editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        Editable editable = this.editText.getText();
        Matcher mat = Pattern.compile(this.regex).matcher(editable);
        // Both ends are anchored, so find() succeeds only when the entire text matches.
        return mat.find();
    }

    public enum EditType {
        user(0),
        password(1),
        code(2),
        mobile(3),
        userandmobile(4),
        invitecode(5);

        private int value = 0;

        EditType(int value) {
            this.value = value;
        }

        public int toValue() {
            return value;
        }
    }
}
