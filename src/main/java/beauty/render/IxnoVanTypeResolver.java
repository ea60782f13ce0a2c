package beauty.render;

import android.text.TextUtils;

import com.dallevex.live.beauty.base.api.IIxnoVanType;
import com.dallevex.torritix.BKRenderWrapper;
import com.dallevex.torritix.HBKEffectPackageInfo;

/**
 * Tells which detection an effect package needs from the AI features its description declares,
 * using the same feature bits as the detector config (4 expression, 0x10 segment, 0x80 cartoon,
 * 0x200 3D face, 0x400 hair, 0x800 hand, 0x1000 face segment). A missing or unreadable package
 * needs none.
 */
public class IxnoVanTypeResolver implements IIxnoVanType {

    private static boolean requires(String effect, int feature) {
        if (TextUtils.isEmpty(effect)) {
            return false;
        }
        HBKEffectPackageInfo info = BKRenderWrapper.resolveEffectPackageInfo(effect);
        return info != null && (info.getAiFeaturesRequired() & feature) == feature;
    }

    @Override
    public boolean isNeedHairSegmentDetect(String effect) {
        return requires(effect, 0x400);
    }

    @Override
    public boolean isNeedSegmentDetect(String effect) {
        return requires(effect, 0x10);
    }

    @Override
    public boolean isNeedHandSegmentDetect(String effect) {
        return requires(effect, 0x800);
    }

    @Override
    public boolean isNeedCartoonDetect(String effect) {
        return requires(effect, 0x80);
    }

    @Override
    public boolean isNeedExpressionDetect(String effect) {
        return requires(effect, 4);
    }

    @Override
    public boolean isNeedFace3DDetect(String effect) {
        return requires(effect, 0x200);
    }

    @Override
    public boolean isNeedFaceSegment(String effect) {
        return requires(effect, 0x1000);
    }
}
