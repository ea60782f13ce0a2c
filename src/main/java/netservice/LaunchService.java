package netservice;

import com.dallevex.component.user.api.UserApi;
import com.dallevex.mtp.hyns.api.NSLaunchApi;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Binds NSLaunchApi as the ScreenUtils type argument: the device's guid (the one that the signal
 * link gave the app, see the config's guid listener) and this client's address.
 */
public class LaunchService extends ScreenUtils<NSLaunchApi> implements NSLaunchApi {

    @Override
    public String getGuid() {
        return UserApi.getGUID();
    }

    @Override
    public String getClientIp() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            return "";
        }
    }
}
