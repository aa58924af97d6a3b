/*
 * Records when the list was last touched in lastTouchTime, which ChatRecy.addMessage reads to hold
 * off auto-scrolling. When Constants.CHAT_SCROOL is false, it ignores touches entirely and the
 * time is not updated.
 */
package com.valrotra.wawa.widget.chat_recy;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.valrotra.wawa.modules.Constants;

public class ChatRecylerView extends RecyclerView {
  public long lastTouchTime;

  public ChatRecylerView(Context context) {
    super(context);
  }

  public ChatRecylerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ChatRecylerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Every touch event, moves included, refreshes the timestamp before normal scroll handling.
   */
  @Override public boolean onTouchEvent(MotionEvent e) {
    if (Constants.CHAT_SCROOL) {
      lastTouchTime = System.currentTimeMillis();
      return super.onTouchEvent(e);
    } else {
      return false;
    }
  }
}
