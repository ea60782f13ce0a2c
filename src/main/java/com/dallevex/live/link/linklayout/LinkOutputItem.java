/*
 * Pairs one link input with its cell placement in the composited layout, plus a cover scale mode.
 */
package com.dallevex.live.link.linklayout;

import com.dallevex.live.common.linklayout.LinkLayout;
import com.duowan.auk.NoProguard;

import java.util.Locale;

import app.linklayout.LinkInputData;

public class LinkOutputItem implements NoProguard {

    public LinkInputData inputData;
    public LinkLayout linkLayout;
    public int coverScaleMode;

    public LinkOutputItem(LinkInputData inputData, LinkLayout linkLayout) {
        this.inputData = inputData;
        this.linkLayout = linkLayout;
        // Every new item starts with mode 1 until a caller changes the public field.
        coverScaleMode = 1;
    }

    @Override
    public String toString() {
        // Locale.US keeps the output independent of the device locale.
        return String.format(Locale.US, "{ inputData : %s, linkLayout : %s }", inputData, linkLayout);
    }
}
