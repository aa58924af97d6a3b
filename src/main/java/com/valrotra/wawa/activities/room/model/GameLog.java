/*
 * Per-game log record extending AbstractLog. It holds the game id and time, the new-player and
 * CDN-line flags, long timing fields, the claw result, reconnect counts and a list of Event
 * entries. Every field is plain mutable state behind a getter and setter, with no checks.
 */
package com.valrotra.wawa.activities.room.model;

import com.valrotra.lib.modules.IProguardFree;

import java.util.List;

public class GameLog extends AbstractLog {
    private int gameId;
    private String time;
    private boolean isNewPlayer;
    private boolean isCdnLine;
    /**
     * Base time for renderStart. PlayerController subtracts it from System.currentTimeMillis, so
     * it must be in epoch milliseconds for the difference to be elapsed time.
     */
    private long tstamp;
    /**
     * 0 means not yet recorded, and PlayerController fills it only while it is 0. For example,
     * tstamp 5000 and a first frame at 5300 give 300.
     */
    private long renderStart;
    private long clawFinish;
    private long clawJudge;
    private String clawResult;
    /**
     * Reconnect count at rendering start; PlayerController overwrites it on every rendering start,
     * not only the first.
     */
    private int startRct;
    private int closeRct;
    /**
     * Null until setEvents is called; the list reference is kept, not copied.
     */
    private List<Event> events;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isNewPlayer() {
        return isNewPlayer;
    }

    public void setNewPlayer(boolean newPlayer) {
        isNewPlayer = newPlayer;
    }

    public boolean isCdnLine() {
        return isCdnLine;
    }

    public void setCdnLine(boolean cdnLine) {
        isCdnLine = cdnLine;
    }

    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public long getTstamp() {
        return tstamp;
    }

    public void setTstamp(long tstamp) {
        this.tstamp = tstamp;
    }

    public long getRenderStart() {
        return renderStart;
    }

    public void setRenderStart(long renderStart) {
        this.renderStart = renderStart;
    }

    public int getStartRct() {
        return startRct;
    }

    public void setStartRct(int startRct) {
        this.startRct = startRct;
    }

    public int getCloseRct() {
        return closeRct;
    }

    public void setCloseRct(int closeRct) {
        this.closeRct = closeRct;
    }

    public long getClawFinish() {
        return clawFinish;
    }

    public void setClawFinish(long clawFinish) {
        this.clawFinish = clawFinish;
    }

    public long getClawJudge() {
        return clawJudge;
    }

    public void setClawJudge(long clawJudge) {
        this.clawJudge = clawJudge;
    }

    public String getClawResult() {
        return clawResult;
    }

    public void setClawResult(String clawResult) {
        this.clawResult = clawResult;
    }

    /**
     * Entry type of the events list; both fields are plain strings stored without checks.
     */
    public static class Event implements IProguardFree {
        private String t;
        private String e;

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public String getE() {
            return e;
        }

        public void setE(String e) {
            this.e = e;
        }
    }
}
