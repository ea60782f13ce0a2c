/*
 * Confirmation dialog for removing a supervisor. show(fm, userInfo, tag) stores the target user
 * and then displays the fragment, and onViewCreated puts that user's nickname into the title. A
 * tap on submit hands the user back through ICallback and then closes the dialog, while cancel
 * only closes it. The callback is kept only until onDestroy.
 */
package com.duowan.live.live.living.userinfo;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;
import com.dallevex.component.user.api.data.UserInfo;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

public class DeleteSupervisorDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener {

    public static String TAG = "DeleteSupervisorDialogFragment";

    private ICallback callback;
    private TextView mSubmit;
    private TextView mCancle;
    private TextView mTitle;
    private UserInfo userInfo;

    public DeleteSupervisorDialogFragment() {
    }

    /**
     * Returns the fragment already registered under TAG in this manager, or a new unattached
     * instance when none is found, so repeated calls on the same manager reuse an existing
     * instance.
     */
    public static DeleteSupervisorDialogFragment getInstance(FragmentManager fm) {
        DeleteSupervisorDialogFragment fragment = (DeleteSupervisorDialogFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new DeleteSupervisorDialogFragment();
        }
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.tv_submit) {
            // A submit tap reports the stored user with reType 2 when a callback is set.
            // dismissAllowingStateLoss runs either way, so the dialog closes even with no listener
            // and even after the host's state has been saved.
            if (callback != null) {
                callback.onDeleteSupervisor(userInfo, 2);
            }
            dismissAllowingStateLoss();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature is requested here because it must be set before the dialog's
        // content is installed, and that happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.hyzs_fragment_delete_supervise_tip, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the host's callback when the fragment is destroyed, so any new instance needs
        // setCallback again.
        callback = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Size and background are applied in onStart, once the dialog window exists, so the
            // dialog spans the full screen width and only the layout's own drawing shows.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSubmit = (TextView) view.findViewById(R.id.tv_submit);
        mCancle = (TextView) view.findViewById(R.id.tv_cancel);
        mTitle = (TextView) view.findViewById(R.id.title);
        // userInfo is set only by show(fm, userInfo, tag) and is not saved with the fragment, so a
        // recreated or directly shown fragment keeps the layout's title text.
        if (userInfo != null) {
            mTitle.setText(getString(R.string.hyzs_supervise_delete_tip_title, userInfo.nickname));
        }

        mSubmit.setOnClickListener(this);
        mCancle.setOnClickListener(this);

    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    /**
     * userInfo must be assigned before show() because onViewCreated reads it to build the title.
     */
    public void show(FragmentManager fm, UserInfo userInfo, String tag) {
        this.userInfo = userInfo;
        this.show(fm, tag);
    }

    public interface ICallback {
        void onDeleteSupervisor(UserInfo frameAnimationInfo, int reType);
    }
}
