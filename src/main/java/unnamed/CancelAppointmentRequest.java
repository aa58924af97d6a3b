package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 取消预约
 */
public abstract class CancelAppointmentRequest extends BaseRequest {
    public CancelAppointmentRequest(long roomId) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.APPOINTMENT_CANCEL);
        withToken();
        addParam("roomId", roomId);
        enableProgressDialog(false);
        registerResponse();
    }
}
