/*
 * Defines three asynchronous code operations whose results arrive through the
 * SuccessFailureCallback argument, since every method returns void.
 */
package unnamed;

import com.valrotra.wawa.model.ExchangeCodeModel;
import com.valrotra.wawa.model.InviteRemind;

public interface ExchangeCodeService {

    void exchangeCode(String code, SuccessFailureCallback<ExchangeCodeModel, Object> handler);

    void submitInvitationCode(String code, SuccessFailureCallback<ExchangeCodeModel, Object> handler);

    void loadInviteRemind(SuccessFailureCallback<InviteRemind, String> handler, boolean showDialog);

}
