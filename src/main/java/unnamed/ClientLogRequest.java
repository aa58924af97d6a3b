package unnamed;

import android.content.pm.PackageInfo;

import com.valrotra.lib.modules.Platform;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报已安装应用列表
 */
public abstract class ClientLogRequest extends BaseRequest {
    public ClientLogRequest() {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.CLIENT_LOG);
        withToken();
        List<String> apps = new ArrayList<>();
        for (PackageInfo info : Platform.getInstance().getContext().getPackageManager().getInstalledPackages(0)) {
            apps.add(info.packageName);
        }
        addParam("apps", apps);
        enableProgressDialog(false);
        registerResponse();
    }
}
