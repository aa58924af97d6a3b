package unnamed;

/**
 * An error notice handed to a NetworkListener.
 */
public class ErrorEvent {
}
