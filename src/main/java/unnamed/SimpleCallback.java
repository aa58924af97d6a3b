package unnamed;

/**
 * The outcome of a share.
 */
public interface SimpleCallback {
    void onSuccess();

    void onFailure();

    /**
     * Cancel is reported apart from failure.
     */
    void onCancel();
}
