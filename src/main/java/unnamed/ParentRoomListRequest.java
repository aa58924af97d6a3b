/*
 * Builds a GET request for a page of parent rooms, filtered by tag and ordered by orderBy, with
 * the page size from Constants.PAGE_SIZE and no progress dialog.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.modules.Constants;

public abstract class ParentRoomListRequest extends BaseRequest {

    /**
     * Value callers can pass as orderBy; the constructor itself sends whatever orderBy it is
     * given.
     */
    public static final String DEFAULT_ORDER = "DEFAULT";

    public ParentRoomListRequest(boolean progress, int page, String orderBy, String tag) {
        super("GET");
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/room/list/parent");
        headerWithToken();
        addParam("tag", tag);
        addParam("orderBy",orderBy);
        addParam("page", page);
        addParam("pageSize", Constants.PAGE_SIZE);
        enableProgressDialog(false);
        registerResponse();
    }

}
