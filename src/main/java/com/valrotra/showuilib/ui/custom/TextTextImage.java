package com.valrotra.showuilib.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotra.showuilib.R;

import unnamed.ImageTextCallbacks;

/**
 * 左边文字、右边第二段文字和一张可点击的图片的一行
 */
public class TextTextImage extends RelativeLayout {

    private TextView text;
    private TextView secondText;
    private ImageView image;
    private ImageTextCallbacks.ImageClickListener imageClickListener;

    public TextTextImage(Context context) {
        this(context, null);
    }

    public TextTextImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;

        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setTextColor(0xFF333333);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(CENTER_VERTICAL);
        textParams.leftMargin = (int) (12 * density);
        addView(text, textParams);

        image = new ImageView(context);
        // The image needs an id because secondText is placed LEFT_OF it. generateViewId gives one
        // that does not clash with resource ids, and it needs API 17.
        image.setId(View.generateViewId());
        image.setImageResource(android.R.drawable.ic_media_play);
        LayoutParams imageParams = new LayoutParams((int) (20 * density), (int) (20 * density));
        imageParams.addRule(ALIGN_PARENT_RIGHT);
        imageParams.addRule(CENTER_VERTICAL);
        imageParams.rightMargin = (int) (12 * density);
        addView(image, imageParams);
        // The listener field is read at click time, so setOnImageClickListener works after
        // construction. Without a listener a click does nothing.
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageClickListener != null) {
                    imageClickListener.onImageClick(v);
                }
            }
        });

        secondText = new TextView(context);
        secondText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        secondText.setTextColor(0xFF888888);
        LayoutParams secondParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // secondText ends 8 dp left of the image, so a long second text grows leftward toward the
        // first text.
        secondParams.addRule(LEFT_OF, image.getId());
        secondParams.addRule(CENTER_VERTICAL);
        secondParams.rightMargin = (int) (8 * density);
        addView(secondText, secondParams);

        // Only tti_text is read from XML. secondText is set only through setSecondText.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextTextImage);
        text.setText(typedArray.getText(R.styleable.TextTextImage_tti_text));
        typedArray.recycle();
    }

    public void setSecondText(String content) {
        secondText.setText(content);
    }

    public void setOnImageClickListener(ImageTextCallbacks.ImageClickListener listener) {
        imageClickListener = listener;
    }
}
