/*
 * Pairs a GamePlayStatus with an IntendPlayData payload. Both start null and are set
 * independently, so either one can be missing when read.
 */
package com.valrotra.wawa.activities.room.model;

import com.valrotra.lib.modules.IProguardFree;
import com.valrotra.wawa.model.IntendPlayData;

public class GamePlayData implements IProguardFree {
  private GamePlayStatus status;
  private IntendPlayData data;

  public IntendPlayData getData() {
    return data;
  }

  public void setData(IntendPlayData data) {
    this.data = data;
  }

  public GamePlayStatus getStatus() {
    return status;
  }

  public void setStatus(GamePlayStatus status) {
    this.status = status;
  }
}
