package netservice;

import com.dallevex.mtp.hyns.api.NSRegisterApi;

/**
 * Binds NSRegisterApi as the ScreenUtils type argument; adds no members.
 */
public class RegisterService extends ScreenUtils<NSRegisterApi> {

}
