package app.live.model3;

import com.duowan.HUYA.MVideoSytaToActionRsp;

import java.util.Map;

/**
 * A link-mic action was answered: the response with the context (extras) and op info the request
 * carried.
 */
public class MicActionResponse {
    public final MVideoSytaToActionRsp response;
    public final Map<String, String> extras;
    public final Map<String, String> opInfo;

    public MicActionResponse(MVideoSytaToActionRsp response, Map<String, String> extras, Map<String, String> opInfo) {
        this.response = response;
        this.extras = extras;
        this.opInfo = opInfo;
    }
}
