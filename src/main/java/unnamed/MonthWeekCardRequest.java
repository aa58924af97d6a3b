package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class MonthWeekCardRequest extends BaseRequest {
    public MonthWeekCardRequest(){
        // GET carrying only the token header, with no parameters.
        super("GET");
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl()
                +"service/monthweekcard/v1/monthweekcard/getcontent");
        headerWithToken();
        this.enableProgressDialog(false) ;
        this.registerResponse();
    }
}
