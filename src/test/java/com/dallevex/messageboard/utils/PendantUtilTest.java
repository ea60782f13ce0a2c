/*
 * Feeds PendantUtil.fillDecorations one self decoration carrying a serialized MsgCommDecoIcon and
 * no notice decorations, then counts the icon pendants it leaves in the EnterInfo.
 */
package com.dallevex.messageboard.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.duowan.HUYA.DecorationInfo;
import com.duowan.HUYA.MsgCommDecoIcon;
import com.duowan.live.common.utils.IconBitmapCache;

import java.util.ArrayList;

import app.bean.EnterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A user's own icon decorations stay among the icon pendants beside the notice ones.
 */
@RunWith(RobolectricTestRunner.class)
public class PendantUtilTest {

    @Test
    public void keepsSelfIconPendants() {
        IconBitmapCache.getInstance().put("icon_8.png", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        ArrayList<DecorationInfo> self = new ArrayList<>();
        self.add(new DecorationInfo(0, 2, new MsgCommDecoIcon("icon.png", "").toByteArray()));
        EnterInfo info = new EnterInfo();

        // Null stands in the notice decorations' place, so the pendant counted below comes from
        // the self list.
        PendantUtil.fillDecorations(RuntimeEnvironment.getApplication(), self, null, info);

        assertEquals(1, info.iconPendants.size());
    }
}
