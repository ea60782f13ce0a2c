/*
 * Asks the user to confirm removing a supervisor and, on confirm, sends an
 * AnchorInterface.AlertAuditor request through ArkUtils.call, carrying the chosen UserInfo and the
 * value 2. Callers get the instance with getInstance and must use the three-argument show, so the
 * user is stored before the view is created. onViewCreated then puts that user's nickname in the
 * title. Either button closes the dialog with state loss allowed.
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
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.dallevex.component.user.api.data.UserInfo;

public class DeleteSupervisorDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static String TAG = DeleteSupervisorDialogFragment.class.getSimpleName();
    private TextView mSubmit;
    private TextView mCancle;
    private TextView mTitle;
    /**
     * The target user is held only in memory and is not written to saved state. After recreation
     * it is null, and the title keeps the layout's default text.
     */
    private UserInfo userInfo;

    /**
     * Looks up an existing fragment under TAG and creates one only when none is found. A reused
     * instance still holds the previous userInfo until show replaces it.
     */
    public static DeleteSupervisorDialogFragment getInstance(FragmentManager fragmentManager) {
        DeleteSupervisorDialogFragment dialogFragment = (DeleteSupervisorDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (dialogFragment == null) {
            dialogFragment = new DeleteSupervisorDialogFragment();
        }
        return dialogFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The dialog is full width but only as tall as its content. This is set in onStart
            // because the window exists by then.
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_delete_supervise_tip, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSubmit = (TextView) view.findViewById(R.id.tv_submit);
        mCancle = (TextView) view.findViewById(R.id.tv_cancel);
        mTitle = (TextView) view.findViewById(R.id.title);
        if (userInfo != null) {
            mTitle.setText(getString(R.string.supervise_delete_tip_title, userInfo.nickname));
        }
        mSubmit.setOnClickListener(this);
        mCancle.setOnClickListener(this);
    }

    /**
     * userInfo is assigned before show queues the dialog, so it is available when onViewCreated
     * runs.
     */
    public void show(FragmentManager fragmentManager, UserInfo userInfo, String tag) {
        this.userInfo = userInfo;
        show(fragmentManager, tag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;

            case R.id.tv_submit:
                // Sends whatever userInfo is stored. If it was never set or was lost on
                // recreation, the request carries null.
                ArkUtils.call(new AnchorInterface.AlertAuditor(userInfo, 2));
                dismissAllowingStateLoss();
                break;
        }
    }
}
