/*
 * Score update fixed at construction: currency type, value, rate and a finish flag, exposed
 * through getters only, with no setters. The currency type is the protocol enum rather than an int
 * code.
 */
package com.valrotra.wawa.activities.room.event;

import com.valrotra.lib.modules.IProguardFree;
import com.valrotra.wawa.room.proto.Wawaji;

public class GameScoreEvent implements IProguardFree {
  private Wawaji.CurrencyType currencyType;
  private int value;
  private int rate;
  private boolean finish;

  public GameScoreEvent(Wawaji.CurrencyType type, int value, int rate, boolean finish) {
    this.currencyType = type;
    this.value = value;
    this.rate = rate;
    this.finish = finish;
  }

  public Wawaji.CurrencyType getCurrencyType() {
    return currencyType;
  }

  public int getValue() {
    return value;
  }

  public boolean isFinish() {
    return finish;
  }

  public int getRate() {
    return rate;
  }
}
