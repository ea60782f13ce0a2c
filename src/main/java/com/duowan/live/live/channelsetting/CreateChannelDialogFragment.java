/*
 * Shows a confirmation dialog for creating a numbered channel and, on submit, sends a create
 * request through ArkUtils.call. The request carries a name built from the user's nickname and an
 * index. Callers get the instance through getInstance and then call the three-argument show with
 * the index. The index is kept across recreation through the saved instance state and is read in
 * onViewCreated to fill both the remaining-count text and the channel title. Cancel and submit
 * both close the dialog with state loss allowed.
 */
package com.duowan.live.live.channelsetting;

import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.one.module.channelSetting.ChannelSettingInterface;
import com.duowan.live.one.module.yysdk.Properties;

public class CreateChannelDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * The same tag is used for showing and for the lookup in getInstance, so an instance is reused
     * only when callers pass this value to show.
     */
    public static String TAG = CreateChannelDialogFragment.class.getSimpleName();

    private static final String KEY_CREATE_INDEX = "create_index";

    /**
     * Index of the channel being created. It feeds both the remaining count (3 minus the index)
     * and the name, so with index 1 the count text shows 2.
     */
    private int mCreateIndex;

    private TextView mMaxAllowCount;
    private TextView mChannelTitle;
    private TextView mChannelId;
    private TextView mCancel;
    private TextView mSubmit;

    private String channelName;

    /**
     * Returns the fragment already registered under TAG if there is one, otherwise a new instance.
     * A reused instance keeps its previous mCreateIndex until show sets a new one.
     */
    public static CreateChannelDialogFragment getInstance(FragmentManager fragmentManager) {
        CreateChannelDialogFragment createChannelDialogFragment = (CreateChannelDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (createChannelDialogFragment == null) {
            createChannelDialogFragment = new CreateChannelDialogFragment();
        }
        return createChannelDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        if (savedInstanceState != null) {
            // Restores the index written in onSaveInstanceState, falling back to the current field
            // value when the key is missing.
            mCreateIndex = savedInstanceState.getInt(KEY_CREATE_INDEX, mCreateIndex);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CREATE_INDEX, mCreateIndex);
    }

    /**
     * show only queues the fragment transaction, so the index assigned right after it is in place
     * by the time the view is built and read in onViewCreated.
     */
    public void show(FragmentManager fragmentManager, String tag, int index) {
        show(fragmentManager, tag);
        mCreateIndex = index;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is set, which happens
        // once this view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_create_channel, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Stretches the window to fill the screen. This is done in onStart because the dialog
            // window exists by then.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMaxAllowCount = (TextView) view.findViewById(R.id.tv_max_allow);
        mChannelTitle = (TextView) view.findViewById(R.id.tv_channel_name);
        mChannelId = (TextView) view.findViewById(R.id.tv_channel_id);
        mCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mSubmit = (TextView) view.findViewById(R.id.tv_submit);

        mMaxAllowCount.setText(getString(R.string.channel_live_create_max, String.valueOf(3 - mCreateIndex)));

        // This is the name sent on submit. It is built once at view creation, so a nickname change
        // after this point is not reflected in the request.
        channelName = Properties.nickName.get() + "的"+String.valueOf(mCreateIndex)+"号直播间";

        mChannelTitle.setText(getString(R.string.channel_live_name, Properties.nickName.get(), String.valueOf(mCreateIndex)));

        mCancel.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Dismissing with state loss allowed avoids an exception if the click arrives
                // after the activity has saved its state.
                dismissAllowingStateLoss();
                break;

            case R.id.tv_submit:
                //submit channel request to server
                ArkUtils.call(new ChannelSettingInterface.CreateChannel(channelName));
                dismissAllowingStateLoss();
                break;
        }
    }

}
