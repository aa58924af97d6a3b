/*
 * Inflates a layout holding a single text inside a clickable inner LinearLayout and sets its text
 * and colour from LinearText XML attributes. Clicks on that inner layout are logged and then
 * forwarded to an optional listener.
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

public class LinearText extends LinearLayout {

    private TextView text;
    private LinearLayout layout;


    /**
     * Null until setOnLinearLayoutClickListener is called; until then clicks are only logged.
     */
    private ImageTextCallbacks.LinearClickListener clickListener;

    public LinearText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * This constructor inflates the child views with default attributes.
     */
    public LinearText(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.cl_linear_text, this, true);


        text = (TextView) findViewById(R.id.tv_lt_text);
        layout = (LinearLayout) findViewById(R.id.ll_lt_layout);


        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("LinearText", "ll_lt_text Click Excute");
                if (clickListener != null) {
                    clickListener.onLinearClick(view);
                }

            }
        });

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LinearText);
        int textId = typedArray.getResourceId(R.styleable.LinearText_lt_text, -1);
        // Read as a colour resource id, not as a colour value, so the attribute must reference a
        // colour resource; -1 means it was not given.
        int textColor = typedArray.getResourceId(R.styleable.LinearText_lt_text_color, -1);

        if (textId != -1) {
            text.setText(textId);
        }
        if (textColor != -1) {
            // Logs the resource id in hex, not the resolved colour.
            Log.i("TextColor",Integer.toHexString(textColor)+"");
            // Resolves the id to a colour through Resources.getColor before applying it.
            text.setTextColor(getResources().getColor(textColor));
        }
        typedArray.recycle();

    }

    public void setOnLinearLayoutClickListener(ImageTextCallbacks.LinearClickListener clickListener) {
        this.clickListener = clickListener;

    }

}
