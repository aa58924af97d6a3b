/*
 * Sends exchange-code, invitation-code and invite-reminder requests, and turns the "data" field of
 * each response into a model for the caller's callback. Each method builds an anonymous request
 * subclass, overrides its result hooks and then calls connect(). Parsing happens in
 * onSuccessRunThread, and the empty onSuccess overrides do nothing. Successful models reach the
 * handler through MyController.uiHelper.post2MainThread, while onFailed calls the handler
 * directly. The class keeps no per-request state, and one lazily created instance is shared
 * through getInstance.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.model.ExchangeCodeModel;
import com.valrotra.wawa.model.InviteRemind;

public class ExchangeCodeRepository implements ExchangeCodeService {

    private static  ExchangeCodeRepository instance;

    private ExchangeCodeRepository() {

    }

    /**
     * Creates the instance on the first call. The second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static ExchangeCodeRepository getInstance() {
        if (null == instance) {
            synchronized (ExchangeCodeRepository.class) {
                if(null == instance) {
                    instance = new ExchangeCodeRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public void exchangeCode(String code, final SuccessFailureCallback<ExchangeCodeModel, Object> handler) {
        // If the result is null, has no "data" key or parses to null, the handler receives neither
        // callback. Only onFailed reports failure, and it first shows the message as a toast.
        ExchangeCodeRequest task = new ExchangeCodeRequest(code) {

            @Override
            protected void onSuccess(Result result) {
            }

            @Override
            protected void onSuccessRunThread(Result result) {
                // Whatever the base request does on success happens before the model is parsed and
                // posted.
                super.onSuccessRunThread(result);
                if (null != result) {
                    JSONObject jObject = result.getJsonData();
                    if (null != jObject && jObject.containsKey("data")) {
                        // parseObject maps the "data" text onto ExchangeCodeModel fields. The
                        // model and the handler are final so the posted runnable can capture them.
                        final ExchangeCodeModel exchangeCodeModel = JSONObject.parseObject(jObject.getString("data"), ExchangeCodeModel.class);
                        if(null != exchangeCodeModel) {
                            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                                @Override
                                public void execute() {
                                    if(null != handler) {
                                        handler.onSuccess(exchangeCodeModel);
                                    }
                                }
                            });
                        }
                    }
                }
            }

            @Override
            protected void onFailed(int requestFlag2, String errorCode, String message) {
                MyController.uiHelper.showToast(message);
                if(null != handler) {
                    handler.onFailure(message);
                }
            }
        };
        task.connect();
    }

    @Override
    public void submitInvitationCode(String code, final SuccessFailureCallback<ExchangeCodeModel, Object> handler) {
        InviteCodeRequest task = new InviteCodeRequest(code){
            @Override
            protected void onSuccess(Result result) {
            }

            @Override
            protected void onSuccessRunThread(Result result) {
                super.onSuccessRunThread(result);
                if (null != result) {
                    JSONObject jObject = result.getJsonData();
                    if (null != jObject && jObject.containsKey("data")) {
                        final ExchangeCodeModel exchangeCodeModel = JSONObject.parseObject(jObject.getString("data"), ExchangeCodeModel.class);
                        if(null != exchangeCodeModel) {
                            // A non-zero id marks an accepted invitation. The active user, if
                            // there is one, is flagged as invited before the handler is posted, so
                            // the flag is already set when the handler runs.
                            if(null != exchangeCodeModel && (exchangeCodeModel.getId() != 0)) {
                                User user = MyController.baiscData.getActiveUser();
                                if(null != user) {
                                    user.setInvited(true);
                                }
                            }
                            // Posted whether the id is zero or not; the presenter uses the id to
                            // choose between exchange and invitation display.
                            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                                @Override
                                public void execute() {
                                    if(null != handler) {
                                        handler.onSuccess(exchangeCodeModel);
                                    }
                                }
                            });
                        }
                    }
                }
            }

            @Override
            protected void onFailed(int requestFlag2, String errorCode, String message) {
                MyController.uiHelper.showToast(message);
                if(null != handler) {
                    handler.onFailure(message);
                }
            }
        };
        task.connect();
    }

    /**
     * Unlike the other two methods, every success path ends in exactly one handler call. The
     * parsed reminder, which is not checked for null, goes to onSuccess, and any other outcome
     * goes to onFailure(null). onFailed here shows no toast.
     */
    @Override
    public void loadInviteRemind(final SuccessFailureCallback<InviteRemind, String> handler, boolean showDialog) {
        // showDialog is only handed to the request constructor; this method does not read it
        // anywhere else.
        new InviteRemindRequest(showDialog) {
            @Override
            protected void onSuccess(Result result) {
            }

            // Unlike the other two calls, super is not invoked here; the handler is posted to the
            // main thread.
            @Override
            protected void onSuccessRunThread(Result result) {
                if (null != result) {
                    JSONObject jObject = result.getJsonData();
                    if (null != jObject && jObject.containsKey("data")) {
                        final InviteRemind inviteRemind = JSONObject.parseObject(jObject.getString("data"), InviteRemind.class);
                        if (null != handler) {
                            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                                @Override
                                public void execute() {
                                    handler.onSuccess(inviteRemind);
                                }
                            });
                            // The return skips the failure post below, so the handler gets only
                            // the success callback.
                            return;
                        }
                    }
                }
                if(null != handler) {
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            handler.onFailure(null);
                        }
                    });
                }
            }

            @Override
            protected void onFailed(int requestCode, String errorCode, String message) {
                // Called directly from onFailed, without posting, and passes on the request's
                // message.
                if(null != handler) {
                    handler.onFailure(message);
                }
            }
        }.connect();
    }

}
