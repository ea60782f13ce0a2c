/*
 * Declares a class typed on NSMnaApi that adds no members of its own.
 */
package netservice;

import com.dallevex.mtp.hyns.api.NSMnaApi;

public class MnaService extends ScreenUtils<NSMnaApi> {
}
