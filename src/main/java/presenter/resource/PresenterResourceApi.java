package presenter.resource;

import android.text.TextUtils;

import call.WupCall;

import com.duowan.HUYA.GetPresenterResourceReq;
import com.duowan.HUYA.GetPresenterResourceRsp;
import com.dallevex.ciku.resmanager.ResManagerWupApi;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.mtp.hyns.NS;

import java.util.Map;

/**
 * Builds presenter resource requests. The shorter overloads pass null for the extra params and the
 * UA, so every call goes through the five-argument overload.
 */
public class PresenterResourceApi {

    public static WupCall<GetPresenterResourceRsp> getPresenterResource(int gameId, int templateId, String sourceId) {
        return getPresenterResource(gameId, templateId, sourceId, null);
    }

    public static WupCall<GetPresenterResourceRsp> getPresenterResource(int gameId, int templateId, String sourceId, Map<String, String> mExtParams) {
        return getPresenterResource(gameId, templateId, sourceId, mExtParams, null);
    }

    public static WupCall<GetPresenterResourceRsp> getPresenterResource(int gameId, int templateId, String sourceId, Map<String, String> mExtParams, String ua) {
        GetPresenterResourceReq req = new GetPresenterResourceReq();
        req.tId = BaseApi.getUserId();
        // A null or empty ua keeps whatever UA the user id already carries; only a non-empty value
        // replaces it.
        if (!TextUtils.isEmpty(ua)) {
            req.tId.sHuYaUA = ua;
        }
        req.iGameId = gameId;
        req.iTemplateId = templateId;
        req.sSourceId = sourceId;
        req.mpExtParams = mExtParams;
        return NS.get(ResManagerWupApi.class).fetchPresenterResource(req);
    }

    /** getPresenterResource under the name the beauty and sticker code use. */
    public static WupCall<GetPresenterResourceRsp> getResource(int gameId, int templateId, String sourceId, Map<String, String> mExtParams) {
        return getPresenterResource(gameId, templateId, sourceId, mExtParams);
    }

    /**
     * As above, for the game of the current live: a gameId of 0 falls back to liveGameId.
     */
    public static WupCall<GetPresenterResourceRsp> getResource(int gameId, int templateId, String sourceId, Map<String, String> mExtParams, long liveGameId) {
        return getPresenterResource(gameId != 0 ? gameId : (int) liveGameId, templateId, sourceId, mExtParams);
    }
}
