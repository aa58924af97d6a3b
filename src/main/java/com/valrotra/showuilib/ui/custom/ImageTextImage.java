/*
 * Builds a clickable row from an inflated layout: a leading image, a text and an optional trailing
 * image. initView fills the three views from ImageTextImage XML attributes. A click anywhere on
 * the inner layout is logged and then passed to the listener set through
 * setOnRelativeLayoutClickListener, if one is set. The setters change the trailing image and the
 * text afterwards.
 */
package com.valrotra.showuilib.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotra.showuilib.R;

import unnamed.ImageTextCallbacks;

/**
 * 文字前面的一张图片和后面可选的图片
 */
public class ImageTextImage extends RelativeLayout {

    private ImageView imageOne, imageTwo;
    private TextView text;
    private RelativeLayout layout;

  
    /**
     * Optional; while it is null, row clicks are only logged.
     */
    private ImageTextCallbacks.OnRelativeLayoutClickListener clickListener;

    public ImageTextImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * This constructor inflates the child views with default attributes.
     */
    public ImageTextImage(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.cl_image_text_image, this, true);

        imageOne = (ImageView) findViewById(R.id.iv_iti_imageone);
        text = (TextView) findViewById(R.id.tv_iti_text);
        imageTwo = (ImageView) findViewById(R.id.iv_iti_imagetwo);
        layout = (RelativeLayout) findViewById(R.id.cl_rl_iti);

     
        // The handler is on the inner layout rather than on this view, so it fires for taps within
        // that layout's area.
        layout.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                Log.i("ImageTextImage", "iv_iti_imagetwo Click Excute");
                if (clickListener != null) {
                    clickListener.onRelativeLayoutClick(v);
                }
            }
        });

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextImage);

        // -1 marks an absent attribute and leaves whatever the layout defines.
        int imageOneId = typedArray.getResourceId(R.styleable.ImageTextImage_iti_imageone, -1);
        int textId = typedArray.getResourceId(R.styleable.ImageTextImage_iti_text, -1);
        int imageTwoId = typedArray.getResourceId(R.styleable.ImageTextImage_iti_imagetwo, -1);
        // Defaults to true; when false, the trailing image uses GONE, so the text can take over
        // its space.
        boolean visible = typedArray.getBoolean(R.styleable.ImageTextImage_iti_imagetwo_visible, true);

        if (imageOneId != -1) {
            imageOne.setImageResource(imageOneId);
        }
        if (textId != -1) {
            text.setText(textId);
        }
        if (imageTwoId != -1) {
            imageTwo.setImageResource(imageTwoId);
        }
        if (visible) {
            imageTwo.setVisibility(View.VISIBLE);
        } else {

            imageTwo.setVisibility(View.GONE);
        }


        typedArray.recycle();
    }

    /**
     * 整个Layout点击事件的监听
     *
     * @param clickListener
     */

    public void setOnRelativeLayoutClickListener(ImageTextCallbacks.OnRelativeLayoutClickListener clickListener) {
        this.clickListener = clickListener;

    }

    /**
     * Does not change visibility, so an image hidden by iti_imagetwo_visible stays hidden until
     * setImageTwoVisibility is called.
     */
    public void setImageTwoResource(int resource) {
        imageTwo.setImageResource(resource);
    }

    public void setImageTwoVisibility(int visibility) {

        imageTwo.setVisibility(visibility);
    }

    public void setTextContent(String content) {
        if (text != null) {
            text.setText(content);
        }
    }

}
