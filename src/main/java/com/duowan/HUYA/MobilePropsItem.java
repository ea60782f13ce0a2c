package com.duowan.HUYA;

/**
 * A prop as the mobile props server sends it: the fields and wire layout of PropsItem.
 */
public class MobilePropsItem extends PropsItem {

    public MobilePropsItem() {
    }

    @Override
    public String className() {
        return "HUYA.MobilePropsItem";
    }

    @Override
    public String fullClassName() {
        return "com.duowan.HUYA.MobilePropsItem";
    }
}
