/*
 * Supplies the virtual user context with the current user id from the user API on every call.
 */
package app.virtual5;

import com.duowan.HUYA.UserId;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.game.live.context.VirtualUserContext;

public class VirtualUserContextImpl implements VirtualUserContext.VirtualUserContextProvider {
    @Override
    public UserId getUserId() {
        return UserApi.getUserId();
    }
}
