/*
 * Builds and refreshes the room screen's dialogs, keyed by integer ids 1 to 9, through
 * createDialog and prepareDialog on HandleActivity. The score-dialog data does not come through
 * parameters. It is read from extras stored on HandleActivity under the game-result keys. Button
 * callbacks log analytics events through VrHelper, post EventType messages on the EventBus
 * singleton, drive the arcade controller, or open another dialog by id. Every plain confirm dialog
 * comes from createConfirmDialog, and the maintenance dialog comes from createMaintenanceDialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HandleActivity;
import com.valrotra.wawa.activities.room.event.EventType;
import com.valrotra.wawa.activities.room.event.GameScoreEvent;
import com.valrotra.wawa.activities.room.model.ArcadeLogicState;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.room.proto.Wawaji;
import com.valrotra.wawa.widget.NewGameSharePager;

public class DialogUtils {
    private static String TAG = DialogUtils.class.getSimpleName();

    /*
         --创建Dialog
     */
    public static Dialog createDialog(final HandleActivity handleActivity, final int id) {
        Logger.debug(TAG, "onCreateDialog ID " + id);
        Dialog dialog = null;
        // An id outside 1 to 9 matches no case and returns null, as does id 6 when no score event
        // has been stored.
        switch (id) {
            case 1:
                dialog = new ExitConfirmDialog(handleActivity);
                break;
            case 2:
                dialog = createDownMachineDialog(handleActivity);
                break;
            case 3:
                dialog = createKickOutDialog(handleActivity);
                break;
            case 4:
                dialog = createErrorGotoPlayingDialog(handleActivity);
                break;
            case 5:
                dialog = createExitRoomDialog(handleActivity);
                break;
            case 6: // 游戏结算弹窗
                // The score event and share text are read from HandleActivity's shared extras, so
                // they must be stored before dialog 6 is requested.
                GameScoreEvent event = (GameScoreEvent)HandleActivity.getExtra("GAME_RESULT_SCORE_EVENT");
                String shareText = (String) HandleActivity.getExtra("GAME_RESULT_SHARE_TEXT");
                if (null != event) {
                    // showAgain is false here, so the confirm callback built by
                    // createGameResultDialog does nothing for this dialog.
                    dialog = createGameResultDialog(handleActivity, shareText, event.getCurrencyType(), event.getValue(), event.getRate(), event.isFinish(), false);
                }
                break;
            case 7: // 机器故障弹窗
                dialog = createMachineStoppageDialog(handleActivity);
                break;
            case 8: // 机器维修弹窗
                dialog = createMachineMaintenanceDialog(handleActivity);
                break;
            case 9: // 维修成功弹窗
                dialog = createRepairSuccessDialog(handleActivity);
                break;
        }
        return dialog;
    }

    /*
        --对话框显示前会调用此方法
     */
    public static void prepareDialog(final HandleActivity handleActivity, final int id, Dialog dialog) {
        // A null activity or dialog returns before anything else, which also skips the debug log
        // at the end.
        if (null == handleActivity || null == dialog) return;
        switch (id) {
            case 6: // 游戏结算弹窗
                if (dialog instanceof GameResultDialog) {
                    GameResultDialog gameResultDialog = (GameResultDialog) dialog;
                    if (null != gameResultDialog) {
                        // The extras are read again on each prepare, so a reused score dialog
                        // shows the latest stored event, not the one it was created with.
                        final GameScoreEvent event = (GameScoreEvent)HandleActivity.getExtra("GAME_RESULT_SCORE_EVENT");
                        String shareText = (String) HandleActivity.getExtra("GAME_RESULT_SHARE_TEXT");
                        if (null != event) {
                            // This listener replaces the one given at creation. Confirm is left
                            // empty, and share uses the event captured in this call.
                            gameResultDialog.update(event.getCurrencyType(), event.getValue(), event.getRate(), shareText, event.isFinish(), new DialogEventListener() {
                                @Override
                                public void confirmClick(View v) {

                                }

                                @Override
                                public void cancelClick(View v) {
                                    VrHelper.onEvent(ResourceUtil.formatTemplate("2D_$0_$1_$2", TDConstants.ROOM, TDConstants.NEW_GAME, ResourceUtil.getString(R.string.balance_exit)));
                                }

                                @Override
                                public void shareClick(View v) {
                                    ArcadeGameManager arcadeGameManager = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
                                    NewGameSharePager sharePager = new NewGameSharePager(Platform.getInstance().getTopActivity(), event.getCurrencyType(), event.getValue(), event.getRate());
                                    sharePager.saveScreenshot();

                                    // The screenshot path joins the top activity's external files
                                    // directory, "/screenshot/" and the current room id, so room
                                    // 12 gives ".../screenshot/12.jpg".
                                    ShareDialog shareDialog = new ShareDialog(Platform.getInstance().getTopActivity().getExternalFilesDir(null) + "/screenshot/" + arcadeGameManager.getGameInfo().getRoomId() + ".jpg",null,null);
                                    shareDialog.show();
                                }

                                @Override
                                public void closeClick(View v) {

                                }
                            });
                        }

                    }
                }
                break;
        }
        Logger.debug(TAG, "onPrepareDialog ID " + id);
    }


    /* 游戏结算弹窗 */
    public static GameResultDialog createGameResultDialog(final Activity activity, String shareText, final Wawaji.CurrencyType currencyType, final int value, final int rate, final boolean finish, final boolean showAgain) {
        // currencyType, value and rate are final because the listener below captures them for the
        // share screenshot.
        GameResultDialog.GameResultDialogBuilder builder = new GameResultDialog.GameResultDialogBuilder(activity, shareText, currencyType, value, rate, finish);
        builder.setListener(new DialogEventListener() {
            @Override
            public void confirmClick(View v) {
                // Only a dialog built with showAgain true logs the "again" event and posts
                // ARCADE_TO_START_GAME. Otherwise confirm is a no-op.
                if (showAgain) {// 再来一局
                    VrHelper.onEvent(ResourceUtil.formatTemplate("2D_$0_$1_$2", TDConstants.ROOM, TDConstants.NEW_GAME, ResourceUtil.getString(R.string.balance_again_game)));
                    EventBus.getSingleton(EventBus.class).post(EventType.ARCADE_TO_START_GAME);
                }
            }

            @Override
            public void cancelClick(View v) {
                VrHelper.onEvent(ResourceUtil.formatTemplate("2D_$0_$1_$2", TDConstants.ROOM, TDConstants.NEW_GAME, ResourceUtil.getString(R.string.balance_exit)));
            }

            @Override
            public void shareClick(View v) {
                ArcadeGameManager arcadeGameManager = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
                NewGameSharePager sharePager = new NewGameSharePager(Platform.getInstance().getTopActivity(), currencyType, value, rate);
                sharePager.saveScreenshot();
                String screenPath = Platform.getInstance().getTopActivity().getExternalFilesDir(null) + "/screenshot/" + arcadeGameManager.getGameInfo().getRoomId() + ".jpg";
                ShareDialog shareDialog = new ShareDialog(screenPath, null, null);
                shareDialog.show();
            }

            @Override
            public void closeClick(View v) {

            }
        });
        return builder.build();
    }


    //娃娃下机，确定，取消
    public static ConfirmDialog createDownMachineDialog(Activity activity) {
        // The cancel slot receives the down_machine_sure text and the confirm slot receives
        // down_machine_cancel. The analytics label logged in each callback matches the text passed
        // for that slot, and cancelClick is the one that ends the session.
        return createConfirmDialog(activity, R.string.down_machine_title, R.string.down_machine_hint, R.string.down_machine_sure, R.string.down_machine_cancel, true, true, new DialogCallback() {
            @Override
            public void confirmClick(View v) {
                VrHelper.onEvent(ResourceUtil.formatTemplate("2D_$0_$1_$2", TDConstants.ROOM, TDConstants.NEW_GAME, ResourceUtil.getString(R.string.down_machine_cancel)));
            }

            @Override
            public void cancelClick(View v) {
                VrHelper.onEvent(ResourceUtil.formatTemplate("2D_$0_$1_$2", TDConstants.ROOM, TDConstants.NEW_GAME, ResourceUtil.getString(R.string.down_machine_sure)));
                // The game is stopped before the socket is closed, and only then is
                // ARCADE_DONE_STOP_GAME posted, so listeners see a finished session.
                GameController.getArcadeController().stopGame();
                GameController.getArcadeController().closeSocket();
                EventBus.getSingleton(EventBus.class).post(EventType.ARCADE_DONE_STOP_GAME);
            }

            @Override
            public void closeClick(View v) {

            }
        });
    }

    //机器故障弹窗
    public static ConfirmDialog createMachineStoppageDialog(Activity activity) {
        // Both buttons are visible. Confirm carries the notice_admin text and cancel carries
        // down_machine_sure.
        return createConfirmDialog(activity, R.string.machine_stoppage, R.string.machine_stoppage_content, R.string.down_machine_sure, R.string.notice_admin, true, true, new DialogCallback() {
            @Override
            public void confirmClick(View v) {
                // connect returns without waiting for the result. The maintenance event is posted
                // from onSuccess and from onFailed, and also right after connect below, so it goes
                // out once at once and once more when the request ends.
                new MachineNoticeRequest() {
                    @Override
                    protected void onSuccess(Result result) {
                        EventBus.getSingleton(EventBus.class).post(EventType.ARCADE_REPAIRING_CONTINUE_MAINTENANCE);

                    }

                    @Override
                    protected void onSuccessRunThread(Result result) {
                        super.onSuccessRunThread(result);
                    }

                    @Override
                    protected void onFailed(int code, final String codeMsg, final String errorMessage) {
                        Logger.debug(TAG, "errorMessage !!!!!!!!!!!!!!!!!!!!!" + codeMsg + " " + errorMessage);
                        EventBus.getSingleton(EventBus.class).post(EventType.ARCADE_REPAIRING_CONTINUE_MAINTENANCE);

                    }
                }.connect();

                EventBus.getSingleton(EventBus.class).post(EventType.ARCADE_REPAIRING_CONTINUE_MAINTENANCE);
            }

            @Override
            public void cancelClick(View v) {
                ArcadeGameManager arcadeGameManager = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
                // The next step depends on the arcade state. PLAYING or REPAIRING_PLAYING opens
                // dialog 2, the leave-machine confirm. BONUS shows a toast instead. Any other
                // state does nothing.
                if (arcadeGameManager.getLogicState() == ArcadeLogicState.PLAYING
                        || arcadeGameManager.getLogicState() == ArcadeLogicState.REPAIRING_PLAYING) {
                    HandleActivity.showDialogOnMainThread(2);
                } else if (arcadeGameManager.getLogicState() == ArcadeLogicState.BONUS) {
                    MyController.uiHelper.showToast(R.string.bonus_not_down_machine);
                }
            }

            @Override
            public void closeClick(View v) {
            }
        });
    }

    //机器维修弹窗
    public static MaintenanceDialog createMachineMaintenanceDialog(Activity activity) {
        // Built through createMaintenanceDialog, so it uses MaintenanceDialog rather than
        // ConfirmDialog. Confirm carries the continue_wait text and posts the event that resumes
        // waiting.
        return createMaintenanceDialog(activity, R.string.machine_maintenance, R.string.machine_maintenance_content, R.string.down_machine_sure, R.string.continue_wait, true, true, new DialogCallback() {
            @Override
            public void confirmClick(View v) {
                EventBus.getSingleton(EventBus.class).post(EventType.ARCADE_REPAIRING_CONTINUE_MAINTENANCE);
            }

            @Override
            public void cancelClick(View v) {
                ArcadeGameManager arcadeGameManager = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
                if (arcadeGameManager.getLogicState() == ArcadeLogicState.PLAYING
                        || arcadeGameManager.getLogicState() == ArcadeLogicState.REPAIRING_PLAYING) {
                    HandleActivity.showDialogOnMainThread(2);

                } else if (arcadeGameManager.getLogicState() == ArcadeLogicState.BONUS) {
                    // Unlike the stoppage dialog, the BONUS branch here also posts the
                    // continue-maintenance event after the toast.
                    MyController.uiHelper.showToast(R.string.bonus_not_down_machine);
                    EventBus.getSingleton(EventBus.class).post(EventType.ARCADE_REPAIRING_CONTINUE_MAINTENANCE);
                }
            }

            @Override
            public void closeClick(View v) {
            }
        });
    }

    //维修成功弹窗
    public static ConfirmDialog createRepairSuccessDialog(Activity activity) {
        // showCancel is false, so only the confirm slot is shown, and every callback is empty.
        // Closing the dialog is its only effect.
        return createConfirmDialog(activity, R.string.repair_success, R.string.repair_success_content, R.string.cancel, R.string.confirm, false, true, new DialogCallback() {
            @Override
            public void confirmClick(View v) {

            }

            @Override
            public void cancelClick(View v) {

            }

            @Override
            public void closeClick(View v) {

            }
        });
    }


    public static ConfirmDialog createExitRoomDialog(Activity activity) {
        // Confirm, labelled dialog_exit, logs the leave event and returns from the room. Cancel
        // only logs.
        return createConfirmDialog(activity, R.string.dialog_title_tips, R.string.exit_room, R.string.down_machine_cancel, R.string.dialog_exit, true, true, new DialogCallback() {
            @Override
            public void confirmClick(View v) {
                VrHelper.onEvent(ResourceUtil.formatTemplate("【$0】$1_$2_$3", TDConstants.ROOM, TDConstants.NEW_GAME, ResourceUtil.getString(R.string.down_machine_title), ResourceUtil.getString(R.string.down_machine_sure)));
                Activity activity = Platform.getInstance().getTopActivity();
                // The exit runs only when the top activity is a HandleActivity. With any other
                // activity on top, the click just logs.
                if (activity instanceof HandleActivity) {
                    ((HandleActivity) activity).toFromActivity();
                }
            }

            @Override
            public void cancelClick(View v) {
                VrHelper.onEvent(ResourceUtil.formatTemplate("【$0】$1_$2_$3", TDConstants.ROOM, TDConstants.NEW_GAME, ResourceUtil.getString(R.string.down_machine_title), ResourceUtil.getString(R.string.down_machine_cancel)));
            }

            @Override
            public void closeClick(View v) {

            }
        });
    }

    public static ConfirmDialog createErrorGotoPlayingDialog(Activity activity) {
        // Only the confirm slot is shown. Pressing it leaves the room through toFromActivity on
        // the top HandleActivity.
        return createConfirmDialog(activity, R.string.dialog_title_tips, R.string.error_GOTO_PLAYING, R.string.down_machine_cancel, R.string.confirm_goto, false, true, new DialogCallback() {
            @Override
            public void confirmClick(View v) {
                Activity activity = Platform.getInstance().getTopActivity();
                if (activity instanceof HandleActivity) {
                    ((HandleActivity) activity).toFromActivity();
                }
            }

            @Override
            public void cancelClick(View v) {

            }

            @Override
            public void closeClick(View v) {

            }
        });
    }

    public static ConfirmDialog createKickOutDialog(Activity activity) {
        return createConfirmDialog(activity, R.string.dialog_title_tips, R.string.error_KICK_OUT, R.string.down_machine_cancel, R.string.confirm_exit, false, true, new DialogCallback() {
            @Override
            public void confirmClick(View v) {
                Activity activity = Platform.getInstance().getTopActivity();
                // The logout through AccountUtils happens only inside this check. If the top
                // activity is not a HandleActivity, the click neither leaves the room nor logs
                // out.
                if (activity instanceof HandleActivity) {
                    ((HandleActivity) activity).toFromActivity();
                    AccountUtils.logoutAndCloseAll();
                }
            }

            @Override
            public void cancelClick(View v) {

            }

            @Override
            public void closeClick(View v) {

            }
        });
    }

    /**
     * Resolves the four string resource ids to text and passes them with the callback to
     * ConfirmDialog.Builder. showCancel controls the left slot's visibility and showConfirm the
     * right one.
     */
    public static ConfirmDialog createConfirmDialog(Activity activity, int title, int content, int cancel, int confirm, boolean showCancel, boolean showConfirm, DialogCallback confirmDialogCallback) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.setTitle(ResourceUtil.getString(title))
                .setContent(ResourceUtil.getString(content))
                .setCancelText(ResourceUtil.getString(cancel))
                .setConfirmText(ResourceUtil.getString(confirm))
                .setLeftVisible(showCancel)
                .setRightVisible(showConfirm)
                .setCallback(confirmDialogCallback);
        return builder.build();
    }

    /**
     * Same steps as createConfirmDialog, but through MaintenanceDialogBuilder, whose visibility
     * setters are named setShowCancel and setShowConfirm.
     */
    public static MaintenanceDialog createMaintenanceDialog(Activity activity, int title, int content, int cancel, int confirm, boolean showCancel, boolean showConfirm, DialogCallback confirmDialogCallback) {
        MaintenanceDialog.MaintenanceDialogBuilder builder = new MaintenanceDialog.MaintenanceDialogBuilder();
        builder.setTitle(ResourceUtil.getString(title))
                .setContent(ResourceUtil.getString(content))
                .setCancelText(ResourceUtil.getString(cancel))
                .setConfirmText(ResourceUtil.getString(confirm))
                .setShowCancel(showCancel)
                .setShowConfirm(showConfirm)
                .setCallback(confirmDialogCallback);
        return builder.build();
    }
}
