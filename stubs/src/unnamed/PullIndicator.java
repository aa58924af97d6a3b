// Stand-in for CommonPullToRefresh's PtrIndicator (as the app names it): how far the content is pulled.
package unnamed;

public class PullIndicator {
    private int currentPos;
    private int headerHeight;

    public void setPosition(int currentPos, int headerHeight) {
        this.currentPos = currentPos;
        this.headerHeight = headerHeight;
    }

    /** The pulled distance as a share of the header's height. */
    public float getCurrentPercent() {
        return headerHeight == 0 ? 0 : currentPos / (float) headerHeight;
    }
}
