/*
 * Routes a click on a general list row by the GeneralData kept in the clicked view's tag. Each
 * listed row type goes to its own hook, and any other type falls to the parent's onClick. Every
 * hook here is empty, so a screen subclasses this and overrides only the hooks for the row types
 * it shows. Types it leaves alone do nothing.
 */
package com.duowan.live.common.generallistcenter;

import android.view.View;

/**
 * Hands a row click on to the method of the row's type (GeneralData.Type); a screen overrides the
 * methods of the rows it shows. DEFAULT rows go to onDefaultClick as in DefaultGeneralClickEvent.
 */
public class GeneralClickEventImp extends DefaultGeneralClickEvent {

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        // Views whose tag is missing or is not a GeneralData are ignored, so a row must carry its
        // data as its tag before a click on it has any effect.
        if (!(object instanceof GeneralData)) {
            return;
        }
        GeneralData data = (GeneralData) object;
        switch (data.type) {
            case CHANNEL_TYPE:
                clickChannelType(v, data);
                break;
            case CHANNEL_MY:
                clickChannelMy(v, data);
                break;
            case CHANNEL_HISTORY:
                clickChannelHistory(v, data);
                break;
            case CHANNEL_OTHER:
                clickChannelOther(v, data);
                break;
            case CHANNEL_OTHER_SUB:
                clickChannelOtherSub(v, data);
                break;
            case ENCODE_MODE:
                clickEncodeMode(v, data);
                break;
            case LIVE_MODE:
                clickLiveMode(v, data);
                break;
            case VIDEO_GAME:
                clickVideoGameType(v, data);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    protected void clickChannelType(View v, GeneralData data) {
    }

    protected void clickChannelMy(View v, GeneralData data) {
    }

    protected void clickChannelHistory(View v, GeneralData data) {
    }

    protected void clickChannelOther(View v, GeneralData data) {
    }

    protected void clickChannelOtherSub(View v, GeneralData data) {
    }

    protected void clickEncodeMode(View v, GeneralData data) {
    }

    protected void clickLiveMode(View v, GeneralData data) {
    }

    protected void clickVideoGameType(View v, GeneralData data) {
    }
}
