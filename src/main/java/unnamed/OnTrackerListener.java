package unnamed;

/**
 * Told the fling speed of the quick-grab pager.
 */
public interface OnTrackerListener {
    /**
     * Horizontal and vertical speeds come through separate calls.
     */
    void onXSpeedChanged(float xSpeed);

    void onYSpeedChanged(float ySpeed);
}
