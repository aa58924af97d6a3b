/*
 * Callback contract for reporting the scroll offset during a scroll and again when it settles.
 */
package unnamed;

public interface ScrollProgressListener {

    void onScrollOffset(float offset);

    void onScrollSettled(float offset);
}
