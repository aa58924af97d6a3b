/*
 * Button that draws its own rounded background: one colour when enabled, another while pressed,
 * and a fixed grey when disabled, with optional replacement text while disabled. initAttributes
 * reads the text, the disabled-text id, both colour resources and the border flag, then sets the
 * enabled background. setEnabled swaps the background and text each time the enabled state
 * changes.
 */
package com.valrotra.wawa.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.valrotra.wawa.R;

import unnamed.ResourceUtil;

/**
 * 自定义button, 增加了禁用状态样式
 */
public class SJButton extends AppCompatButton {

    /**
     * Text captured from the layout before any disabled text is applied; setEnabled(true) puts it
     * back.
     */
    private CharSequence originalText;
    private int unClickTextId;
    private int enabledColorRes;
    private int pressedColorRes;
    private boolean hasBorder;

    public SJButton(Context context) {
        super(context);
        // Without attributes the field would default to 0, which setEnabled would treat as a
        // string id, so -1 is used to mean no disabled text.
        unClickTextId = -1;
    }

    public SJButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SJButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Padding is cleared before the custom background is applied.
        setPadding(0, 0, 0, 0);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SJButton);
        originalText = getText();
        unClickTextId = ta.getResourceId(0, -1);
        enabledColorRes = ta.getResourceId(1, -1);
        pressedColorRes = ta.getResourceId(2, -1);

        // Defaults to true; when false, the borderless text appearance is applied.
        hasBorder = ta.getBoolean(3, true);
        setBackground(createStateDrawable(createRoundDrawable(enabledColorRes), createRoundDrawable(pressedColorRes)));
        if (!hasBorder) {
            setTextAppearance(context, R.style.BTNoBorderless);
        }
        ta.recycle();
    }

    /**
     * @param unClickTextId 不允许点击(setEnabled(false))时的文案id
     */
    public void setUnClickText(@StringRes int unClickTextId) {
        this.unClickTextId = unClickTextId;
        // Disabling right away makes the new text visible immediately.
        setEnabled(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            setBackground(createRoundDrawable(R.color.C_A3A2A2));

            if (unClickTextId != -1) {
                setText(unClickTextId);
            }
        } else {
            // enabledColorRes is 0 only when the attribute constructors never ran, in which case
            // the background is not rebuilt.
            if (enabledColorRes != 0) {
                setBackground(createStateDrawable(createRoundDrawable(enabledColorRes), createRoundDrawable(pressedColorRes)));
            }
            setText(originalText);
        }
    }

    private GradientDrawable createRoundDrawable(@ColorRes int colorId) {
        // Every background built this way uses the radius from the x500 dimension resource and has
        // no stroke.
        return createGradientDrawable(colorId, ResourceUtil.getDimension(R.dimen.x500), 0, -1);
    }

    private GradientDrawable createSolidDrawable(@ColorRes int colorId, float radius) {
        return createGradientDrawable(colorId, radius, 0, -1);
    }

    private GradientDrawable createGradientDrawable(@ColorRes int colorId, float radius, int strokeWidth, @ColorRes int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ResourceUtil.getColor(colorId));
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(radius);
        // A stroke is drawn only when both a width and a stroke colour are given.
        if (strokeWidth != 0 && strokeColor != -1) {
            gradientDrawable.setStroke(strokeWidth, ResourceUtil.getColor(strokeColor));
        }
        return gradientDrawable;
    }

    private StateListDrawable createStateDrawable(Drawable stateEnabled, Drawable statePress) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first matching state set. The pressed-and-enabled entry must
        // therefore come before the empty set, which matches every state and acts as the fallback.
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, statePress);
        stateListDrawable.addState(new int[]{}, stateEnabled);
        return stateListDrawable;
    }

}
