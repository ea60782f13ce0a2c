/*
 * Decides whether an atmosphere may play: null is refused, non-effect atmospheres always pass, and
 * effect atmospheres pass only when no virtual model is live, no sticker background exists and no
 * leaf task is open.
 */
package livesettings;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.music.atmosphere.AtmosphereCallback;
import com.duowan.live.music.atmosphere.data.Atmosphere;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.virtual.api.IVirtualService;
import com.dallevex.live.leaf.api.LeafTaskHelper;
import com.dallevex.live.service.ServiceManager;

import app.sticker7.StickerRepository;

import java.util.Locale;

/**
 * 氛围特效检查器
 */

public class AtmosphereEffectChecker implements AtmosphereCallback {

    @Override
    public boolean canPlay(Atmosphere atmosphere) {
        if (atmosphere == null) {
            return false;
        } else if (!atmosphere.isEffect()) {
            return true;
        } else {
            IVirtualService iVirtualService = ServiceManager.getInstance().getService(IVirtualService.class);
            // A missing virtual service does not block playing, and this refusal shows no toast,
            // unlike the two checks below.
            if (iVirtualService != null && iVirtualService.isVirtualModelLiving(true)) {
                return false;
            }

            // The checks run in order and stop at the first refusal, so at most one toast is shown
            // per call.
            if (StickerRepository.hasStickerBg()) {
                ToastHelper.getToastApi().setType(1).showToast(ArkValue.gContext.getString(R.string.hyzs_img_live_open_tip));
                return false;
            }

            if (LeafTaskHelper.isOpenLeafTask()) {
                // The localized tip is a format string filled with the open leaf task's tag name;
                // Locale.CHINA fixes the formatting locale.
                String tip = String.format(Locale.CHINA, ArkValue.gContext.getString(R.string.hyzs_effect_open_tip), LeafTaskHelper.getLeafTagName());
                ToastHelper.getToastApi().setType(0).showToast(tip);
                return false;
            }
            return true;
        }
    }
}
