package app.ui.dimens;

import com.duowan.live.one.util.DisplayUtil;

public class RankDimens {

    /**
     * Each value is the result of DisplayUtil.dpToPx, truncated to int, computed once when the class
     * loads.
     */
    public static final int avatarSizeDp = DisplayUtil.dpToPx(5);           // 头像尺寸
    public static final int nickWidthDp = DisplayUtil.dpToPx(7);            // 用户昵称占的宽度

    public static final int rankSizeDp = DisplayUtil.dpToPx(5);             // 排名文字的尺寸
    public static final int iconSizeDp = DisplayUtil.dpToPx(5);             // 热度图标尺寸
    public static final int smallGapDp = DisplayUtil.dpToPx(3);             // 较小的分割间隔
    public static final int scoreGapDp = DisplayUtil.dpToPx(3);             // 热度顶到侧边的间距
}
