/*
 * Edits a multiline sticker's text as a list of lines. The sticker text is split on "#" into
 * mTextList, and an adapter shows the lines in a RecyclerView and reports edits and delete
 * requests back through two listeners. On save, the lines are joined with "#" into the same info
 * object, first is reset, a save event is sent and the dialog closes. An empty text starts with
 * three blank lines. The add button disappears once five lines exist, and deletion never goes
 * below one line. getInstance must supply the sticker info before the view is built, because
 * onViewCreated reads it at once. Window setup and show, hide and dismiss state follow the same
 * mShown pattern used for the sticker list dialog.
 */
package com.duowan.live.textwidget.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.textwidget.R;
import com.duowan.live.textwidget.adapter.PluginStickerMultilineListAdapter;
import com.duowan.live.textwidget.PluginStickerMultilineSaveEvent;
import com.duowan.live.textwidget.helper.InputMethodHelper;
import com.duowan.live.textwidget.model.PluginStickerInfo;

import java.util.ArrayList;
import java.util.List;

public class PluginStickerMultilineListFragment extends BaseDialogFragment implements View.OnClickListener {
    private static final String TAG = "PluginStickerMultilineListFragment";
    /**
     * The number of blank lines offered when the sticker has no text yet.
     */
    private static final int DEFAULT_LEN = 3;
    /**
     * setAddVisible hides the add button once the line count reaches this value.
     */
    private static final int MAX_LEN = 5;
    private boolean mShown = false;
    private RecyclerView mPluginStickerLists;

    private TextView mTvAdd;
    private TextView mTvSave;
    private LinearLayout mMainLayout;
    private PluginStickerInfo mPluginStickerInfo;
    /**
     * Holds one string per line. It is passed to the adapter and read back on save.
     */
    private List<String> mTextList = new ArrayList<>();
    private PluginStickerMultilineListAdapter pluginStickerMultilineListAdapter;

    /**
     * Static, and read only by onClick to close the soft keyboard when the background is tapped.
     * When it is null, that step is skipped.
     */
    public static EditText currentEditText = null;

    public static PluginStickerMultilineListFragment getInstance(FragmentManager fragmentManager, PluginStickerInfo pluginStickerInfo) {
        PluginStickerMultilineListFragment pluginStickerMultilineListFragment = (PluginStickerMultilineListFragment) fragmentManager.findFragmentByTag(TAG);
        if (pluginStickerMultilineListFragment == null) {
            pluginStickerMultilineListFragment = new PluginStickerMultilineListFragment();
        }
        // The info is replaced even on a reused instance, so the latest caller's sticker is the
        // one edited.
        pluginStickerMultilineListFragment.setPluginStickerInfo(pluginStickerInfo);
        return pluginStickerMultilineListFragment;
    }

