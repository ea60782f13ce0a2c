/*
 * Binds activity-event records into list rows and turns taps on a row into calls on an
 * ActItemCallback. createViewHolder looks up each row's views once, sizes the picture and points
 * both clickable views at this adapter. bindViewHolder fills the texts and image and stores the
 * event's URL, title, id and login flag as view tags. onClick reads those tags back from whichever
 * view was tapped and forwards them. The tags are the only link between binding and clicking, so
 * any value the callback needs must be tagged in bindViewHolder first.
 */
package com.dallevex.live.activecenter.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.ActiveEventInfo;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseListAdapter;
import com.dallevex.live.utils.DigitUtils;

import image.ImageLoader;

import com.duowan.live.live.channelsetting.utils.ActivePopHelper;

public class ActiveCenterAdapter extends BaseListAdapter<ActiveEventInfo> implements View.OnClickListener {
    public final String tag = "ActiveCenterAdapter";
    public ActItemCallback callback;
    /**
     * Row picture height in pixels, computed once per adapter and applied to every row in
     * createViewHolder.
     */
    public final int itemHeight;

    /**
     * On a 1080-pixel-wide screen the height is 1080 / 2.778 ≈ 388.8, which the int cast truncates
     * to 388.
     */
    public ActiveCenterAdapter(Context context, ActItemCallback callback) {
        super(context);
        this.callback = callback;
        // Picture height follows a fixed ratio of the screen width
        itemHeight = (int) (context.getResources().getDisplayMetrics().widthPixels / 2.778);
    }

    @Override
    public int getItemLayout(int itemType) {
        return R.layout.hyzs_active_center_item;
    }

    @Override
    public ViewHolder createViewHolder(View parent, int itemType) {
        ItemHolder holder = new ItemHolder();
        holder.picImage = (ImageView) parent.findViewById(R.id.pic_iv);
        holder.rewardIcon = (ImageView) parent.findViewById(R.id.iv_reward_icon);
        holder.titleText = (TextView) parent.findViewById(R.id.title_tv);
        holder.timeText = (TextView) parent.findViewById(R.id.time_tv);
        holder.activeText = (TextView) parent.findViewById(R.id.active_tv);
        holder.statusTitleText = (TextView) parent.findViewById(R.id.status_title_tv);
        holder.typeTitleText = (TextView) parent.findViewById(R.id.type_title_tv);
        holder.contentText = (TextView) parent.findViewById(R.id.content_tv);
        holder.itemLayout = parent.findViewById(R.id.item_ly);
        // When the inflated picture already has layout params, only their height is changed, so
        // its other RelativeLayout rules are kept. A full-width set is created only when none
        // exist.
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) holder.picImage.getLayoutParams());
        if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
        } else {
            params.height = itemHeight;
        }
        // One listener serves every row. onClick tells the button from the card by view id, so
        // these ids must match its branches.
        holder.activeText.setOnClickListener(this);
        holder.itemLayout.setOnClickListener(this);
        holder.picImage.setLayoutParams(params);
        return holder;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, ActiveEventInfo data, int pos, int itemType) {
        // A null record returns at once and leaves the row's views and tags as its previous
        // binding set them.
        if (data == null) {
            return;
        }
        ItemHolder holder = (ItemHolder) viewHolder;
        holder.titleText.setText(data.sTitle);
        // An empty or null game name hides the label with GONE, which also frees its room in the
        // layout.
        if (TextUtils.isEmpty(data.sGameName)) {
            holder.typeTitleText.setVisibility(View.GONE);
        } else {
            holder.typeTitleText.setVisibility(View.VISIBLE);
            holder.typeTitleText.setText(data.sGameName);
        }
        holder.contentText.setText(data.sDigest);
        if (TextUtils.isEmpty(data.sActiveState)) {
            holder.statusTitleText.setVisibility(View.GONE);
        } else {
            holder.statusTitleText.setVisibility(View.VISIBLE);
            holder.statusTitleText.setText(data.sActiveState);
        }
        // The begin time is treated as seconds and converted to milliseconds. Multiplying by 1000L
        // keeps the product in long, so values above 2,147,483 seconds do not overflow int.
        holder.timeText.setText(String.format("%s 开始", DigitUtils.formatTime(data.iActBeginTime * 1000L)));
        holder.activeText.setText(ActivePopHelper.getButtonStr(data.iActButtionState));

        ImageLoader.loadImage(mContext, holder.picImage, data.sPicUrl, R.drawable.hyzs_icon_active_default);

        // Button state 1 gets the disabled-looking background; every other state gets the gradient
        // one.
        if (data.iActButtionState == 1) {
            holder.activeText.setBackgroundResource(R.drawable.hyzs_comn_shape_btn_unenabled);
        } else {
            holder.activeText.setBackgroundResource(R.drawable.hyzs_common_gradient_corner_bg);
        }

        // The button carries the link URL, its own login flag and the state. The card below
        // carries the detail URL, its own login flag and no state, matching the two callback
        // signatures.
        holder.activeText.setTag(R.id.active_url, data.sLinkUrl);
        holder.activeText.setTag(R.id.active_title, data.sTitle);
        holder.activeText.setTag(R.id.active_state, data.iActButtionState);
        holder.activeText.setTag(R.id.active_id, data.iGameID);
        holder.activeText.setTag(R.id.active_need_login, data.bLinkUrlNeedLogin);

        holder.itemLayout.setTag(R.id.active_url, data.sDetailUrl);
        holder.itemLayout.setTag(R.id.active_title, data.sTitle);
        holder.itemLayout.setTag(R.id.active_id, data.iGameID);
        holder.itemLayout.setTag(R.id.active_need_login, data.bDetailUrlNeedLogin);

        // The reward icon shows only when the event has a non-empty prize id.
        if (TextUtils.isEmpty(data.sPrize_id)) {
            holder.rewardIcon.setVisibility(View.GONE);
        } else {
            holder.rewardIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The casts unbox the stored tags, so a tapped view must already have been bound with
        // them. Both branches skip the callback when no callback is set or the URL or title is
        // empty.
        if (R.id.active_tv == v.getId()) {
            String url = (String) v.getTag(R.id.active_url);
            String title = (String) v.getTag(R.id.active_title);
            int state = (int) v.getTag(R.id.active_state);
            int id = (int) v.getTag(R.id.active_id);
            boolean need = (boolean) v.getTag(R.id.active_need_login);
            if (callback != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
                callback.onActionButtonClick(title, url, state, id, need);
            }
        } else if (R.id.item_ly == v.getId()) {
            String url = (String) v.getTag(R.id.active_url);
            String title = (String) v.getTag(R.id.active_title);
            boolean need = (boolean) v.getTag(R.id.active_need_login);
            int id = (int) v.getTag(R.id.active_id);
            if (callback != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
                callback.onCardClick(title, url, id, need);
            }
        }

    }

    /**
     * Holds a row's view references so that binding does not repeat findViewById.
     */
    public static class ItemHolder extends ViewHolder {
        public ImageView picImage;
        public ImageView rewardIcon;
        public TextView statusTitleText;
        public TextView typeTitleText;
        public TextView titleText;
        public TextView contentText;
        public TextView timeText;
        public View itemLayout;
        public TextView activeText;
    }

    /**
     * Receives row taps with the values tagged on the tapped view; need is that row's own login
     * flag.
     */
    public interface ActItemCallback {
        void onActionButtonClick(String title, String url, int state, int id, boolean need);

        void onCardClick(String title, String url, int id, boolean need);
    }
}
