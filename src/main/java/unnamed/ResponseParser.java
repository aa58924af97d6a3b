package unnamed;

/**
 * Parser type of RequestBase's response handler.
 */
public class ResponseParser {
}
