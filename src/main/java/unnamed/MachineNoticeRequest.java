/*
 * Builds a token-carrying request to the SMS_NOTICE_MACHINE path carrying the current arcade
 * game's machine id and an area parameter set to ApiPaths.EMPTY.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.activities.room.model.ArcadeGameInfo;

public abstract class MachineNoticeRequest extends BaseRequest {

    public MachineNoticeRequest() {

        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.SMS_NOTICE_MACHINE);
        ArcadeGameManager controller = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
        ArcadeGameInfo gameInfo = controller.getGameInfo();
        // Without game info or machine info the machine parameter is left out entirely.
        if (gameInfo != null && gameInfo.getMachineInfo() != null) {
            addParam("machine", gameInfo.getMachineInfo().getMachineId());
        }
        //区域
        addParam("area", ApiPaths.EMPTY);
        withToken();
    }
}
