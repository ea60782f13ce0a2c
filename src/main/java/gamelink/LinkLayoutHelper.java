/*
 * Turns a list of link input entries into a LinkOutputData made of a canvas of the given width and
 * height plus one output item per entry. buildOutputData runs the loop over entries, and
 * buildOutputItem computes each entry's source rectangle, from the entry's own size, and target
 * rectangle, from its offsets and scaled size.
 */
package gamelink;

import android.graphics.Point;
import android.graphics.Rect;

import com.dallevex.live.common.linklayout.LinkLayout;
import com.dallevex.live.link.linklayout.LinkOutputData;
import com.dallevex.live.link.linklayout.LinkOutputItem;
import com.dallevex.live.common.linklayout.LinkOutputLayout;
import com.duowan.HUYA.ResourceDetail;

import app.linklayout.LinkInputData;
import util.SafeLists;

import java.util.ArrayList;
import java.util.List;

public class LinkLayoutHelper {

    public static LinkOutputData buildOutputData(List<LinkInputData> inputDataList, int width, int height, boolean isLandscape, ArrayList<ResourceDetail> resourceDetails) {
        LinkOutputLayout layout = new LinkOutputLayout(new Point(width, height), null);
        ArrayList<LinkOutputItem> items = new ArrayList<>();
        for (LinkInputData data : inputDataList) {
            SafeLists.add(items, buildOutputItem(data, isLandscape));
        }

        return new LinkOutputData(layout, 0, items, resourceDetails);
    }

    public static LinkOutputItem buildOutputItem(LinkInputData data, boolean isLandscape) {
        int width = data.width;
        int height = data.height;
        Rect sourceRect = null;
        Rect targetRect = null;
        // A zero width leaves both rectangles null, so that item's layout carries no geometry.
        if (width != 0) {
            sourceRect = new Rect(0, 0, data.width, data.height);
            // 按缩放比例计算输出尺寸
            if (data.scale != 0) {
                // A scale of 0 is treated as no scaling. Example: 640x360 at scale 2 with offset
                // (100, 50) gives a target rect from (100, 50) to (1380, 770).
                width *= data.scale;
                height *= data.scale;
            }
            targetRect = new Rect(data.offsetX, data.offsetY, data.offsetX + width, data.offsetY + height);
        }

        // Every item gets the 16:9 ratio type regardless of its size or orientation.
        LinkLayout.AspectRatioType aspectRatioType =  LinkLayout.AspectRatioType.RATIO_16_9;

        LinkLayout itemLayout = new LinkLayout(aspectRatioType, targetRect, sourceRect, 0);
        return new LinkOutputItem(data, itemLayout);
    }
}
