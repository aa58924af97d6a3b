/*
 * Builds a text input row from an inflated layout: a leading icon, an EditText, a trailing clear
 * icon and an optional password-reveal icon, all set up once from XML attributes in initView. A
 * TextWatcher and a focus listener swap the leading icon between its normal and focus images. They
 * show the clear icon only while there is text, the field has focus and showImageTwo is true.
 * Focus is switched off on blur and switched back on by setInputFocus(true) from touches and
 * layout clicks, which also raises the soft keyboard. setTextChangedContent picks a length limit
 * and a pattern from an EditType, and getInputState reports the match result.
 */
package com.valrotra.showuilib.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valrotra.showuilib.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ImageTextCallbacks;

/**
 * 有前后图片背景编辑框
 */
public class ImageEdittextImage extends RelativeLayout {

    /**
     * Last type passed to setTextChangedContent; null until that method is called.
     */
    public EditType editType;
    private ImageView imageOne, imageTwo;
    private RelativeLayout customEditTextLayout;
    private EditText editText;
    /**
     * 是否已输入文字
     */
    private boolean textEntered = false;
    private ImageView lookImage;
    /**
     * When false, typing and focus changes never make the clear icon visible, though emptying the
     * text or losing focus still hides it.
     */
    private boolean showImageTwo = true;
    /**
     * Toggled by each tap on lookImage; it starts false, so the first tap reports true to
     * lookPasswordListener.
     */
    private boolean passwordVisible = false;

    /**
     * All three listeners are optional; every call site checks for null before invoking them.
     */
    private ImageTextCallbacks.EditTextChangedListener changedListener;
    private ImageTextCallbacks.ImageTwoClickListener imageTwoClickListener;
    private ImageTextCallbacks.LookPasswordListener lookPasswordListener;
    private String hint;
    private Activity activity;

    /**
     * Set only by setTextChangedContent from the text present at that call, so it stays false
     * until that method runs and is not refreshed as the user types.
     */
    private boolean inputValid;
    /**********
     * 软键盘控制
     *************/
    private InputMethodManager imm;

    /**
     * This constructor inflates the child views with default attributes.
     */
    public ImageEdittextImage(Context context) {
        super(context);
        initView(context, null);
    }

    public ImageEdittextImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void setText(String str) {
        editText.setText(str);
    }

    public EditText getEditText() {
        return editText;
    }

    private void initView(final Context context, AttributeSet attrs) {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        activity = (Activity) context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.cl_image_edittext_image, this, true);
        imageOne = (ImageView) findViewById(R.id.iv_ieti_imageone);
        editText = (EditText) findViewById(R.id.et_ieti_edittext);
        imageTwo = (ImageView) findViewById(R.id.iv_ieti_imagetwo);
        lookImage = (ImageView) findViewById(R.id.iv_ieti_look);
        customEditTextLayout = (RelativeLayout) findViewById(R.id.cl_custom_edittext);
        // With attrs null (the one-argument constructor), every lookup below returns its default:
        // -1 for resource ids and true for both visibility flags.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageEdittextImage);
        final int imageOneId = typedArray.getResourceId(R.styleable.ImageEdittextImage_ieti_imageone, -1);
        /**获得焦点或有输入时的图片*/
        final int errorId = typedArray.getResourceId(R.styleable.ImageEdittextImage_ieti_focus_image, -1);
        final int editTextId = typedArray.getResourceId(R.styleable.ImageEdittextImage_ieti_hint, -1);
        final int imageTwoId = typedArray.getResourceId(R.styleable.ImageEdittextImage_ieti_imagetwo, -1);
        // A hidden trailing icon uses INVISIBLE and so keeps its space, while a hidden leading
        // icon below uses GONE and gives its space to the text field.
        boolean imagetwoVisible = typedArray.getBoolean(R.styleable.ImageEdittextImage_ieti_imagetwo_visible, true);
        boolean imageoneVisible = typedArray.getBoolean(R.styleable.ImageEdittextImage_ieti_imageone_visible, true);
        // Fetched through the application context and used by setInputFocus to show the keyboard.
        imm = (InputMethodManager) editText.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //初始化组建值
        if (imagetwoVisible) {
            imageTwo.setVisibility(View.VISIBLE);
        } else {
            imageTwo.setVisibility(View.INVISIBLE);
        }
        if (imageoneVisible) {
            imageOne.setVisibility(View.VISIBLE);
        } else {
            imageOne.setVisibility(View.GONE);
        }
        // -1 means the attribute was absent, so the image or hint from the inflated layout is left
        // in place.
        if (imageOneId != -1) {
            imageOne.setImageResource(imageOneId);
        }
        if (editTextId != -1) {
            editText.setHint(editTextId);
        }
        if (imageTwoId != -1) {
            imageTwo.setImageResource(imageTwoId);
        }

