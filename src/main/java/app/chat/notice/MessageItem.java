/*
 * Base for every item in the message list: it holds the layout resource and view type used to pick
 * a row, and declares bindView, which fills a MessageViewHolder from the item's data. The shared
 * icon sizes and the fixed-width spacer are computed once when the class loads, from
 * ArkValue.gContext, so that context must exist before first use. BindState is the mutable object
 * passed through binding: its flags choose colors and sizes, and its two TextView fields are set
 * during binding for spans that need a host view.
 */
package app.chat.notice;

import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.dallevex.messageboard.adapter.MessageViewHolder;
import com.dallevex.messageboard.constants.MessageViewType;
import com.dallevex.mtp.utils.DensityUtil;

/**
 * @Description: [消息列表中的数据项元类]
 */
public abstract class MessageItem {

    public int layoutRes;

    /**
     * Defaults to the plain message type; subclasses replace it in constructors or through
     * setViewType.
     */
    public MessageViewType viewType = MessageViewType.NORMAL_MESSAGE;

    public static final int avatarSizeLarge = DensityUtil.dip2px(ArkValue.gContext, 28);
    public static final int avatarSizeMedium = DensityUtil.dip2px(ArkValue.gContext, 26);
    public static final int avatarSizeSmall = DensityUtil.dip2px(ArkValue.gContext, 20);
    public static final int iconSizeLarge = DensityUtil.dip2px(ArkValue.gContext, 26);
    public static final int iconSizeMedium = DensityUtil.dip2px(ArkValue.gContext, 20);
    public static final int iconSizeSmall = DensityUtil.dip2px(ArkValue.gContext, 16);
    public static final int fansSizeLarge = DensityUtil.dip2px(ArkValue.gContext, 26);
    public static final int fansSizeMedium = DensityUtil.dip2px(ArkValue.gContext, 20);
    public static final int fansSizeSmall = DensityUtil.dip2px(ArkValue.gContext, 16);
    public static final int nobleSize = DensityUtil.dip2px(ArkValue.gContext, 22);
    /**
     * A single shared instance, appended by subclasses between badges and icons.
     */
    public static final SpannableString spacerSpan = createSpacerSpan();

    public MessageItem(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * 创建一个固定宽度的空格，用作消息片段之间的间隔
     */
    public static SpannableString createSpacerSpan() {
        SpannableString fixedWidthSpan = new SpannableString(" ");
        // The span gives the single space its own width, so gaps do not depend on the font's space
        // width.
        FixedWidthSpan widthSpan = new FixedWidthSpan(DensityUtil.dip2px(ArkValue.gContext, 4));
        fixedWidthSpan.setSpan(widthSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return fixedWidthSpan;
    }

    /**
     * 设置view的布局xml
     * @param layoutRes view的布局xml
     */
    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * 获取viewHolder的类型
     */
    public abstract MessageViewType getViewType();

    public void setViewType(MessageViewType viewType) {
        this.viewType = viewType;
    }

    /**
     * 列表item view中UI的绑定
     * @param holder viewHolder
     */
    public abstract void bindView(MessageViewHolder holder, BindState state);

    public static class BindState {
        /**
         * True for the viewer's own message; the builders then switch to translucent color
         * variants.
         */
        public boolean selfMessage;
        public boolean smallText;
        /**
         * largeText wins over smallText in icon sizing, while smallText wins in text size, which
         * ends at 12.
         */
        public boolean largeText;
        public TextView contentView;
        public TextView bodyView;
    }

}
