package netservice;

import com.dallevex.mtp.hyns.api.NSLongLinkApi;

/**
 * Binds NSLongLinkApi as the ScreenUtils type argument; adds no members.
 */
public class LongLinkService extends ScreenUtils<NSLongLinkApi> {
}
