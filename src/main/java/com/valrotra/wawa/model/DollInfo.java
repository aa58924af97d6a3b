package com.valrotra.wawa.model;

/**
 * The doll of a room; score is what it is worth in points.
 */
public class DollInfo extends RealReward {

    /**
     * Defaults to 0 when never set, which reads as a doll worth no points.
     */
    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
