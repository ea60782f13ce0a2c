/*
 * Turns a successful switchable resource response into a local bean and hands it to a
 * RalsaVexDataCallBackLocal. onSuccess filters the response's material and suit lists by body type
 * using ResultCodes checks. Kept materials are converted by MaterialInfoConverter, and kept suits
 * are copied field by field into new local beans. Both filtered lists are set on a fresh
 * GetPelsaRiaSwitchableResourceRspLocalBean, which goes to the local callback if one is set.
 * onFail has an empty body, so the local callback hears nothing on failure.
 */
package virtual.data;

import com.dallevex.live.HUYA.dress.data.GetPelsaRiaSwitchableResourceRspLocalBean;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableSuitInfoLocalBean;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaSwitchableResourceRsp;
import com.dallevex.live.HUYA.dress.jce.PelsaRiaSwitchableMaterialInfo;
import com.dallevex.live.HUYA.dress.jce.PelsaRiaSwitchableSuitInfo;
import com.dallevex.live.pelritia.wup.callback.RalsaVexDataCallBack;
import com.dallevex.live.pelritia.wup.callback.RalsaVexDataCallBackLocal;

import app.debug.DebugLogHelper;
import app.material.MaterialInfoConverter;
import app.virtual.common.ResultCodes;

import java.util.ArrayList;

public class SwitchableResourceAdapter implements RalsaVexDataCallBack {

    /**
     * If this is null, onSuccess still builds the whole bean and then drops it.
     */
    public RalsaVexDataCallBackLocal localCallback;

    public SwitchableResourceAdapter(RalsaVexDataCallBackLocal localDelegate) {
        this.localCallback = localDelegate;
    }

    @Override
    public void onSuccess(GetPelsaRiaSwitchableResourceRsp resp) {
        GetPelsaRiaSwitchableResourceRspLocalBean localRsp = new GetPelsaRiaSwitchableResourceRspLocalBean();
        ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> localMaterials = new ArrayList<>();
        ArrayList<PelsaRiaSwitchableSuitInfoLocalBean> localSuits = new ArrayList<>();

        // resp must not be null, since both getters are called on it before any check.
        ArrayList<PelsaRiaSwitchableMaterialInfo> originMaterials = resp.getVMaterial();
        ArrayList<PelsaRiaSwitchableSuitInfo> originSuits = resp.getVSuit();
        // A null material list just leaves vMaterial empty. A null suit list just leaves vSuit
        // empty.
        if (originMaterials == null) {
            originMaterials = new ArrayList<>();
        }

        for (int k = 0; k < originMaterials.size(); k++) {
            PelsaRiaSwitchableMaterialInfo info = originMaterials.get(k);
            // A material is kept only if its body type passes isCodeOneZeroOne or
            // isCodeOneZeroTwo; every other material is skipped without conversion.
            if (ResultCodes.isCodeOneZeroOne(info.getIBodyType()) || ResultCodes.isCodeOneZeroTwo(info.getIBodyType())) {
                localMaterials.add(MaterialInfoConverter.toLocalBean(info));
            }
            // Logging covers every material, whether kept or dropped, and runs only when
            // DebugLogHelper is enabled. It reads the iBodyType and iPartType fields directly
            // rather than through getters.
            if (DebugLogHelper.isEnabled()) {
                DebugLogHelper.log(
                        " originData info.iBodyType="
                                + info.iBodyType
                                + "-info.iPartType="
                                + info.iPartType);
            }
        }
        if (originSuits != null) {
            for (int k = 0; k < originSuits.size(); k++) {
                PelsaRiaSwitchableSuitInfo suitInfo = originSuits.get(k);
                // Suits accept one more check than materials, isCodeFour. A body type that passes
                // only isCodeFour keeps a suit here but drops a material with the same value
                // above.
                if (ResultCodes.isCodeOneZeroOne(suitInfo.getIBodyType())
                        || ResultCodes.isCodeOneZeroTwo(suitInfo.getIBodyType())
                        || ResultCodes.isCodeFour(suitInfo.getIBodyType())) {
                    // Only these six fields are carried over to the local bean; any other data on
                    // suitInfo is left behind.
                    PelsaRiaSwitchableSuitInfoLocalBean localBean = new PelsaRiaSwitchableSuitInfoLocalBean();
                    localBean.iSuitId = suitInfo.iSuitId;
                    localBean.iSuitType = suitInfo.iSuitType;
                    localBean.sMaterialDetail = suitInfo.sMaterialDetail;
                    localBean.sIcon = suitInfo.sIcon;
                    localBean.iBodyType = suitInfo.iBodyType;
                    localBean.vMaterialId = suitInfo.vMaterialId;
                    localSuits.add(localBean);
                }
                if (DebugLogHelper.isEnabled()) {
                    DebugLogHelper.log(
                            "info.iSuitId="
                                    + suitInfo.iSuitId
                                    + "-info.iBodyType="
                                    + suitInfo.iBodyType);
                }
            }
        }
        // Both lists are freshly built and non-null at this point, even when the response lists
        // were null or every entry was filtered out.
        localRsp.vMaterial = localMaterials;
        localRsp.vSuit = localSuits;
        if (localCallback != null) {
            localCallback.onResponse(localRsp);
        }
    }

    @Override
    public void onFail() {
    }
}
