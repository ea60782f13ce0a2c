/*
 * Screen where the user enters a channel id pair and returns it to the caller as an activity
 * result. The title bar's back action just closes the screen. The embedded ChannelIdEditor reports
 * a confirmed sid and subSid. These are joined, stored with a default channel name in the result
 * intent, and then the activity finishes. ListAdapter is a single-selection text list adapter with
 * one row per item.
 */
package com.duowan.live.live.channelbuilder;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.LiveApplication;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.widget.InnerListView;

@IAActivity(R.layout.activity_channel_builder)
public class ChannelBuilderActivity extends BaseActivity{

    /**
     * Pixel sizes are computed once from dp when the class loads, so LiveApplication.gContext must
     * already be set by the time this class is first used.
     */
    private static final int MAX_ID_LIST_HEIGHT = DensityUtil.dip2px(LiveApplication.gContext, 180);
    private static final int ID_LIST_ITEM_HEIGHT= DensityUtil.dip2px(LiveApplication.gContext, 44);

    private ArkView<TitleBar> mTitleBar;
    private ArkView<InnerListView> mIdList;
    @IAFragment(R.id.channel_id_editor)
    private ChannelIdEditor mIdEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initChannelBuilder();
    }

    private void initChannelBuilder() {
        mTitleBar.get().setOnTitleBarListener(new TitleBar.OnTitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        mIdEditor.setChannelIdEditorListener(new ChannelIdEditor.ChannelIdEditorListener() {
            @Override
            public void onConfirm(String sid, String subSid) {
                // Joins the two ids with a dash; for example, sid "1234" and subSid "5" give
                // "1234-5".
                String id = (String.format("%s-%s", sid, subSid));
                setIdResult(id, getString(R.string.default_channel_name));
                finish();
            }
        });
    }

    /**
     * Stores the id and name under the keys channel_id_result and channel_name_result with result
     * code 201; callers read them back by those keys and that code. The finish() call after it is
     * what hands the result to the caller.
     */
    private void setIdResult(String channelId, String defChannelName) {
        Intent intent = new Intent();
        intent.putExtra("channel_id_result", channelId);
        intent.putExtra("channel_name_result", defChannelName);
        setResult(201, intent);
    }

    /**
     * Adapter over a private copy of the labels plus a parallel array of extra values; an
     * mSelectedId of -1 means nothing is selected.
     */
    private class ListAdapter extends BaseAdapter {
        private int mSelectedId = -1;
        private String[] mItems;
        private String[] mExtend;

        public ListAdapter(String[] objects, String[] extend) {
            mItems = new String[objects.length];
            System.arraycopy(objects, 0, mItems, 0, objects.length);
            mExtend = new String[objects.length];
            // extend must have no more entries than objects, or arraycopy throws; if it has fewer,
            // the tail of mExtend stays null.
            System.arraycopy(extend, 0, mExtend, 0, extend.length);
        }

        /**
         * Redraws the whole list so the highlight moves to the newly selected row.
         */
        public void setSelectedItem(int id) {
            mSelectedId = id;
            notifyDataSetChanged();
        }

        public String getSelectedItem() {
            // Returns an empty string rather than null when nothing is selected.
            return (-1 == mSelectedId) ? "" : mItems[mSelectedId];
        }

        public String getSelectedItemExtend() {
            return (-1 == mSelectedId) ? "" : mExtend[mSelectedId];
        }

        @Override
        public int getCount() {
            return mItems.length;
        }

        @Override
        public Object getItem(int position) {
            return mItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;

            // Reuses convertView only when it is a TextView; otherwise it builds a single-line,
            // centered 16sp row with a fixed 44dp height and 16dp vertical padding.
            if (convertView instanceof TextView) {
                textView = (TextView) convertView;
            } else {
                textView = new TextView(ChannelBuilderActivity.this);
                textView.setSingleLine(true);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        ID_LIST_ITEM_HEIGHT));
                int padding = DensityUtil.dip2px(LiveApplication.gContext, 16);
                textView.setPadding(0, padding, 0, padding);
            }

            // The background is set on every bind, so a reused row loses the pressed look once it
            // no longer sits at the selected position.
            textView.setBackgroundResource((position == mSelectedId) ?
                    R.drawable.button_channel_selector_pressed :
                    R.drawable.button_channel_selector_normal);
            textView.setText(mItems[position]);
            return textView;
        }
    }
}
