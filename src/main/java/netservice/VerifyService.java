/*
 * Declares a class typed on NSVerifyApi that adds no members of its own.
 */
package netservice;

import com.dallevex.mtp.hyns.api.NSVerifyApi;

public class VerifyService extends ScreenUtils<NSVerifyApi> {

}
