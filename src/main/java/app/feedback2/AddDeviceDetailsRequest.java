/*
 * Sends a feedback id, the device id and a device string to /addDeviceDetails, on top of the
 * common fields FeedbackRequest.getParams adds.
 */
package app.feedback2;

import android.os.Build;

import com.dallevex.mtp.feedback.protocol.rsp.AddDeviceDetailsRsp;
import com.dallevex.mtp.feedback.utils.FeedbackUtils;

/** Sends the device's details for a feedback whose logs the server asked for. */
public abstract class AddDeviceDetailsRequest extends FeedbackRequest<AddDeviceDetailsRsp> {

    public AddDeviceDetailsRequest(String key, String fbId) {
        super(key);
        params.put("fbId", fbId);
        params.put("gid", FeedbackUtils.getDeviceId2(key));
        // Brand and model get a space between them, model and release none: brand "Acme", model
        // "X1" and release "13" give "Acme X113".
        params.put("device", Build.BRAND + " " + Build.MODEL + Build.VERSION.RELEASE);
    }

    @Override
    public String getCgi() {
        return "/addDeviceDetails";
    }

    @Override
    public Class<AddDeviceDetailsRsp> getResponseType() {
        return AddDeviceDetailsRsp.class;
    }
}
