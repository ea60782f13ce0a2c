/*
 * Shows a portrait setting panel with two spinners, one for camera scene mode and one for white
 * balance. The spinners start empty. When the capture layer reports parameters through
 * onCameraParamsResult, the work is posted to the main thread, and a Camera1Param result fills
 * each spinner from that param's lists and is kept for later lookups. Each selection is resolved
 * by its index against the stored param. The back button hides this panel and reopens the star
 * show setting board with the same listener.
 */
package com.duowan.live.settingboard.camera;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkValue;
import com.duowan.live.settingboard.api.R;
import com.duowan.live.settingboard.BaseSettingFragment;
import com.duowan.live.settingboard.SettingBoardFragmentLauncher;
import com.duowan.live.settingboard.SettingBoardListener;
import com.dallevex.mint.capture.api.video.camera.Camera1Param;
import com.dallevex.mint.capture.api.video.camera.CameraParam;
import com.dallevex.mint.capture.api.video.camera.CameraParamListener;
import com.dallevex.mtp.utils.DensityUtil;

import java.util.HashMap;

import app.config7.SwitchProperties;
import app.report4.ReportUtils2;
import setting.menu.SettingMenuItem;
import util.SafeLists;
import util.SafeMaps;

public class CameraParametersFragment extends BaseSettingFragment implements CameraParamListener, AdapterView.OnItemSelectedListener {

    private static final String TAG = "CameraParametersFragment";

    private Camera1Param mCamera1Param;
    private SettingBoardListener mListener;

    private Spinner mSpinnerScene;
    private Spinner mSpinnerWhiteBalance;

    /**
     * Reuses the fragment already registered under TAG in fm, or creates a new one. The listener
     * is assigned in both cases, so a reused instance always takes the latest caller's listener.
     */
    public static CameraParametersFragment getInstance(final FragmentManager fm, SettingBoardListener listener) {
        CameraParametersFragment f = (CameraParametersFragment) fm.findFragmentByTag(TAG);
        if (f == null)
            f = new CameraParametersFragment();
        f.mListener = listener;
        return f;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public boolean isLandscape() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_camera_parameters_fragment;
    }

    @Override
    public void initViews(View contentView) {
        // The panel is 250 dp tall when SwitchProperties.disabledByDefault is on and 220 dp
        // otherwise. The height is converted to pixels for the activity's density, and
        // setLayoutParams is called again so the changed height takes effect.
        int llMainHeightDp = SwitchProperties.disabledByDefault.get() ? 250 : 220;
        int llMainHeight = DensityUtil.dip2px(getActivity(), llMainHeightDp);
        LinearLayout llMain = contentView.findViewById(R.id.ll_main);
        llMain.getLayoutParams().height = llMainHeight;
        llMain.setLayoutParams(llMain.getLayoutParams());
        TextView tvBack = contentView.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();

                FragmentManager fm = getSupportFragmentManager();
                // With no fragment manager the method returns here, so the panel stays hidden and
                // no board is reopened.
                if (fm == null) {
                    return;
                }
                // Reopens the star show board with tab -1 and AD_PLUGIN_ALT as the default item,
                // passing on the stored listener.
                SettingBoardFragmentLauncher.showStarShowSettingBoard(fm, -1, SettingMenuItem.AD_PLUGIN_ALT, mListener);
            }
        });

        // Both spinners share this fragment as their listener, and onItemSelected tells them apart
        // by reference.
        mSpinnerScene = (Spinner) findViewById(R.id.scene_spinner);
        mSpinnerScene.setOnItemSelectedListener(this);
        mSpinnerWhiteBalance = (Spinner) findViewById(R.id.white_balance_spinner);
        mSpinnerWhiteBalance.setOnItemSelectedListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ReportUtils2.reportEventWithValue("Click/Preview/Beautify", "点击/预览页/美化设置");
    }

    @Override
    public void onCameraParamsResult(final CameraParam param) {
        // Posting to the main handler keeps adapter changes on the UI thread, whichever thread
        // delivers the result.
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any other CameraParam type is ignored, which leaves mCamera1Param and both
                // spinners unchanged.
                if (param instanceof Camera1Param) {
                    mCamera1Param = (Camera1Param) param;
                    ArrayAdapter<String> sceneAdapter = new ArrayAdapter<>(getActivity(),
                            R.layout.hyzs_camera_parameter_text_item, mCamera1Param.sceneModeList);
                    mSpinnerScene.setAdapter(sceneAdapter);
                    ArrayAdapter<String> whiteBalanceAdapter = new ArrayAdapter<>(getActivity(),
                            R.layout.hyzs_camera_parameter_text_item, mCamera1Param.whiteBalanceList);
                    mSpinnerWhiteBalance.setAdapter(whiteBalanceAdapter);
                }
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Until a Camera1Param result arrives there are no lists to index, so selections are
        // ignored.
        if (mCamera1Param != null) {
            if (adapterView == mSpinnerScene) {
                // Position i indexes the same list the adapter was built from, so the chosen
                // spinner row and sceneMode correspond.
                String sceneMode = SafeLists.get(mCamera1Param.sceneModeList, i, "");
                SafeMaps.put(new HashMap<CameraParam.SetType, Object>(), CameraParam.SetType.SCENE_MODE, sceneMode);
            } else if (adapterView == mSpinnerWhiteBalance) {
                String whiteBalance = SafeLists.get(mCamera1Param.whiteBalanceList, i, "");
                SafeMaps.put(new HashMap<CameraParam.SetType, Object>(), CameraParam.SetType.WHITE_BALANCE, whiteBalance);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
