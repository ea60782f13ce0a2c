package app.live2;

import android.text.TextUtils;

import com.dallevex.ciku.apm.model.ReclaimData;

/**
 * Reads the channel of the last live from the state string that BaseLivingPresenter.saveLastLiveState
 * stores: "sy" in front for a game channel, "zs" for every other one.
 */
public class ChannelHelper {

    public static ReclaimData.ChannelType getChannelType(String lastLiveState) {
        if (TextUtils.isEmpty(lastLiveState)) {
            return ReclaimData.ChannelType.NONE;
        }
        if (lastLiveState.startsWith("sy")) {
            return ReclaimData.ChannelType.GAME;
        }
        if (lastLiveState.startsWith("zs")) {
            return ReclaimData.ChannelType.ENTERTAINMENT;
        }
        return ReclaimData.ChannelType.NONE;
    }

    public static boolean isGameChannel(String lastLiveState) {
        return getChannelType(lastLiveState) == ReclaimData.ChannelType.GAME;
    }
}
