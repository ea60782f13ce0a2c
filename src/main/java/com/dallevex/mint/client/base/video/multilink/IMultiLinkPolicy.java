/*
 * Declares start and stop plus callbacks for a link frame being added or removed.
 */
package com.dallevex.mint.client.base.video.multilink;

import app.detect.DetectFrame;

public interface IMultiLinkPolicy {

    void start();

    void stop();

    void onLinkAdded(DetectFrame detectFrame);

    void onLinkRemoved(DetectFrame detectFrame);

}
