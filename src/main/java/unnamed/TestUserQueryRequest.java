/*
 * Builds a request that queries whether the current user is a test user, carrying the token and
 * showing no progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 查询测试用户
 */
public abstract class TestUserQueryRequest extends BaseRequest {

    public TestUserQueryRequest() {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/misc/testUser/queryTestUser");
        withToken();
        enableProgressDialog(false);
        registerResponse();
    }
}
