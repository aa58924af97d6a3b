package unnamed;

/**
 * The steps of the guide overlays that GuideHelper reports to its listeners.
 */
public class GuideStep {
    public static final int DISMISSED = 0;
    public static final int AIM_POINT = 1;
    /**
     * There is no value 2, so the steps are not a dense range.
     */
    public static final int DIALOG = 3;
    public static final int RESET = 4;
    public static final int DOLL_ITEM = 5;
}
