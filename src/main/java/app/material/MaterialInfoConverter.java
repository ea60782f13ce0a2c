/*
 * Copies remote material records into local bean objects field by field, one at a time or for a
 * whole list. toLocalBeanList passes each element to toLocalBean, so both paths produce beans with
 * the same seven fields.
 */
package app.material;

import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;
import com.dallevex.live.HUYA.dress.jce.PelsaRiaSwitchableMaterialInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据转换
 */
public class MaterialInfoConverter {

    /**
     * Fields are assigned directly, so reference-typed values such as the icon, version or model
     * file strings are the same references in the source record and the new bean.
     */
    public static PelsaRiaSwitchableMaterialInfoLocalBean toLocalBean(PelsaRiaSwitchableMaterialInfo iInfo) {
        PelsaRiaSwitchableMaterialInfoLocalBean bean = new PelsaRiaSwitchableMaterialInfoLocalBean();
        bean.iBodyType = iInfo.iBodyType;
        bean.iPartType = iInfo.iPartType;
        bean.sIcon = iInfo.sIcon;
        bean.sVersion = iInfo.sVersion;
        bean.sActorType = iInfo.sActorType;
        bean.iMaterialId = iInfo.iMaterialId;
        bean.sModelFile = iInfo.sModelFile;
        return bean;
    }

    public static ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> toLocalBeanList(List<PelsaRiaSwitchableMaterialInfo> iInfos) {
        ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> list = new ArrayList<>();
        // A null or empty input yields a new empty list rather than null, so callers can iterate
        // the result without a check.
        if (iInfos != null && iInfos.size() > 0) {
            for (int i = 0; i < iInfos.size(); i++) {
                list.add(toLocalBean(iInfos.get(i)));
            }
        }
        return list;
    }

}
