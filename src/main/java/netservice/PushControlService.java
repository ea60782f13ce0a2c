/*
 * Declares a class typed on NSPushControlApi that adds no members of its own.
 */
package netservice;

import com.dallevex.mtp.hyns.api.NSPushControlApi;

public class PushControlService extends ScreenUtils<NSPushControlApi> {

}
