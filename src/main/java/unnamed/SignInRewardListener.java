/*
 * Callback for a sign-in reward load, reporting either the rewards or that there are none.
 */
package unnamed;

import com.valrotra.wawa.model.BuildSignInRewardType;

import java.util.List;

public interface SignInRewardListener {
    void onRewardsLoaded(List<BuildSignInRewardType> rewards);

    void onRewardsEmpty();
}
