/*
 * Maps a two-letter anchor code to a placement inside a parent, in two forms. computePosition
 * returns a child's absolute top-left offset in parent coordinates. applyGravity writes the
 * matching gravity and margins into FrameLayout params, so the layout pass does the same
 * arithmetic. Both handle the same nine codes, and the builder subclasses call applyGravity after
 * converting design-space margins to screen pixels.
 */
package app.overlay3;

import android.graphics.Point;
import android.view.Gravity;
import android.widget.FrameLayout;

public class AnchorHelper {

    /**
     * Margins are measured inward from whichever edge the code pins, and a centred axis ignores
     * its margin. Example for RT with groupWidth 1080, viewWidth 200, marginX 30 and marginY 40: x
     * = 1080 - 200 - 30 = 850 and y = 40. Centring uses integer division, so (1080 - 201) / 2 =
     * 439. An unknown code falls to default and returns (0, 0). A null anchor throws
     * NullPointerException from the string switch.
     */
    public static Point computePosition(String anchor, int marginX, int marginY,
                                        int viewWidth, int viewHeight,
                                        int groupWidth, int groupHeight) {
        Point pos = new Point();
        switch (anchor) {
            case "LT":
                pos.x = marginX;
                pos.y = marginY;
                break;
            case "LC":
                pos.x = marginX;
                pos.y = (groupHeight - viewHeight) / 2;
                break;
            case "LB":
                pos.x = marginX;
                pos.y = groupHeight - viewHeight - marginY;
                break;
            case "CC":
                pos.x = (groupWidth - viewWidth) / 2;
                pos.y = (groupHeight - viewHeight) / 2;
                break;
            case "RC":
                pos.x = groupWidth - viewWidth - marginX;
                pos.y = (groupHeight - viewHeight) / 2;
                break;
            case "RT":
                pos.x = groupWidth - viewWidth - marginX;
                pos.y = marginY;
                break;
            case "RB":
                pos.x = groupWidth - viewWidth - marginX;
                pos.y = groupHeight - viewHeight - marginY;
                break;
            case "BC":
                pos.x = (groupWidth - viewWidth) / 2;
                pos.y = groupHeight - viewHeight - marginY;
                break;
            case "TC":
                pos.x = (groupWidth - viewWidth) / 2;
                pos.y = marginY;
                break;
            default:
                break;
        }
        return pos;
    }

    /**
     * Only the margins on the pinned sides are written, so LC changes only leftMargin and CC
     * changes none; any margin already on lp is kept. An unknown code leaves lp untouched, and a
     * null code throws from the switch.
     */
    public void applyGravity(String anchor, FrameLayout.LayoutParams lp, int marginX, int marginY) {
        switch (anchor) {
            case "LT":
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.leftMargin = marginX;
                lp.topMargin = marginY;
                break;
            case "LC":
                lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                lp.leftMargin = marginX;
                break;
            case "LB":
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.leftMargin = marginX;
                lp.bottomMargin = marginY;
                break;
            case "CC":
                lp.gravity = Gravity.CENTER;
                break;
            case "RC":
                lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                lp.rightMargin = marginX;
                break;
            case "RT":
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.rightMargin = marginX;
                lp.topMargin = marginY;
                break;
            case "RB":
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.rightMargin = marginX;
                lp.bottomMargin = marginY;
                break;
            case "BC":
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                lp.bottomMargin = marginY;
                break;
            case "TC":
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                lp.topMargin = marginY;
                break;
            default:
                break;
        }
    }

}
