package unnamed;

/**
 * Clears the screen of the app's dialogs before one that must stand alone, such as an update.
 */
public class DialogHelper {

    public static void reset() {
        HandlerDialog.dismissAll();
    }
}
