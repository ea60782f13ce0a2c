/*
 * Lists the clips of a video template, highlights the clip at selectedIndex, and reports row and
 * delete taps through OnTemplateListener. A clip with no file path, or with the default asset
 * path, is drawn as a placeholder: it is highlighted by recoloring its title bar. A clip with a
 * real file shows its thumbnail and, when selected, a selection frame in place of its title and
 * duration. setSelectedIndex redraws every row, and getSelectedClip and getSelectedDuration read
 * the clip at that same index.
 */
package com.duowan.live.anchor.uploadvideo.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;
import com.dallevex.mtp.utils.FP;

import androidx.core.content.ContextCompat;
import image.ImageLoader;
import app.video.util.TimeFormatUtil;

public class VeTemplateAdapter extends SimpleRecyclerAdapter<SimpleRecyclerAdapter.BaseViewHolder, ClipInfo> {

    @Override
    public BaseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new TemplateHolder(inflater.inflate(R.layout.item_template_view, parent, false));
    }

    /**
     * Starts at 0, so the first clip is highlighted before setSelectedIndex is ever called.
     */
    public int selectedIndex = 0;

    public static class TemplateHolder extends BaseViewHolder {
        public ImageView thumbnail;
        public LinearLayout titleLayout;
        public TextView titleView;
        public TextView durationView;
        public FrameLayout selectedFrame;
        /**
         * Its tap calls onDeleteClick with no position, so the listener decides what to delete.
         */
        public TextView deleteView;

        public TemplateHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) findView(R.id.item_template_img);
            this.titleLayout = (LinearLayout) findView(R.id.item_title_ly);
            this.titleView = (TextView) findView(R.id.item_template_title);
            this.durationView = (TextView) findView(R.id.item_template_duration);
            this.selectedFrame = (FrameLayout) findView(R.id.item_template_select_fl);
            this.deleteView = (TextView) findView(R.id.item_template_delete);

        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Rebinds every row because both the old and the new highlighted rows must change.
        notifyDataSetChanged();
    }

    public long getSelectedDuration() {
        // Returns 0 for an empty list or when the entry at selectedIndex is null.
        ClipInfo clipInfo = getSelectedClip();
        if (clipInfo != null) {
            return clipInfo.getDuration();
        }
        return 0L;
    }



    public ClipInfo getSelectedClip() {
        // Returns null only when data is empty; otherwise it returns the entry at selectedIndex as
        // it stands.
        if (!FP.isCollectionEmpty(data)) {
            return data.get(selectedIndex);
        }
        return null;
    }



    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position, final ClipInfo clip) {
        final TemplateHolder h = (TemplateHolder) holder;
        // A null clip returns early and leaves the recycled views as they were last bound.
        if (clip == null)
            return;
        // The clip number is one-based: position 0 is shown as clip 1.
        h.titleView.setText(ArkValue.gContext.getString(R.string.ve_template_clip, (position + 1)));
        h.durationView.setText(TimeFormatUtil.formatElapsedTime(clip.getDuration()));
        // A placeholder is a clip with an empty path or with the default asset path, matched
        // ignoring case.
        if (TextUtils.isEmpty(clip.getFilePath()) || clip.getFilePath().equalsIgnoreCase("asset://video_edit_sdk/default.png")) {
            h.selectedFrame.setVisibility(View.GONE);
            h.titleView.setVisibility(View.VISIBLE);
            h.durationView.setVisibility(View.VISIBLE);
            ImageLoader.load(h.thumbnail, "");
            // A selected placeholder gets a highlight-colored title bar with white text; other
            // placeholders get a dark bar with gray text.
            if (position == selectedIndex) {
                h.titleLayout.setBackgroundColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_color_ffa900));
                h.titleView.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.ve_white));
            } else {
                h.titleLayout.setBackgroundColor(Color.parseColor("#2D2C30"));
                h.titleView.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_color_999999));
            }
        } else {
            ImageLoader.load(h.thumbnail, clip.getFilePath());
            // A clip with a thumbnail always gets a semi-transparent title bar; selection is shown
            // by the frame alone.
            h.titleLayout.setBackgroundColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_black_transparent_60));
            if (position == selectedIndex) {
                h.selectedFrame.setVisibility(View.VISIBLE);
                h.titleView.setVisibility(View.GONE);
                h.durationView.setVisibility(View.GONE);
            } else {
                h.selectedFrame.setVisibility(View.GONE);
                h.titleView.setVisibility(View.VISIBLE);
                h.durationView.setVisibility(View.VISIBLE);
            }
        }
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    // Reports the row position captured at bind time together with the clip's own
                    // template position, which can differ from it.
                    getListener().onTemplateClick(position, clip.getTemplatePos());
                }
            }
        });
        h.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onDeleteClick();
                }
            }
        });
    }

    public interface OnTemplateListener {
        /**
         * clipPos is the row position in this adapter, and template is the value of
         * ClipInfo.getTemplatePos().
         */
        void onTemplateClick(int clipPos, int template);

        void onDeleteClick();
    }

    public OnTemplateListener listener;

    public void setListener(OnTemplateListener listener) {
        this.listener = listener;
    }

    private OnTemplateListener getListener() {
        return listener;
    }
}
