/*
 * Shows a bottom sheet with a wheel of resolution choices for one definition mode, saves the
 * chosen resolution to LiveSPConfig and reports it to a callback. show() stores the mode in
 * mDefinition before the fragment is added, and onCreateView then loads the list for that mode and
 * starts the wheel on the currently saved resolution. Each wheel scroll updates mSelectIndex,
 * which the OK button reads back to write the preference for the mode and notify the callback.
 * Cancel, OK and onPause all close the dialog.
 */
package com.dallevex.live.resolution;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.contrarywind.view.WheelView;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.liveconfig.api.LiveSPConfig;
import com.dallevex.mtp.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ui.list2.ListAdapter2;
import wheel.OnItemSelectedListener;
import util.SafeLists;

public class ResolutionSetDialogFragment extends BaseSupportDialogFragment {
    private final static String TAG = "ResolutionSetDialogFragment";

    /**
     * Optional; when unset, OK still saves the preference but no one is notified.
     */
    @Nullable
    private ResolutionSetCallback mResolutionSetCallback;

    /**
     * Filled in onCreateView and null until then, so the OK handler relies on the view having been
     * created.
     */
    private List<ResolutionParam> mResolutionParamList;
    /**
     * Position in mResolutionParamList of the chosen entry: first the saved resolution, then each
     * wheel selection.
     */
    private int mSelectIndex = 0;
    /**
     * Mode passed to show(); 0, 1 and 7 each have their own preference.
     */
    private int mDefinition = 0;

    /**
     * Bitrate of the entry that matched the saved resolution when the list was built; it keeps its
     * earlier value if no entry matched.
     */
    private int mOldVideoBitrate;

    /**
     * Definition 7 reads the game preference, 0 the general one that OK saves it to, and every
     * other value the pc one.
     */
    private int getDefaultResolution(int definition) {
        return definition == 7 ? LiveSPConfig.getPcGameResolution() : definition == 0 ? LiveSPConfig.getResolution() : LiveSPConfig.getPcResolution();
    }


    /**
     * Reuses the fragment already registered under TAG, which is the tag show() adds it with, so
     * repeated calls share one dialog; otherwise returns a new, unattached one.
     */
    public static ResolutionSetDialogFragment getInstance(FragmentManager fm) {
        ResolutionSetDialogFragment fragment = (ResolutionSetDialogFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResolutionSetDialogFragment();
        }
        return fragment;
    }


