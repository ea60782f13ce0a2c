/*
 * Renders one gift message row on the message board. The item holds a ConfigInfo, and bindView
 * copies its sender, noble badge, gift icon, count and value tier into the views that the
 * ViewHolder looked up once by id. bindView needs that holder type; for any other holder it logs
 * and leaves the row untouched. Tapping the sender name posts an ActionCallback built from the
 * item's gift data through ArkUtils.call.
 */
package app.message.gift;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.utils.NobleResUtils;
import com.dallevex.messageboard.adapter.MessageViewHolder;
import com.dallevex.messageboard.constants.MessageViewType;

import java.util.Locale;

import app.bean.ConfigInfo;
import app.chat.notice.MessageItem;
import app.props.ActionCallback;
import app.props.PropsManager;

public class GiftMessageItem extends MessageItem
{
    public ConfigInfo giftData;
    public final static String TAG = "a";

    /**
     * The row layout id goes to MessageItem, and the gift data is kept as-is for every later bind.
     */
    public GiftMessageItem(ConfigInfo giftData) {
        super(R.layout.hyzs_message_gift_item_data);
        this.giftData = giftData;
    }

    @Override
    public void bindView(MessageViewHolder viewHolder, BindState state) {
        if (!(viewHolder instanceof ViewHolder)) {
            L.error(TAG, "bindView, is not ThisViewHolder");
            return;
        }

        ViewHolder thisHolder = (ViewHolder) viewHolder;

        // A noble level of 0 means no badge; GONE rather than INVISIBLE so the name moves into the
        // freed space.
        if (giftData.nobleLevel != 0) {
            thisHolder.nobleIcon.setVisibility(View.VISIBLE);
            thisHolder.nobleIcon.setImageResource(NobleResUtils.getNobleIconRes(giftData.nobleLevel));
        } else {
            thisHolder.nobleIcon.setVisibility(View.GONE);
        }
        thisHolder.presenterName.setText(giftData.senderNick);

        thisHolder.presenterName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The field is read through giftDataOf when the tap happens, not when binding, so
                // a giftData reassigned after binding is what gets sent.
                ArkUtils.call(new ActionCallback(giftDataOf(GiftMessageItem.this).senderUid,
                                                 giftDataOf(GiftMessageItem.this).senderNick,
                                                 giftDataOf(GiftMessageItem.this).avatar,
                                                 giftDataOf(GiftMessageItem.this).nobleLevel));
            }
        });

        thisHolder.giftIcon.setVisibility(View.VISIBLE);
        // When the props manager has no bitmap for this itemType, the lost-gift drawable is shown
        // instead of leaving the previous row's icon.
        Bitmap icon = PropsManager.getInstance().getLivingPropIcon(giftData.itemType);
        if (icon != null) {
            thisHolder.giftIcon.setImageBitmap(icon);
        } else {
            thisHolder.giftIcon.setImageResource(R.drawable.hyzs_gift_ranking_lost);
        }

        // A group of 0 or 1 is shown as ×1; for example, itemCount 5 with itemGroup 10 shows "5
        // ×10", and with itemGroup 0 shows "5 ×1". Locale.CHINA fixes how the digits are
        // formatted.
        if (giftData.itemGroup <= 1) {
            thisHolder.giftCount.setText(String.format(Locale.CHINA, "%d ×%d", giftData.itemCount, 1));
        } else {
            thisHolder.giftCount.setText(String.format(Locale.CHINA, "%d ×%d", giftData.itemCount, giftData.itemGroup));
        }


        // The tier comes from totalPrice through GiftIconResolver, looked up once for the check
        // and again for the image.
        if (GiftIconResolver.getGiftIconRes(giftData.totalPrice) == 0)
            thisHolder.giftTypeIcon.setVisibility(View.INVISIBLE);
        else {
            thisHolder.giftTypeIcon.setVisibility(View.VISIBLE);
            thisHolder.giftTypeIcon.setImageResource(GiftIconResolver.getGiftIconRes(giftData.totalPrice));
        }
    }

    @Override
    public MessageViewType getViewType() {
        return MessageViewType.GAME_GIFT_MESSAGE;
    }

    public ConfigInfo getGiftData() {
        return giftData;
    }

    /**
     * Caches the five child views so that binding a recycled row does no findViewById work.
     */
    public static class ViewHolder extends MessageViewHolder {

        public ImageView nobleIcon;
        public TextView presenterName;
        public ImageView giftIcon;
        public TextView giftCount;
        public ImageView giftTypeIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            nobleIcon = (ImageView) itemView.findViewById(R.id.iv_noble);
            presenterName = (TextView) itemView.findViewById(R.id.tv_presenter);
            giftIcon = (ImageView) itemView.findViewById(R.id.iv_gift);
            giftCount = (TextView) itemView.findViewById(R.id.tv_gift_count);
            giftTypeIcon = (ImageView) itemView.findViewById(R.id.iv_gift_type);
        }
    }

    /**
     * Static accessor used by the click listener to read the item's current gift data.
     */
    public static ConfigInfo giftDataOf(GiftMessageItem message) {
        return message.giftData;
    }
}
