package unnamed;

/**
 * Told each step of a guide overlay and how it ended; override what you need.
 */
public abstract class GuideListener {
    /**
     * Empty by default, so a subclass that has no use for steps need not override it.
     */
    public void onGuideStep(int step) {
    }

    public void onGuideFinish(int type) {
    }
}
