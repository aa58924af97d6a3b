/*
 * Checks the entered code when the submit button is clicked, sends it to the exchange or
 * invitation call on the shared ExchangeCodeRepository, and turns the returned model into view
 * updates. The presenter passes itself as the callback, so onSuccess receives the parsed
 * ExchangeCodeModel and routes it by id. The skip button only asks the view to move on.
 */
package unnamed;

import android.view.View;

import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.inputcode.view.InputCodeActivity;
import com.valrotra.wawa.model.ExchangeCodeModel;

/**
 * Raw SuccessFailureCallback: onSuccess casts to ExchangeCodeModel, so this presenter must only be passed
 * to calls that deliver that type.
 */
public class InputCodePresenter implements View.OnClickListener, SuccessFailureCallback{

    private InputCodeView view;

    private ExchangeCodeService service;

    private InputCodeActivity.InputType inputType;
    public InputCodePresenter(InputCodeView view, InputCodeActivity.InputType inputType){
        this.service = ExchangeCodeRepository.getInstance();
        this.view = view;
        this.inputType = inputType;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit_invitation_code:
                if (StringUtil.isNotEmpty(this.view.getInputText())) {
                    // Exchange codes shorter than 13 characters are rejected locally with a toast,
                    // so a 12-character entry sends no request. Invitation codes have no length
                    // check.
                    if(this.inputType == InputCodeActivity.InputType.EXCHANGE_CODE &&
                            this.view.getInputText().length() < 13) {
                        MyController.uiHelper.showToast(ResourceUtil.getString(R.string.exchangecode_error_toast));
                        return;
                    }
                    submitCode(this.view.getInputText());
                } else {
                    // Empty input shows a message filled in with the title string of the current
                    // input type.
                    MyController.uiHelper.showToast(ResourceUtil.formatString(R.string._notempty,
                            new String[]{ResourceUtil.getString(this.inputType.title)}));
                }
                break;
            case R.id.tv_skip:
                this.view.toFromActivity();
                break;
            default:
                break;
        }
    }

    private void submitCode(String code) {
        if (null != this.inputType) {
            // The operation is chosen by comparing resolved title strings, not enum identity. A
            // null type, or a title that matches neither type, sends nothing.
            if (ResourceUtil.getString(this.inputType.title).
                    equals(ResourceUtil.getString(InputCodeActivity.InputType.EXCHANGE_CODE.title))) {
                service.exchangeCode(code,this);
            } else if (ResourceUtil.getString(this.inputType.title).
                    equals(ResourceUtil.getString(InputCodeActivity.InputType.INVITATION_CODE.title))) {
                service.submitInvitationCode(code,this);
            }
        }
    }

    @Override
    public void onFailure(Object obj) {
        //提交失败不需要处理
    }

    @Override
    public void onSuccess(Object obj) {
        handleExchangeResult((ExchangeCodeModel)obj);
    }

    /**
     * 处理请求兑换结果
     * @param rewardsModel
     */
    public void handleExchangeResult(ExchangeCodeModel rewardsModel) {
        if(null != this.view && null != rewardsModel) {
            // Id 0 means an exchange result, which is shown only when its description is
            // non-empty. Any other id is an invitation result. hideLoading runs in both branches.
            if(rewardsModel.getId() == 0){
                //兑换
                if(StringUtil.isNotEmpty(rewardsModel.getDescribe())){
                    this.view.showExchangeResult(rewardsModel);
                }
            } else {
                //填写邀请码
                this.view.showInvitationResult(rewardsModel);
            }
            this.view.hideLoading();
        }
    }

}
