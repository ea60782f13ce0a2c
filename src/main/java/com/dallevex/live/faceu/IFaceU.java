/*
 * Receives send-item notifications; FaceUViewManager implements it to start effects.
 */
package com.dallevex.live.faceu;

import com.duowan.HUYA.SendItemPresenterNotify;

public interface IFaceU {
    void onSendItem(SendItemPresenterNotify data);
}
