package startparam;

import com.dallevex.live.virtual3d.session.callback.IVirtualStartCallBack;

/**
 * How a virtual 3D session starts: the game type, the start and add args sent to the cloud game,
 * the state value, and the callback that gets the start results. The start args are the session
 * param (liveParam) handed to the session setup.
 */
public class VirtualStart3DParam {
    public IVirtualStartCallBack callBack;
    public String liveParam;
    public String gameType;
    public String addArgs;
    public String stateValue;
    public boolean enabled;
    public boolean modelPreset;
    public boolean skipStreamNameCheck;

    public void setCallback(IVirtualStartCallBack callBack) {
        this.callBack = callBack;
    }

    public void setStartCallBack(IVirtualStartCallBack callBack) {
        this.callBack = callBack;
    }

    public IVirtualStartCallBack getCallBack() {
        return callBack;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setArgs(String args) {
        this.liveParam = args;
    }

    public String getSessionParam() {
        return liveParam;
    }

    public void setAddArgs(String addArgs) {
        this.addArgs = addArgs;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStateValue(String stateValue) {
        this.stateValue = stateValue;
    }

    /**
     * The game type "game" starts the cloud game session; any other type is the 3D image session.
     */
    public boolean is3D() {
        return !"game".equals(gameType);
    }

    public boolean isModelPreset() {
        return modelPreset;
    }

    public boolean isSkipStreamNameCheck() {
        return skipStreamNameCheck;
    }
}
