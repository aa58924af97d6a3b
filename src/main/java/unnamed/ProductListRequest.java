package unnamed;

import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;

/**
 * 充值商品列表
 */
public abstract class ProductListRequest extends BaseRequest {
    public ProductListRequest() {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.COIN_PRODUCT_LIST);
        withToken();
        // This sends this app's package name from MyController along with the token.
        addParam("packageName", MyController.packageName);
        enableProgressDialog(false);
        registerResponse();
    }
}
