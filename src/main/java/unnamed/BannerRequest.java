/*
 * Fetches the normal system notices with the token attached and no progress dialog; handlers come
 * from subclasses.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class BannerRequest extends BaseRequest {
    public BannerRequest(){
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl()+"service/misc/notice/sys/normal");
        this.withToken();
        this.enableProgressDialog(false) ;
        this.registerResponse();
    }

}
