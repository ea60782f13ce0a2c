/*
 * Sends a participant list to the layout builder that matches its size.
 */
package com.dallevex.live.common.linklayout;

import java.util.List;

public class LinkLayoutHepler {

    public static LinkOutputData outputData(long gid, List<LinkInputItem> inputDatas) {
        LinkOutputData data = null;
        // A null list or fewer than two items returns null. Six or more items fall to the default
        // branch and also return null. Four and five items share one builder.
        if (inputDatas == null || inputDatas.size() < 2) return data;

        switch (inputDatas.size()) {
            case 2:
                data = LinkLayoutScale2.outputData(gid, inputDatas);
                break;
            case 3:
                data = LinkLayoutScale3New.outputData(gid, inputDatas);
                break;
            case 4:
            case 5:
                data = LinkLayoutScale4or5.outputData(gid, inputDatas);
                break;
            default:
                break;
        }

        return data;
    }
}
