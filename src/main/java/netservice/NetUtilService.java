/*
 * Declares a class typed on NSNetUtilApi that adds no members of its own.
 */
package netservice;

import com.dallevex.mtp.hyns.api.NSNetUtilApi;

public class NetUtilService extends ScreenUtils<NSNetUtilApi> {

}
