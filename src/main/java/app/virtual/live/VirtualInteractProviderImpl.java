/*
 * Gates and drives PK interaction for the virtual 3D mode. canInteract checks vote and audio
 * state, and the PK methods forward to the shared PK managers.
 */
package app.virtual.live;

import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.live.living.vote.VoteStateHolder;
import com.duowan.live.livevirtual.iinterface.IVirtualInteractProvider;

import app.core.LiveConfigManager;
import virtual.pk.msg.VirtualIxleVikManager;
import virtual.pk.msg.VirtualPkMsgManager;

public class VirtualInteractProviderImpl implements IVirtualInteractProvider {

    @Override
    public boolean canInteract() {
        // The checks run in order, so during a vote only the vote tip is shown, even if the audio
        // check would also fail.
        if (VoteStateHolder.getInstance().isVoting()) {
            VoteStateHolder.getInstance().showNotAllowed3DTip();
            return false;
        }

        if (LiveConfigManager.getInstance().isAudioEnabled()) {
            ArkToast.show(R.string.hyzs_virtual_3d_disable_guess);
            return false;
        }

        return true;
    }

    @Override
    public void openPkPanel() {
        L.info("IVirtualInteractProvide","openPkPanel");

    }

    @Override
    public void registerIxleVikManager() {
        // Marks the PK start on the shared manager. stopPKMode below calls its stop counterpart.
        VirtualIxleVikManager.getInstance().onPkStart();
        L.info("IVirtualInteractProvide","registerIxleVikManager");
    }

    @Override
    public void onPkModeChanged(boolean inPKMode) {
    }

    @Override
    public void sendPkData(int cmd, byte[] data) {
        // Forwards data to VirtualPkMsgManager with the fixed first argument 23.
        VirtualPkMsgManager.sendMsgToUE4(23, data);
    }

    @Override
    public void stopPKMode() {
        L.info("IVirtualInteractProvide","stopPKMode");
        VirtualIxleVikManager.getInstance().stopPkMode();
    }
}
