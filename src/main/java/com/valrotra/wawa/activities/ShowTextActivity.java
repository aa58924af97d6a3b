/*
 * Shows a large text passed in the SHOW_TEXT extra, with an optional title from SHOW_TEXT_TITLE; a
 * null extra leaves the layout's default text or title in place. The text view scrolls by itself
 * through ScrollingMovementMethod, and the back image leaves through toFromActivity.
 */
package com.valrotra.wawa.activities;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;

import unnamed.ImageTextCallbacks;

/**
 * 展示大文本内容
 */
public class ShowTextActivity extends HandleActivity {
  private ImageText titleBar;
  private TextView contentText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_show_text);
    String text = (String) BaseActivity.getExtra("SHOW_TEXT");
    String title = (String) BaseActivity.getExtra("SHOW_TEXT_TITLE");
    contentText = (TextView)findViewById(R.id.tv);
    contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
    titleBar = (ImageText)findViewById(R.id.titlebar);
    if(title != null){
      titleBar.setTitle(title);
    }
    titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
      @Override
      public void onImageClick(View view) {
        toFromActivity();
      }
    });
    if(text != null){
      contentText.setText(text);
    }
  }

}
