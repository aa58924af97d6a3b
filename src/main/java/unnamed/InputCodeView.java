/*
 * Lists the screen operations the presenter drives: reading and setting the input text, showing
 * results, hiding the loading state and navigating away.
 */
package unnamed;

import com.valrotra.wawa.model.ExchangeCodeModel;

public interface InputCodeView {

    void showExchangeResult(ExchangeCodeModel rewardsModel);

    void showInvitationResult(ExchangeCodeModel rewardsModel);

    void setInputText(String content);

    String getInputText();

    void toFromActivity();

    void hideLoading();
}
