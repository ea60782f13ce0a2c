/*
 * Supplies the current user's id to the virtual-live user context, asking UserApi again on every
 * call.
 */
package app.virtual.live;

import com.duowan.HUYA.UserId;
import com.duowan.live.livevirtual.VirtualLiveUserContext;
import com.dallevex.component.user.api.UserApi;

public class VirtualLiveUserContextProviderImpl implements VirtualLiveUserContext.VirtualLiveUserContextProvider {

    @Override
    public UserId getUserId() {
        return UserApi.getUserId();
    }
}
