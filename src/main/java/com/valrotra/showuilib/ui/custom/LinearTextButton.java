/*
 * Inflates a button-like row: an inner LinearLayout with a background and a text view, styled from
 * LinearTextButton XML attributes. Clicks on the inner layout are logged and then passed to the
 * listener set with setOnLinearLayoutClickListener, when one is set. The setters swap the text or
 * the background by resource id afterwards.
 */
package com.valrotra.showuilib.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotra.showuilib.R;

import unnamed.ImageTextCallbacks;

public class LinearTextButton extends LinearLayout {

    private LinearLayout linear;
    private TextView text;

    /**
     * Optional; while it is null, clicks are only logged.
     */
    private ImageTextCallbacks.LinearClickListener clickListener;

    public LinearTextButton(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * This constructor inflates the child views with default attributes.
     */
    public LinearTextButton(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.cl_linear_text_button, this, true);

        linear = (LinearLayout) findViewById(R.id.ll_ltb_linear);
        text = (TextView) findViewById(R.id.tv_ltb_text);

        linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("LinearTextButton", "linearButton Click Excute");
                if (clickListener != null) {
                    clickListener.onLinearClick(view);
                }
            }
        });

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LinearTextButton);
        int backgroundId = typedArray.getResourceId(R.styleable.LinearTextButton_ltb_background, -1);
        int textId = typedArray.getResourceId(R.styleable.LinearTextButton_ltb_text, -1);
        // Read as a plain float with a default of 18 and passed to setTextSize(float), which
        // treats it as scaled pixels, so 16 gives 16 sp.
        float textSize = typedArray.getFloat(R.styleable.LinearTextButton_ltb_textSize, 18.0f);

        if (backgroundId != -1) {
            linear.setBackgroundResource(backgroundId);
        }
        if (textId != -1) {
            text.setText(textId);
        }
        // Applied even without the attribute, so the size from the layout is always replaced, by
        // 18 sp when nothing is given.
        text.setTextSize(textSize);
        Log.i("----->>>>>",textSize+"");

        typedArray.recycle();

    }

    public void setOnLinearLayoutClickListener(ImageTextCallbacks.LinearClickListener clickListener) {
        this.clickListener = clickListener;

    }

    /**
     * Takes a string resource id, as ltb_text does.
     */
    public void setTextViewText(int textId) {
        text.setText(textId);
    }

    /**
     * Takes a drawable resource id, as ltb_background does.
     */
    public void setLinearLayoutBackground(int background) {
        linear.setBackgroundResource(background);
    }

}
