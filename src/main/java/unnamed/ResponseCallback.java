package unnamed;

/**
 * Callback that takes typed data on success, or an error code with two descriptions on failure.
 */
public interface ResponseCallback<T> {
    void onSuccess3(T data);

    void onFailure(int errorCode, String errorDesc, String errorCodeIn);
}
