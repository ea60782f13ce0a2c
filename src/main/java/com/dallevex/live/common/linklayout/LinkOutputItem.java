/*
 * Pairs one input with the layout computed for it; toString uses Locale.US, so its text does not
 * depend on the device locale.
 */
package com.dallevex.live.common.linklayout;

import java.util.Locale;

public class LinkOutputItem {
    public LinkInputItem inputData;
    public LinkLayout linkLayout;

    public LinkOutputItem(LinkInputItem inputData, LinkLayout linkLayout) {
        this.inputData = inputData;
        this.linkLayout = linkLayout;
    }
    @Override
    public String toString(){
        return String.format(Locale.US, "{ inputData : %s, linkLayout : %s }", inputData, linkLayout);
    }
}
