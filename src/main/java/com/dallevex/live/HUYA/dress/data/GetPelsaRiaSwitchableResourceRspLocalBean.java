package com.dallevex.live.HUYA.dress.data;

import java.util.ArrayList;

/**
 * Local copy of the switchable-resource response of an actor: its materials and suits.
 */
public class GetPelsaRiaSwitchableResourceRspLocalBean {
    public ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> vMaterial = new ArrayList<>();
    public ArrayList<PelsaRiaSwitchableSuitInfoLocalBean> vSuit = new ArrayList<>();
}
