/*
 * Computes dialog widths in pixels for the landscape and portrait layouts, each as a base size
 * plus a navigation offset.
 */
package app.live.dialog;

import com.duowan.auk.util.L;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.NavigationUtil;
import com.duowan.live.one.util.ScreenUtils;

public class DialogViewUtil2 {
    public static int getLandDialogWidth(){
        int navWidth = ScreenUtils.INSTANCE.getLandUiPoint().y + NavigationUtil.INSTANCE.getNavX();
        L.info("DialogViewUtil", "getLandDialogWidth:"+navWidth);
        return navWidth;
    }

    public static int getPortraitDialogWidth(){
        // The portrait width is a fixed 559 dp converted to pixels, plus the navigation Y offset.
        return DisplayUtil.dpToPx(559.0F) + NavigationUtil.INSTANCE.getNavY();
    }
}
