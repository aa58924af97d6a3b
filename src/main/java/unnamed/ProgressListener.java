package unnamed;

/**
 * Told of a stream request's progress (ConnectionPool, FileUploader).
 */
public class ProgressListener {
}
