package unnamed;

/**
 * Told when a home-screen section has finished loading.
 */
public interface RefreshCallback {
    /**
     * Carries no result; the callee only learns that loading ended.
     */
    void onComplete();
}
