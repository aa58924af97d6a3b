package unnamed;

/**
 * A filter that PlaceholderImpl.onIntercept is given.
 */
public class PacketFilter {
}
