/*
 * Shows chat messages in a one-column reversed list, with a button that hides or shows the list.
 * initView runs from both constructors and creates the adapter that every public method relies on.
 * addMessage inserts each message at index 0 and shows the status checkbox on the first call. It
 * then drops the oldest entry to keep a cap and may scroll to position 0, using
 * ChatRecylerView.lastTouchTime to judge how recently the user touched the list.
 */
package com.valrotra.wawa.widget.chat_recy;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.valrotra.wawa.R;
import com.valrotra.wawa.model.ChatMessage;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.widget.StaggeredGridLayoutManagerWrapper;

import java.util.List;

import unnamed.AddItemAnimator;
import unnamed.ChatMessageAdapter;
import com.valrotra.showuilib.ui.custom.ImageText;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.SpaceItemDecoration;

public class ChatRecy extends RelativeLayout implements View.OnClickListener {
  public final static String LOG_TAG = "ChatRecy";
  private ChatRecylerView recyclerView;
  private FrameLayout magnifyLayout;
  private Context context;
  private ChatMessageAdapter adapter;
  private CheckBox statusCheckBox;
  /**
   * Set on the first addMessage so the checkbox is made visible only once.
   */
  private boolean chatShown;

  public ChatRecy(@NonNull Context context) {
    super(context);
    this.context = context;
    initView();
  }

  /**
   * True while the list is hidden; onClick flips it on each tap of the magnify area.
   */
  private boolean magnified;

  public FrameLayout getLayoutMagnifyCb() {
    return magnifyLayout;
  }

  public ChatRecy(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  /**
   * Returning false means touches that no child consumes are not handled by this container.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    return false;
  }

  private void initView() {
    View view = LayoutInflater.from(context).inflate(R.layout.chat_recy, this);
    recyclerView = (ChatRecylerView) view.findViewById(R.id.recy_chat);
    magnifyLayout = (FrameLayout) view.findViewById(R.id.layout_magnify_cb);
    statusCheckBox = (CheckBox) findViewById(R.id.cb_change_chat_status);

    magnifyLayout.setOnClickListener(this);
    // New messages go in at index 0, so scrollToPosition(0) brings the newest one into view.
    StaggeredGridLayoutManagerWrapper linearLayoutManager = new StaggeredGridLayoutManagerWrapper(1, OrientationHelper.VERTICAL);
    linearLayoutManager.setReverseLayout(true);
    recyclerView.setLayoutManager(linearLayoutManager);
    if (adapter == null) {
      adapter = new ChatMessageAdapter(R.layout.item_chat_recy, null);
    }
    AddItemAnimator addItemAnimator = new AddItemAnimator();
    addItemAnimator.setAddDuration(500);
    recyclerView.setItemAnimator(addItemAnimator);
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new SpaceItemDecoration(ImageText.dpToPx(context, 4)));
  }

  /**
   * Synchronized so that concurrent callers cannot interleave the insert, trim and scroll.
   */
  public synchronized void addMessage(final ChatMessage msg) {
    Logger.log(LOG_TAG, "--------添加聊天信息--------->" + JsonUtils.toJson(msg));
    if (!chatShown && statusCheckBox != null) {
      Logger.log(LOG_TAG, "-------把切换聊天按钮显示出来--------->");
      chatShown = true;
      statusCheckBox.setVisibility(View.VISIBLE);
    }

    // If the insert fails it is only logged, and the trim and scroll below still run.
    try {
      adapter.addItem(0, msg);
    } catch (Exception e) {
      Logger.log(LOG_TAG, "--------抛出异常--------->" + e.getMessage());
      e.printStackTrace();
    }
    try {
      // Only one item is removed per call. If the list has grown past the cap through addMessages,
      // it shrinks by one per new message. With a cap of 500, a size of 501 removes index 500, the
      // oldest entry.
      final int size = adapter.getData().size();
      if (Constants.CHAT_SCROOL) {
        if (size > 500) {
          adapter.removeItem(size - 1);
          Logger.log(LOG_TAG, "-------触发移除---------->" + adapter.getData().size());
        }
        // Type 0 messages always scroll. Other types scroll only if the last touch was more than
        // 3000 ms ago, so a touch 2000 ms earlier leaves the list where it is.
        if (msg.getType() == 0) {
          recyclerView.scrollToPosition(0);
        } else {
          // only auto-scroll when the user has not touched the list for a while
          if (System.currentTimeMillis() - recyclerView.lastTouchTime > 3000) {
            recyclerView.scrollToPosition(0);
          }
        }
      } else {
        // With the flag off, the list keeps at most 5 items and never auto-scrolls.
        if (size > 5) {
          adapter.removeItem(size - 1);
          Logger.log(LOG_TAG, "-------触发移除---------->" + adapter.getData().size());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    try {
      super.onLayout(changed, l, t, r, b);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Bulk adds skip both the size cap and the scrolling.
   */
  public void addMessages(List<ChatMessage> chatMessageList) {
    adapter.addItems(chatMessageList);
  }

  public void clearMessages() {
    // Empties the adapter's own list in place, then redraws everything.
    adapter.getData().clear();
    adapter.notifyDataSetChanged();
  }

  public void refreshList() {
    // If the list is scrolling or mid-layout, the refresh is dropped rather than retried.
    if (recyclerView != null && recyclerView.getScrollState() == recyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout()) {
      adapter.notifyDataSetChanged();
    }
  }

  public int getItemCount() {
    return adapter.getItemCount();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      // A checked box means the list is hidden. Both views must exist, or the tap does nothing and
      // the flag does not change.
      case R.id.layout_magnify_cb:
        if (statusCheckBox != null && recyclerView != null) {
          if (magnified) {
            statusCheckBox.setChecked(false);
            recyclerView.setVisibility(VISIBLE);
          } else {
            statusCheckBox.setChecked(true);
            recyclerView.setVisibility(GONE);
          }
          magnified = !magnified;
        }
        break;
    }
  }

}
