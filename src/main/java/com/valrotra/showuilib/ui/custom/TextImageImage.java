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
 * 左边文字、右边一张可点击的圆形图片（如头像）的一行
 */
public class TextImageImage extends RelativeLayout {

    private TextView text;
    private ImageView imageTwo;
    private ImageTextCallbacks.ImageTwoClickListener imageTwoClickListener;

    public TextImageImage(Context context) {
        this(context, null);
    }

    public TextImageImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp: 12 dp is 36 px at density 3.
        float density = getResources().getDisplayMetrics().density;

        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setTextColor(0xFF333333);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(CENTER_VERTICAL);
        textParams.leftMargin = (int) (12 * density);
        addView(text, textParams);

        // The placeholder avatar shows until a caller sets another image through
        // getRightImageView.
        imageTwo = new RoundImageView(context);
        imageTwo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageTwo.setImageResource(R.drawable.edit_profile_head_portrait);
        LayoutParams imageParams = new LayoutParams((int) (48 * density), (int) (48 * density));
        imageParams.addRule(ALIGN_PARENT_RIGHT);
        imageParams.addRule(CENTER_VERTICAL);
        imageParams.rightMargin = (int) (12 * density);
        addView(imageTwo, imageParams);
        // The listener field is read at click time, so it can be set or replaced after
        // construction. With none set, a click does nothing.
        imageTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageTwoClickListener != null) {
                    imageTwoClickListener.onImageTwoClick(v);
                }
            }
        });

        // Text comes only from tii_text. The array is recycled straight away and must not be read
        // after recycle.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextImageImage);
        text.setText(typedArray.getText(R.styleable.TextImageImage_tii_text));
        typedArray.recycle();
    }

    public void setImageTwoVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the image takes no room in the row.
        imageTwo.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public ImageView getRightImageView() {
        return imageTwo;
    }

    public void setOnImagetwoClickListener(ImageTextCallbacks.ImageTwoClickListener listener) {
        imageTwoClickListener = listener;
    }
}
