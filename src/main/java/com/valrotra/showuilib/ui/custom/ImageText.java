/*
 * Builds a title bar from an inflated layout: a left back area with an image, a title, a centre
 * image and a right-hand text. initView reads the ImageText XML attributes once to set the images,
 * texts and background. It also wires clicks on the back area and the right text to optional
 * listeners that are supplied later through setters. The other methods change text, images and
 * visibility after inflation, and dpToPx converts density-independent sizes for setLeftLogo.
 */
package com.valrotra.showuilib.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotra.showuilib.R;

import unnamed.ImageTextCallbacks;

/**
 * 带图片,左右文字,背景的TextView
 */

public class ImageText extends RelativeLayout {

    private TextView title;
    private TextView rightText;
    private RelativeLayout titleLayout;
    private RelativeLayout leftBackLayout;
    private ImageView leftImage;
    /**
     * Both listeners may stay null; each click handler checks before calling.
     */
    private ImageTextCallbacks.ImageClickListener leftImageListener;
    private ImageTextCallbacks.RightTextClickListener rightTextListener;
    /**
     * inflate with attachToRoot true returns the root it attached to, so this holds this view
     * itself.
     */
    private View rootView;
    private ImageView centerImage;

    public TextView getText() {
        return title;
    }

    /**
     * This constructor inflates the child views with default attributes.
     */
    public ImageText(Context context) {
        super(context);
        initView(context, null);
    }

	public ImageText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(final Context context, AttributeSet attrs) {

        LayoutInflater from = LayoutInflater.from(context);
        rootView = from.inflate(R.layout.cl_image_text, this, true);
        leftBackLayout = (RelativeLayout) findViewById(R.id.layout_back_left);
        rightText = (TextView) findViewById(R.id.tv_it_right);
        titleLayout = (RelativeLayout) findViewById(R.id.layout);
        title = (TextView) findViewById(R.id.tv_it_text);
        centerImage = (ImageView) findViewById(R.id.img_center);
        leftImage = (ImageView) findViewById(R.id.iv_it_image);
        //返回健的点击事件处理
        leftBackLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler sits on the whole back layout, not only on leftImage, so a tap
                // anywhere in that area reaches the listener.
                if (leftImageListener != null) {
                    leftImageListener.onImageClick(v);
                }
            }
        });
        //右边文字的点击事件处理
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightTextListener != null) {
                    // The listener receives the right text as currently shown, with surrounding
                    // whitespace trimmed.
                    rightTextListener.onTvClick(v, rightText.getText().toString().trim());
                }
            }
        });

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageText);
        int textId = typedArray.getResourceId(R.styleable.ImageText_it_text, -1);
        boolean visible = typedArray.getBoolean(R.styleable.ImageText_it_image_visible, true);
        int imageId = typedArray.getResourceId(R.styleable.ImageText_it_image, -1);
        int rightTextId = typedArray.getResourceId(R.styleable.ImageText_itt_right, -1);
        boolean bgTrans = typedArray.getBoolean(R.styleable.ImageText_it_bg, true);
        // Uses 0 as its missing marker, unlike the -1 used for the other ids.
        int bgdrableId = typedArray.getResourceId(R.styleable.ImageText_it_bgdrawable, 0);

        // The background is set before the it_bg check below, so it_bg false clears even a
        // drawable given by it_bgdrawable.
        if (bgdrableId != 0) {
            titleLayout.setBackground(context.getResources().getDrawable(bgdrableId));
        }

        if (imageId != -1) {
            leftImage.setImageResource(imageId);
        }

        if (textId != -1) {
            title.setText(textId);
        }
        // Only hides; when it_image_visible is true or absent, the visibility from the layout is
        // kept.
        if (!visible) {
            leftImage.setVisibility(GONE);
        }

        // it_bg defaults to true, which keeps the background; when false, both calls clear it, the
        // second through the older method name.
        if (!bgTrans) {
            titleLayout.setBackground(null);
            titleLayout.setBackgroundDrawable(null);
        }
        // The right text is set and made visible only when itt_right gives a string; otherwise its
        // text and visibility come from the layout.
        if (rightTextId != -1) {
            rightText.setText(rightTextId);
            rightText.setVisibility(VISIBLE);
        }
        typedArray.recycle();
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, and skips the call when the layout already has that
     * state.
     */
    public void setTitleLayoutVisible(int visible) {
        if (titleLayout != null) {
            if (titleLayout.getVisibility() != visible) {
                titleLayout.setVisibility(visible);
            }
        }
    }

    public void setTitleVisible(int visible) {
        if (title != null) {
            if (title.getVisibility() != visible) {
                title.setVisibility(visible);
            }
        }
    }


    public void setTitle(@StringRes int string) {
        if (title != null) {
            title.setText(string);
        }
    }

    /**
     * Sets the drawable as the centre view's background rather than its image source, so it is
     * drawn to the view's bounds.
     */
    public void  setImgCenter(@DrawableRes int img){
       centerImage.setBackgroundResource(img);
    }
    public void  setImgCenterVisible(int visible){
     centerImage.setVisibility(visible);

    }

    public void setTitle(String title) {
        if (this.title != null) {
            this.title.setText(title);

        }
    }

    /**
     * A null drawable is ignored and the current image stays.
     */
    public void setLeftImageDrawable(Drawable drawable) {
        if (drawable != null) {
            if (leftImage != null) {
                leftImage.setImageDrawable(drawable);
            }
        }

    }

    /**
     * 0 is treated as no resource and leaves the current image.
     */
    public void setLeftImageResource(@DrawableRes int resId) {
        if (resId != 0) {
            leftImage.setImageResource(resId);
        }
    }

    /**
     * Replaces the centre image's layout params with a fixed 108 by 25 dp box, placed 11 dp from
     * the left and 20 dp from the top. Any alignment rules from the layout are lost with the old
     * params.
     */
    public void setLeftLogo() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx(centerImage.getContext(), 108), dpToPx(centerImage.getContext(), 25));
        layoutParams.setMargins(dpToPx(centerImage.getContext(), 11), dpToPx(centerImage.getContext(), 20), 0, 0);
        centerImage.setLayoutParams(layoutParams);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 25 dp at density 1.5 gives 37.5
     * + 0.5 = 38, and 108 dp at density 2.0 gives 216.5, truncated to 216.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 点击返回键的监听事件
     *
     * @param listener
     */
    public void setLeftImageClickListener(ImageTextCallbacks.ImageClickListener listener) {
        this.leftImageListener = listener;
    }

    /**
     * 设置左边返回图片的可见性
     *
     * @param visible
     */
    public void setLeftImageVisbility(int visible) {
        if (leftImage.getVisibility() != visible) {
            leftImage.setVisibility(visible);
        }
    }

    /**
     * 设置右边文字的内容
     *
     * @param id
     */
    public void setRightTvRes(@StringRes int id) {

        if (rightText != null) {
            rightText.setText(id);
        }
    }

    /**
     * 设置右边文字的内容
     *
     * @param string
     */
    public void setRightTvRes(String string) {
        rightText.setText(string);
    }

    /**
     * 设置右边TextView点击事件的监听器
     *
     * @param listener
     */
    public void setRightTvClickListener(ImageTextCallbacks.RightTextClickListener listener) {
        rightTextListener = listener;
    }

    /**
     * 设置右边文字的可见性
     *
     * @param visibility
     */
    public void setRightTvVisbility(int visibility) {
        if (rightText != null) {
            if (rightText.getVisibility() != visibility) {
                rightText.setVisibility(visibility);
            }
        }

    }

 


}
