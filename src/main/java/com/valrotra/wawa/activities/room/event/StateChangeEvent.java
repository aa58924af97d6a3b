/*
 * Records a transition between two ArcadeLogicState values, plus a timeout flag. The two-argument
 * constructor sets timeout to false. Only the flag can change afterward, through setTimeout; from
 * and to stay as constructed.
 */
package com.valrotra.wawa.activities.room.event;

import com.valrotra.lib.modules.IProguardFree;
import com.valrotra.wawa.activities.room.model.ArcadeLogicState;

public final class StateChangeEvent implements IProguardFree {
  private ArcadeLogicState from;
  private ArcadeLogicState to;
  private boolean timeout;

  public StateChangeEvent(ArcadeLogicState from, ArcadeLogicState to) {
    this.from = from;
    this.to = to;
    this.timeout =  false;
  }

  public StateChangeEvent(ArcadeLogicState from, ArcadeLogicState to, boolean timeout) {
    this.from = from;
    this.to = to;
    this.timeout =  timeout;
  }

  public ArcadeLogicState getFrom() {
    return from;
  }

  public ArcadeLogicState getTo() {
    return to;
  }

  public boolean isTimeout() {
    return timeout;
  }

  public void setTimeout(boolean timeout) {
    this.timeout = timeout;
  }
}
