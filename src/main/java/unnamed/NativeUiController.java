package unnamed;

/**
 * The native UI controller that MyController holds; subclasses add what a screen needs.
 */
public class NativeUiController {
}
