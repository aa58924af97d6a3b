/*
 * Generic two-outcome callback, where S is the type of the success value and F the type of the
 * failure value.
 */
package unnamed;

public interface SuccessFailureCallback<S, F> {

    void onSuccess(S result);

    void onFailure(F error);

}