    /**
     * Uses dismissAllowingStateLoss so closing after the activity has saved its state does not
     * throw, for example when called from onPause.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }


    /**
     * Does nothing when the fragment is not attached, such as before show() or after it has
     * already closed.
     */
    public void hide() {
        if (!isAdded()) {
            return;
        }
        dismiss();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_cancel) {
                hide();
            } else if (view.getId() == R.id.tv_ok) {
                // Keeps the lookup inside the list: with 4 entries, an index of 4 or more saves
                // nothing, but the dialog still closes below.
                if (mSelectIndex < mResolutionParamList.size()) {
                    ResolutionParam param = SafeLists.get(mResolutionParamList, mSelectIndex, null);
                    // Records that the user chose a resolution explicitly rather than relying on
                    // the default.
                    ResolutionOptions.getInstance().setUseDefaultResolution(false);
                    // Integer division by 1000, so 2500000 becomes 2500 and 999 becomes 0.
                    int newVideoBitrate = param.getVideoBitrate() / 1000;
                    // Definition 0 saves the general preference, 1 the pc one and 7 the game one;
                    // any other value saves nothing but still notifies the callback.
                    if (mDefinition == 0) {

                        LiveSPConfig.setResolution(param.getResolution());
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("before", mOldVideoBitrate / 1000);
                            jsonObject.put("after", newVideoBitrate);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (mDefinition == 1) {
                        L.debug(TAG, "onClick: pc " + param.getResolution());
                        LiveSPConfig.setPcResolution(param.getResolution());
                    } else if (mDefinition == 7) {
                        L.debug(TAG, "onClick: game " + param.getResolution());
                        LiveSPConfig.setPcGameResolution(param.getResolution());
                    }

                    if (mResolutionSetCallback != null) {
                        mResolutionSetCallback.onResolutionSelected(param);
                    }
                }
                hide();
            }
        }
    };

    public ResolutionSetDialogFragment() {
    }

    public void setResolutionCallback(ResolutionSetCallback callback) {
        mResolutionSetCallback = callback;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsComnBgDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.hyzs_resolution_set_view, container, false);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(mOnClickListener);
        contentView.findViewById(R.id.tv_ok).setOnClickListener(mOnClickListener);

        // The list depends on mDefinition, so show() must have set it before the view is created.
        mResolutionParamList = ResolutionOptions.getInstance().getResolutionSettingList(mDefinition);

        // Resolves this mode's saved preference into a param whose resolution is matched against
        // each list entry below.
        ResolutionParam selectParam = ResolutionOptions.getInstance().resolveParam(mDefinition, getDefaultResolution(mDefinition), false);

        final List<String> resolutions = new ArrayList<>();
        Iterator<ResolutionParam> iterator = mResolutionParamList.iterator();
        StringBuilder builder = new StringBuilder();
        while (iterator.hasNext()) {
            ResolutionParam param = iterator.next();
            // Matches on the resolution value, so mSelectIndex becomes that entry's label
            // position; if several entries match, the last one wins.
            if (selectParam.getResolution() == param.getResolution()) {
                mSelectIndex = resolutions.size();
                mOldVideoBitrate = param.getVideoBitrate();
            }
            // One builder is reused and cleared for each entry; a name "720P" with tips "HD"
            // becomes "720P(HD)", and entries without tips show only the name.
            builder.setLength(0);
            builder.append(param.getResolutionName());
            if (param.getTips() != null) {
                builder.append("(");
                builder.append(param.getTips());
                builder.append(")");
            }
            SafeLists.add(resolutions, builder.toString());
        }

        ListAdapter2<String> adapter = new ListAdapter2<>(resolutions);

        WheelView wheelView = (WheelView) contentView.findViewById(R.id.wheelView);
        // Starts the wheel on the saved resolution; if nothing matched, the index left from an
        // earlier build, or 0, is used.
        wheelView.setCurrentItem(mSelectIndex);
        wheelView.setCyclic(false);
        wheelView.setTextSize(20);
        wheelView.setTextColorCenter(getResources().getColor(R.color.hyzs_color_333333));
        wheelView.setTextColorOut(getResources().getColor(R.color.hyzs_color_aaaaaa));
        wheelView.setLineSpacingMultiplier(2.5f);
        wheelView.setDividerColor(Color.parseColor("#E9E9F0"));
        wheelView.setAdapter(adapter);
        // Each scroll overwrites mSelectIndex; nothing is saved until OK is pressed.
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mSelectIndex = index;
            }
        });
        return contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog whenever the host pauses, unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Colour 0 gives a transparent window background, so only the layout's own
                // background shows.
                window.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams params = window.getAttributes();
                params.windowAnimations = R.style.hyzs_anim_bottom_slide_inout;
                // -1 is MATCH_PARENT, so the sheet spans the full width at a fixed height of
                // 304dp, pinned to the bottom.
                window.setLayout(-1, DensityUtil.dp2px(getActivity(), 304.0f));
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    /**
     * Sets mDefinition before showing so onCreateView builds the list for this mode; if the
     * fragment is already added, only the field changes and the list already shown stays as it
     * was.
     */
    public void show(FragmentManager fragmentManager, int definition) {
        this.mDefinition = definition;
        if (!this.isAdded()) {
            super.show(fragmentManager, TAG);
        }
    }

    /**
     * Receives the param chosen on OK, after the matching preference has been saved.
     */
    public interface ResolutionSetCallback {
        void onResolutionSelected(ResolutionParam param);
    }
}
