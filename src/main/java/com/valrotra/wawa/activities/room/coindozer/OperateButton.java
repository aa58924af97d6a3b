/*
 * Start and status button for the room. A TimeCountDown label shows the text of the current
 * ButtonStatus next to the price, coin icon and hint views. setStatus records the status, stops
 * any countdown and updates the text and visibility on the main thread. startCountDown runs a
 * repair-confirm countdown whose length comes from the global config. When that countdown times
 * out, the button shows dialog 8 and switches itself to REPAIRING, which hides the price and coin
 * and shows the hint.
 */
package com.valrotra.wawa.activities.room.coindozer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HandleActivity;
import com.valrotra.wawa.model.GlobalConfigData;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.widget.TimeCountDown;

import unnamed.ResourceUtil;

public class OperateButton extends FrameLayout {

  private TextView priceText;
  private TextView priceText2;
  private TextView hintText;
  private ImageView coinIcon;

  /**
   * Starts as START_PLAY_GAME and is written only inside setStatus's posted runnable. A getStatus
   * call made right after setStatus can still return the old value until the main thread runs that
   * runnable.
   */
  private ButtonStatus status = ButtonStatus.START_PLAY_GAME;
  private TimeCountDown countDown;

  /**
   * Each constant carries an integer value, and getString switches on that value to pick the
   * label.
   */
  public enum ButtonStatus {
    START_PLAY_GAME(0),
    PROGRESS_ANTE(3),
    OTHERING(4),
    MAINTAIN(5),
    REPAIRING(6);

    private int value;

    private ButtonStatus(int value) {
      this.value = value;
    }

    public int getValue() {
      return this.value;
    }

    public String getString() {
      // Any value without a matching case yields this empty string.
      String result = "";
      switch (getValue()) {
        case 0:
          result = ResourceUtil.getString(R.string.start_play_game);
          break;
        case 1:
          result = ResourceUtil.getString(R.string.appointment);
          break;
        case 2:
          result = ResourceUtil.getString(R.string.cancel_appointment);
          break;
        case 3:
          // The ante format string is filled with an empty argument, so its placeholder shows
          // nothing.
          result = ResourceUtil.getFormattedString(R.string.ante, new String[]{""});
          break;
        case 4:
          result = ResourceUtil.getString(R.string.busy);
          break;
        case 5:
          result = ResourceUtil.getString(R.string.maintain);
          break;
        case 6:
          result = ResourceUtil.getString(R.string.repairing);
          break;
      }
      return result;
    }
  }

  public OperateButton(@NonNull Context context) {
    super(context);
    initView(context);
  }

  public OperateButton(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public OperateButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.room_operation_button, this);
    countDown = (TimeCountDown) findViewById(R.id.tv_status);
    priceText = (TextView) findViewById(R.id.tv_price);
    priceText2 = (TextView) findViewById(R.id.tv_price2);
    hintText = (TextView) findViewById(R.id.tv_hint);
    coinIcon = (ImageView) findViewById(R.id.img_coin);

    // Only the timeout callback acts. Tick, cancel and start are ignored.
    countDown.setOnTimerCountDownListener(new TimeCountDown.OnTimerCountDownListener() {
      @Override
      public void onTick(int i) {
      }

      @Override
      public void onTimeout() {
        HandleActivity.showDialogOnMainThread(8);
        // Going through setStatus also stops the countdown and replaces its text with the
        // repairing label.
        setStatus(OperateButton.ButtonStatus.REPAIRING);
      }

      @Override
      public void onCancel() {
      }

      @Override
      public void onStart() {
      }
    });

    // 设置倒计时显示格式
    countDown.setFormatType(333);
    // Applied directly rather than through setStatus, so the views match the default status as
    // soon as construction ends.
    updateVisibility(ButtonStatus.START_PLAY_GAME);
  }

  public void setStatus(final ButtonStatus value) {
    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
      @Override
      public void execute() {
        status = value;
        // stopCountDown posts its own runnable, so the countdown actually stops after this
        // runnable finishes.
        stopCountDown();
        countDown.setText(value.getString());
        updateVisibility(value);
      }
    });
  }

  private void updateVisibility(ButtonStatus value) {
    // Only REPAIRING swaps the price views for the hint. Every other status shows both price texts
    // and the coin icon and hides the hint.
    if (value.getValue() == OperateButton.ButtonStatus.REPAIRING.getValue()) {
      hintText.setVisibility(VISIBLE);
      priceText.setVisibility(GONE);
      priceText2.setVisibility(GONE);
      coinIcon.setVisibility(GONE);
    } else {
      hintText.setVisibility(GONE);
      priceText.setVisibility(VISIBLE);
      priceText2.setVisibility(VISIBLE);
      coinIcon.setVisibility(VISIBLE);
    }
  }

  public void setPrice(final int price) {
    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
      @Override
      public void execute() {
        // Only the first price text is updated here. priceText2 keeps whatever the layout gave it.
        priceText.setText(String.valueOf(price));
      }
    });
  }

  public ButtonStatus getStatus() {
    return status;
  }

  public void startCountDown() {
    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
      @Override
      public void execute() {
        countDown.reset();
        GlobalConfigData globalConfigData = ConfigsManager.getInstance().getGlobalConfigData();
        // The configured repairConfirmTimeout is used only when the whole chain is non-null and
        // the value is positive. A value of 0 or a missing otherInfo both fall back to 120.
        if (globalConfigData != null && globalConfigData.getData() != null &&
            globalConfigData.getData().getOtherInfo() != null
            && globalConfigData.getData().getOtherInfo().getRepairConfirmTimeout() > 0) {

          countDown.start(globalConfigData.getData().getOtherInfo().getRepairConfirmTimeout());
        } else {
          countDown.start(120);
        }
        countDown.setStringFormat(ResourceUtil.getString(R.string.timeout));
        // The countdown is made visible after it starts.
        countDown.setVisibility(VISIBLE);
      }
    });
  }

  public void stopCountDown() {
    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
      @Override
      public void execute() {
        countDown.stop();
      }
    });
  }
}
