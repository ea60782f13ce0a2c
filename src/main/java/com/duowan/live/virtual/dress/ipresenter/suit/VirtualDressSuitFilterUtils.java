package com.duowan.live.virtual.dress.ipresenter.suit;

import com.dallevex.live.HUYA.dress.data.GetPelsaRiaSwitchableResourceRspLocalBean;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableSuitInfoLocalBean;
import com.duowan.live.virtual.dress.modeldress.data.VirtualDressModelInfoCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a suit out of an actor's dress resources: a suit lists the ids of its materials.
 */
public class VirtualDressSuitFilterUtils {

    /**
     * The materials of the suit with this id, in the suit's order; empty when the actor has no
     * such suit.
     */
    public static ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> filter(GetPelsaRiaSwitchableResourceRspLocalBean response, int suitId) {
        PelsaRiaSwitchableSuitInfoLocalBean suit = findSuit(response, suitId);
        return suit != null ? materialsOf(response, suit) : new ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean>();
    }

    /**
     * Fills the suit's own material list and makes it the selected suit of the dress.
     */
    public static void filterSuitInfo(GetPelsaRiaSwitchableResourceRspLocalBean response, int suitId) {
        PelsaRiaSwitchableSuitInfoLocalBean suit = findSuit(response, suitId);
        List<PelsaRiaSwitchableSuitInfoLocalBean> selected = VirtualDressModelInfoCenter.getInstance().getSuitInfoSelectList();
        selected.clear();
        if (suit != null) {
            suit.setSuitMaterialList(materialsOf(response, suit));
            selected.add(suit);
        }
    }

    private static PelsaRiaSwitchableSuitInfoLocalBean findSuit(GetPelsaRiaSwitchableResourceRspLocalBean response, int suitId) {
        if (response == null || response.vSuit == null) {
            return null;
        }
        for (PelsaRiaSwitchableSuitInfoLocalBean suit : response.vSuit) {
            if (suit != null && suit.getISuitId() == suitId) {
                return suit;
            }
        }
        return null;
    }

    private static ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> materialsOf(GetPelsaRiaSwitchableResourceRspLocalBean response, PelsaRiaSwitchableSuitInfoLocalBean suit) {
        ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> list = new ArrayList<>();
        if (suit.getVMaterialId() == null || response.vMaterial == null) {
            return list;
        }
        for (Integer id : suit.getVMaterialId()) {
            for (PelsaRiaSwitchableMaterialInfoLocalBean material : response.vMaterial) {
                if (material != null && id != null && material.getIMaterialId() == id) {
                    list.add(material);
                    break;
                }
            }
        }
        return list;
    }
}
