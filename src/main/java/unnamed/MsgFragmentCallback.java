/*
 * Single-method callback through which a BaseMsgFragment is passed to its implementer.
 */
package unnamed;

import com.valrotra.wawa.fragment.msg.BaseMsgFragment;

public interface MsgFragmentCallback {
    void onMsgFragmentReady(BaseMsgFragment fragment);
}
