package adapter;

import android.os.SystemClock;

import com.dallevex.component.user.api.UserApi;
import com.dallevex.game.virtual.entity.VirtualPandantInfo;
import com.dallevex.game.virtual.util.SolriDexSessionUtil;
import com.dallevex.live.virtual3d.bean.HUYA.velnofen.VACloudMixtureStartReq;
import com.dallevex.live.virtual3d.telbera.delegate.IVirtualLiveConfigDelegate;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkValue;

import app.core.LiveConfigManager;
import virtual.config.VirtualVideoInfoCache;

/**
 * What the cloud 3D game reads from the game live: the user, the game id, the app version, and
 * the cloud mixture request laid out from the current pendant. delay holds the mixture back for
 * a while (an uploading video): until then no request is given.
 */
public class LiveConfigDelegate implements IVirtualLiveConfigDelegate {
    private volatile long holdUntil;

    public void delay(long millis) {
        holdUntil = SystemClock.uptimeMillis() + Math.max(0, millis);
    }

    @Override
    public VACloudMixtureStartReq onGetVelnoFen() {
        if (SystemClock.uptimeMillis() < holdUntil) {
            return null;
        }
        VirtualPandantInfo info = VirtualVideoInfoCache.getInstance().getCurrentVideoInfo();
        if (info == null) {
            return null;
        }
        VACloudMixtureStartReq req = new VACloudMixtureStartReq();
        req.layoutInfo = SolriDexSessionUtil.buildPandantLayout(info);
        return req;
    }

    @Override
    public int getCurGameId() {
        return (int) LiveConfigManager.getInstance().getGameId();
    }

    @Override
    public UserId getUserId() {
        return UserApi.getUserId();
    }

    @Override
    public String getVersion() {
        return ArkValue.versionName();
    }
}
