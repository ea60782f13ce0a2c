/*
 * Shows a one-off guide dialog: an image decoded from an app asset, a "no notice today" checkbox,
 * a close button and a confirm label. Both closing the dialog and confirming persist the opt-out
 * for the logged-in uid when the box is checked, then dismiss. Confirming first runs the optional
 * callback. A page view is reported when the fragment is created, and the decoded bitmap is
 * detached from its view when the fragment is destroyed.
 */
package com.dallevex.live.sytavex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dallevex.live.sytavex.R;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.ui.CommonDialogFragment;

import bitmap.BitmapLoader;
import dialogwindow.DialogWindowHelper;
import app.sytavex.SytaVexGuideConfig;
import app.report4.ReportUtils2;

public class SytaVexHelperDialogFragment extends CommonDialogFragment {

    /**
     * The same tag serves lookup in getInstance and getFragmentTag, so a dialog already added
     * under it is reused instead of duplicated.
     */
    public static String TAG = "SytaVexHelperDialogFragment";

    /**
     * Optional callback. When it is null, tapping the confirm label only applies the opt-out and
     * dismisses.
     */
    private OnCallback mCb;

    public interface OnCallback {
        void onConfirm();
    }

    private ImageView mIv;
    private CheckBox mCheckBox;
    private TextView mTvLock;

    /**
     * Returns the fragment already registered under TAG in this manager, or a fresh one if none is
     * found. Chain setCb on the result.
     */
    public static SytaVexHelperDialogFragment getInstance(FragmentManager manager) {
        SytaVexHelperDialogFragment fragment = (SytaVexHelperDialogFragment) manager.findFragmentByTag(TAG);
        return fragment == null ? new SytaVexHelperDialogFragment() : fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation of the fragment, so recreating it reports the page view again.
        ReportUtils2.reportEventWithValue("SY/PV/Live/sytavex/guide", "手游/PV/直播间/开黑/开黑指引");
    }

    @Override
    public int animation() {
        return R.style.hyzs_anim_null_inout;
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_team_audio_helper_view;
    }

    @Override
    public void onViewCreated(View parent, Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);

        // dialog_view gets a listener that onClick does not handle, so taps inside the card are
        // consumed there. Otherwise they would reach dialog_root, which dismisses the dialog.
        parent.findViewById(R.id.dialog_root).setOnClickListener(this);
        parent.findViewById(R.id.dialog_view).setOnClickListener(this);
        parent.findViewById(R.id.close_btn).setOnClickListener(this);

        this.mIv = (ImageView) parent.findViewById(R.id.helper_iv);
        this.mCheckBox = (CheckBox) parent.findViewById(R.id.cb_no_notice_today);
        this.mTvLock = (TextView) findViewById(R.id.tv_lock);
        mTvLock.setOnClickListener(this);

        ImageView imageView = (ImageView) parent.findViewById(R.id.helper_iv);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Marks the asset as authored at 480 dpi in the options handed to BitmapLoader along with
        // the asset path.
        options.inDensity = 480;
        Bitmap bitmap = BitmapLoader.decodeAsset(parent.getContext(), "hyzs/sytavex/hyzs_team_audio_helper_icon.png", options);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap outside the card or on the close button saves the opt-out only when the box is
        // ticked, then dismisses. Dismissing with state loss allowed still works after the
        // activity has saved its state.
        if (id == R.id.dialog_root || id == R.id.close_btn) {
            if (this.mCheckBox.isChecked()) {
                SytaVexGuideConfig.setEnabled(LoginApi.getUid(), false);
            }
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_lock) {
            if(this.mCb != null) {
                this.mCb.onConfirm();
            }
            if (this.mCheckBox.isChecked()) {
                SytaVexGuideConfig.setEnabled(LoginApi.getUid(), false);
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onMeasureWindow(Window window, int screenWidth, int screenHeight, int sbHeight, boolean hasNt) {
        // Window sizing is delegated to DialogWindowHelper. The screen sizes and status bar height
        // passed in are not used here.
        DialogWindowHelper.applyWindow(window, landInput(), -2, -2, 16, hasNt, true);
    }

    @Override
    public void initViews() {
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onDestroy() {
        // Clears the image so the view no longer holds the decoded bitmap once the fragment goes
        // away.
        this.mIv.setImageBitmap(null);
        super.onDestroy();
    }

    /**
     * Returns this so the callback can be set in the same chain as getInstance.
     */
    public SytaVexHelperDialogFragment setCb(OnCallback cb) {
        this.mCb = cb;
        return this;
    }
}