        // Icon state is derived from the text after each change: typing 'a' into an empty focused
        // field sets the focus image and shows the clear icon, and deleting it back to length 0
        // hides the clear icon and restores the normal image.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断是否有文字输入
                if (editText.getText().length() != 0) {
                    imageOne.setImageResource(errorId);
                    textEntered = true;
                }
                // Runs after the non-empty check, so with text present the focus image is already
                // set before the clear icon is decided; hasFocus here is the container's, which is
                // true while the EditText inside it holds focus.
                if (editText.getText().length() == 0) {
                    imageTwo.setVisibility(View.INVISIBLE);
                    imageOne.setImageResource(imageOneId);
                    textEntered = false;
                } else if (showImageTwo && hasFocus()) {
                    imageTwo.setVisibility(View.VISIBLE);
                    textEntered = true;
                }
                // Forwards the raw TextWatcher arguments after the icons are updated, so the
                // listener sees the new icon state.
                if (changedListener != null) {
                    changedListener.onEditTextChanged(editText, s, start, before, count);
                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Puts the cursor after any text the field already holds from the layout.
        editText.setSelection(editText.getText().length());

        // A touch makes the field focusable again before the EditText handles the event, since the
        // focus listener below turns focusability off on blur.
        editText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setInputFocus(true);
                // Returning false lets the EditText handle the touch itself, for example placing
                // the cursor.
                return false;
            }
        });

        //编辑框焦点监听
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasfoucus) {
                // On blur the clear icon is hidden, and the normal image is restored only when no
                // text was entered, so a filled field keeps its focus image.
                if (!editText.hasFocus()) {
                    imageTwo.setVisibility(View.INVISIBLE);
                    if (imageOneId != -1 && !textEntered) {
                        imageOne.setImageResource(imageOneId);
                    }
                    // Makes the field unfocusable, so it cannot take focus again until
                    // setInputFocus(true) is called from a touch or a layout click.
                    setInputFocus(false);

                } else {
                    if (editText.hasFocus()) {
                        // The focus image and the clear icon are applied here only when
                        // ieti_focus_image was given.
                        if (errorId != -1) {
                            imageOne.setImageResource(errorId);
                            if (editText.getText().length() != 0) {
                                if (showImageTwo) {
                                    imageTwo.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }


            }
        });

        imageTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires onTextChanged with empty text, which hides this icon and restores
                // the normal image before the listener is told of the click.
                editText.getText().clear();
                if (imageTwoClickListener != null) {
                    imageTwoClickListener.onImageTwoClick(v);
                }
            }
        });


        // Taps on the surrounding layout focus the field and open the keyboard, so the whole row
        // acts as the input target.
        customEditTextLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setInputFocus(true);
            }
        });

        // Recycling here is fine because the attribute values were already copied into final
        // locals that the listeners capture.
        typedArray.recycle();

        lookImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the icon and the flag change here; applying a visible or hidden input type
                // is left to lookPasswordListener.
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    lookImage.setImageResource(R.drawable.look_password_pressed);
                } else {
                    lookImage.setImageResource(R.drawable.look_password_unpressed);
                }
                if (lookPasswordListener != null) {
                    lookPasswordListener.onLookPasswordChanged(passwordVisible);
                }
            }
        });

    }

    public void setOnMyOnLookPasswordChangeListener(ImageTextCallbacks.LookPasswordListener lookPasswordListener) {
        this.lookPasswordListener = lookPasswordListener;
    }

    /**
     * The focusable flags must be true before requestFocus, because a non-focusable view refuses
     * focus; passing false only clears the flags and does not touch the keyboard.
     */
    public void setInputFocus(boolean focus) {
        editText.setFocusable(focus);
        editText.setFocusableInTouchMode(focus);
        if (focus) {
            editText.requestFocus();
            editText.requestFocusFromTouch();
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * 设置查看密码图标的可见性
     */

    public void setLookPassword() {
        lookImage.setVisibility(VISIBLE);
        lookImage.setImageResource(R.drawable.look_password_unpressed);
    }

    /**
     * 设置EditText的输入类型
     *
     * @param inputType
     */
    public void setEditTextInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public String getEditTextString() {
        return editText.getText().toString();
    }

    /**
     * A null argument is ignored and the current text stays, whereas setText passes any value
     * straight to the EditText.
     */
    public void setEditTextString(String str) {
        if (str != null) {
            editText.setText(str);
        }
    }

    public void setOnImagetwoClickListener(ImageTextCallbacks.ImageTwoClickListener imageTwoClicklistener) {
        this.imageTwoClickListener = imageTwoClicklistener;
    }

    public void setEditTextType(int type) {
        editText.setInputType(type);
    }

    public void setOnCustomEdittextChangedListener(ImageTextCallbacks.EditTextChangedListener customEdittextChangedListener) {
        changedListener = customEdittextChangedListener;
    }

    public void clearText() {
        editText.getText().clear();
    }

    /**
     * Only affects later text or focus changes; a clear icon that is already visible stays until
     * the next update.
     */
    public void setshowImagetwo(boolean show) {
        showImageTwo = show;
    }

    private String regex = "";

    /**
     * The pattern is matched once, here, so call this after the field has its text if
     * getInputState should reflect that text. It replaces any input filters on the field with a
     * single length limit.
     */
    public void setTextChangedContent(EditType type) {
        editType = type;
        int maxLenth = 0;
        // Each case matches an EditType value. For username, 'abc123' passes (six alphanumerics
        // with a letter) while '123456' fails the letter lookahead; the password pattern accepts
        // '123456'.
        switch (editType.toValue()) {
            case 0:
                /**username*/
                maxLenth = 15;
                /**6-15 长度的字母数字组合*/
                regex = "^(?=.*[a-zA-Z].*)[a-zA-Z0-9]{6,15}$";
                break;
            case 1:
                /**password*/
                maxLenth = 15;
                /**6-15 长度的字母数字组合*/
                regex = "^[A-Za-z0-9]{6,15}$";
                break;
            case 2:
                /**code*/
                maxLenth = 4;
                /**4位数字*/
                regex = "^[0-9]{4}$";
                break;
            case 3:
                /**mobile*/
                maxLenth = 11;
                /**正则表达式mobile*/
                regex = "^\\d{11}$";
                break;
            // Accepts either a username as in case 0 or exactly eleven digits: '12345678901'
            // matches the second branch, while the length filter still allows up to 15 characters.
            case 4:
                /**userandmobile*/
                maxLenth = 15;
                /**用户名或mobile*/
                regex = "^(((?=.*[a-zA-Z].*)[a-zA-Z0-9]{6,15})|(\\d{11}))$";
                break;
            case 5:
                maxLenth = 8;
                regex = "^[A-Za-z0-9]{8}$";
                break;

        }
        // setFilters replaces the whole filter array, so any filters given in the layout are
        // dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLenth)});
        CharSequence str = editText.getText();
        int i = str.length();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        // The pattern is anchored with ^ and $, so find tests the whole text and gives the same
        // result as a full match.
        inputValid = matcher.find();
        // Sets the trailing icon to the clear drawable, whatever ieti_imagetwo supplied.
        imageTwo.setImageResource(R.drawable.login_cancel);
    }

    /**
     * Returns false until setTextChangedContent has run.
     */
    public boolean getInputState() {
        return inputValid;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public String getHint() {
        return editText.getHint().toString();
    }
    /**
     * Input kinds for setTextChangedContent, whose switch selects a case by each constant's value.
     * A value with no matching case would leave the length limit at 0, blocking all input, and
     * keep the previous pattern.
     */
    public enum EditType {
        /**
         * username string
         */
        username(0),
        /**
         * password string
         */
        password(1),
        /**
         * code string
         */
        code(2),
        /**
         * mobile string
         */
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
