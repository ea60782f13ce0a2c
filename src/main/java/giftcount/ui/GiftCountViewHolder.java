/*
 * Holds the views of one gift-count row and renders a GiftCountInfo into them. bind stores the
 * info along with the text colour, finish-icon path and progress colour, then calls refresh.
 * refresh reads the live count from GiftCountManager and the gift icon from StickerManager. It can
 * be called again on its own to update the row from the stored fields, and a null info hides the
 * row.
 */
package giftcount.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.dallevex.live.giftcount.model.GiftCountInfo;
import com.dallevex.mtp.utils.StringUtils2;

import java.util.Locale;

import app.gift2.GiftCountManager;

import beauty3.StickerManager;

import app.sticker7.StickerUtils;

public class GiftCountViewHolder {
    public GiftCountInfo giftInfo;

    public RelativeLayout root;
    public TextView titleView;
    public ProgressBar progressBar;
    public ImageView giftIcon;
    public TextView countView;
    public ImageView finishIcon;
    public View giftMask;
    public View progressMask;
    public View progressBg;

    public int color;
    public int progressColor;
    public String iconPath;

    public GiftCountViewHolder(RelativeLayout root) {
        this.root = root;
        titleView = root.findViewById(R.id.tv_title);
        progressBar = this.root.findViewById(R.id.pb_count);
        giftIcon = this.root.findViewById(R.id.iv_gift);
        countView = this.root.findViewById(R.id.tv_count);
        finishIcon = this.root.findViewById(R.id.iv_count_finish);
        giftMask = this.root.findViewById(R.id.v_gift_mask);
        progressMask = this.root.findViewById(R.id.v_progress_mask);
        progressBg = this.root.findViewById(R.id.v_progress_bg);
    }

    public final void refresh() {
        if (giftInfo == null) {
            root.setVisibility(View.GONE);
            return;
        }

        // The count is read only when the info's status is saved; otherwise it is 0. It is capped
        // at the target, so 7 collected with a target of 5 shows as 5/5.
        int count = giftInfo.isStatusSaved() ? GiftCountManager.getInstance().getItemCount(giftInfo.itemType) : 0;
        if (count > giftInfo.targetCount) {
            count = giftInfo.targetCount;
        }

        // A zero count never counts as finished, so a 0/0 row stays unfinished.
        boolean finish = count != 0 && count >= giftInfo.targetCount;
        int titleColor = color;
        if (finish) {
            // Keeps the RGB and replaces the alpha with 0x66, so 0xFFFF8800 becomes 0x66FF8800 and
            // the finished row is dimmed.
            titleColor = (0x00ffffff & titleColor) | 0x66000000;
        }
        titleView.setTextColor(titleColor);
        countView.setTextColor(titleColor);

        // Only a GradientDrawable background is recoloured; any other background keeps its colour.
        // Like the text colours, this runs before the itemType check, so the placeholder row gets
        // these colours too.
        Drawable bg = progressBg.getBackground();
        if (bg instanceof GradientDrawable) {
            ((GradientDrawable) bg).setColor(progressColor);
            progressBg.setBackground(bg);
        }

        root.setVisibility(View.VISIBLE);

        // An itemType of 0 or below shows a fixed placeholder: default icon, input title, empty
        // progress and "0/0", with every finish mark hidden.
        if (giftInfo.itemType <= 0) {
            giftIcon.setImageResource(R.drawable.hyzs_default_gift_icon);
            titleView.setText(R.string.hyzs_sticker_input_title);
            titleView.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            countView.setText("0/0");
            finishIcon.setVisibility(View.GONE);
            progressMask.setVisibility(View.GONE);
            giftMask.setVisibility(View.GONE);
            return;
        }

        if (StringUtils2.isEmpty(giftInfo.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(giftInfo.title);
        }

        if (giftInfo.targetCount <= 0) {
            progressBar.setProgress(0);
        } else {
            // The percentage uses the capped count and is truncated, so 3 of 4 gives 75. The
            // branch above skips a non-positive target, which avoids dividing by zero.
            progressBar.setProgress((int) ((count / (float) giftInfo.targetCount) * 100));
        }

        // 设置礼物图标
        Drawable gift = null;
        // The sticker's small gift drawable is looked up only while a sticker is loaded. With no
        // sticker, or no drawable found, a default circle is shown.
        if (StickerManager.getInstance().getSticker() != null) {
            gift = StickerManager.getInstance().getStickerGift().getLivingSmallPropDraw(giftInfo.itemType);
        }
        if (gift == null) {
            giftIcon.setImageResource(R.drawable.hyzs_default_circle_count);
        } else {
            giftIcon.setImageDrawable(gift);
        }

        String countStr = String.format(Locale.CHINA, "%d/%d", count, giftInfo.targetCount);
        countView.setText(countStr);
        if (finish) {
            // If the icon at iconPath does not load, finishIcon keeps its previous image.
            Drawable drawable = StickerUtils.loadDrawable(finishIcon.getContext(), iconPath);
            if (drawable != null) {
                finishIcon.setImageDrawable(drawable);
            }
        }
        finishIcon.setVisibility(finish ? View.VISIBLE : View.GONE);
        giftMask.setVisibility(finish ? View.VISIBLE : View.GONE);
        progressMask.setVisibility(finish ? View.VISIBLE : View.GONE);
    }

    public void bind(GiftCountInfo giftInfo, int color, String iconPath, int progressColor) {
        this.giftInfo = giftInfo;
        this.color = color;
        this.iconPath = iconPath;
        this.progressColor = progressColor;
        refresh();
    }
}