    public void setPluginStickerInfo(PluginStickerInfo pluginStickerInfo) {
        this.mPluginStickerInfo = pluginStickerInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(isLandscape() ?
                        R.layout.plugin_sticker_multiline_land_fragment : R.layout.plugin_sticker_multiline_port_fragment,
                container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (null != dialog && null != dialog.getWindow()) {
            dialog.getWindow().getAttributes().windowAnimations = isLandscape() ? R.style.anim_right_slide_inout : R.style.anim_bottom_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog && null != dialog.getWindow()) {
            if (isLandscape()) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.RIGHT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            } else {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvAdd = (TextView) view.findViewById(R.id.tv_add_line);
        mTvSave = (TextView) view.findViewById(R.id.tv_save);
        mMainLayout = (LinearLayout) view.findViewById(R.id.main_multiline_layout);

        pluginStickerMultilineListAdapter = new PluginStickerMultilineListAdapter(ArkValue.gContext);

        mPluginStickerLists = (RecyclerView) view.findViewById(R.id.sticker_multiline_lists);
        mPluginStickerLists.setLayoutManager(new LinearLayoutManager(ArkValue.gContext, LinearLayoutManager.VERTICAL, false));
        mPluginStickerLists.setAdapter(pluginStickerMultilineListAdapter);
        // Example: "a#b#c" gives three lines. Java's split drops trailing empty parts, so "a##"
        // would give one line. Saving writes blank lines as " " so that they survive this split.
        if (TextUtils.isEmpty(mPluginStickerInfo.text)) {
            for (int i = 0; i < DEFAULT_LEN; i++) {
                mTextList.add("");
            }
        } else {
            String[] str = mPluginStickerInfo.text.split("#");
            for (String s : str) {
                mTextList.add(s);
            }
        }
        pluginStickerMultilineListAdapter.setData(mTextList);
        setAddVisible();

        mTvAdd.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mMainLayout.setOnClickListener(this);
        pluginStickerMultilineListAdapter.setOnDeleteClickListener(mDeleteClickListener);
        pluginStickerMultilineListAdapter.setOnTextChangeClickListener(mTextChangeListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add_line) {
            // Appends an empty line at the end, then rechecks whether the add button should stay
            // visible.
            pluginStickerMultilineListAdapter.addItem(mTextList.size(), "");
            setAddVisible();
        } else if (id == R.id.tv_save) {
            // Rebuilt from scratch so old text never mixes with the new join. first is reset to 0
            // here.
            mPluginStickerInfo.text = "";
            mPluginStickerInfo.first = 0;

            int size = mTextList.size();
            for (int i = 0; i < size; i++) {
                String text = mTextList.get(i);
                // Example: lines ["hi", "", ""] save as "hi# # ". The spaces keep all three lines
                // when the text is split again.
                if (TextUtils.isEmpty(text)) {
                    text = " ";
                }
                if (i == size - 1) {
                    mPluginStickerInfo.text += text;
                } else {
                    mPluginStickerInfo.text += text + "#";
                }
            }
            // The event carries the same info object the caller passed in, so the caller's copy
            // also holds the new text.
            ArkUtils.send(new PluginStickerMultilineSaveEvent(mPluginStickerInfo));

            hide();
        } else {
            // The only other view given this listener is mMainLayout. Tapping it hides the
            // keyboard.
            if (null != currentEditText) {
                InputMethodHelper.hideSoftInput(getActivity(), currentEditText);
            }
        }
    }

    public void setAddVisible() {
        // With five lines the add button disappears. After a delete brings the count back to four,
        // it shows again.
        if (mTextList.size() >= MAX_LEN) {
            mTvAdd.setVisibility(View.GONE);
        } else {
            mTvAdd.setVisibility(View.VISIBLE);
        }
    }


    private PluginStickerMultilineListAdapter.OnDeleteClickListener mDeleteClickListener = new PluginStickerMultilineListAdapter.OnDeleteClickListener() {
        @Override
        public void onDeleteClick(int index) {
            // Requests to delete the only remaining line are ignored, as are indices past the end
            // of the list.
            if (mTextList == null) {
                return;
            }
            // 最少一行
            if (mTextList.size() == 1) {
                return;
            }

            if (index >= mTextList.size()) {
                return;
            }

            pluginStickerMultilineListAdapter.removeItem(index);
            setAddVisible();
        }
    };

    private PluginStickerMultilineListAdapter.OnTextChangeClickListener mTextChangeListener = new PluginStickerMultilineListAdapter.OnTextChangeClickListener() {
        @Override
        public void onTextChange(int index, String text) {
            if (mTextList == null) {
                return;
            }
            // Edits reported for an index that no longer exists, for example after a delete, are
            // dropped.
            if (mTextList.size() > index) {
                mTextList.set(index, text);
            }
        }
    };

    /**
     * Dialog Fragment Show with tag
     */
    public void show(FragmentManager fragmentManager) {
        // Guarded the same way as the list dialog: ignored while added or already marked shown.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause closes the editor unless the fragment is hidden. Unsaved line edits are then
        // not sent.
        if(!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allows state loss so closing after state is saved, as from onPause, does not throw.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the flag when the dialog is closed by the back key or an outside touch rather
        // than through dismiss().
        mShown = false;
    }
}
