package netservice;

import com.dallevex.mtp.hyns.api.NSLaunchApi;

/**
 * Binds NSLaunchApi as the ScreenUtils type argument; adds no members.
 */
public class LaunchService extends ScreenUtils<NSLaunchApi> {
}
