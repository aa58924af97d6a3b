package unnamed;

/**
 * Tells PushHandler to take the next message from its queue.
 */
public class PushEvent {
}
