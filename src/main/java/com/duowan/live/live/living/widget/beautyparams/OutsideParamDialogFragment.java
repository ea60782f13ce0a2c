/*
 * Shows a right-aligned dialog for tuning four beauty effects: whitening, skin smoothing, face
 * thinning and filter. The type spinner calls one show method, which relabels and fills eight
 * reusable parameter rows from a per-filter-type cache. Each slider or number-spinner change goes
 * through sendParams, which builds a string map, writes it back into the cache and posts
 * LiveEvent.UpdateBeautyParams through ArkUtils. Picking a filter radio button switches the cache
 * key, redraws the rows and resends the stored values. A GetBeautyParamsCallback event loads
 * outside values into the cache and redraws the same way.
 */
package com.duowan.live.live.living.widget.beautyparams;

import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.living.LiveEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutsideParamDialogFragment extends BaseDialogFragment {
    private static final String TAG = "OutsideParamDialogFragment";

    /**
     * Slider maximum, matched to the divide-by-100 in transformSeekBarValue: a full bar of 100 is
     * shown and sent as "1.0".
     */
    private static final int MAX_PROGRESS = 100;

    private Spinner mSpBeautyType;
    private EditText mEtBeautyRange;
    private Button mBtnRangeSure;
    /**
     * Each param row is a LinearLayout used by child index: 0 is the label, 1 is a SeekBar (rows
     * 1, 2, 7, 8) or a Spinner (rows 3 to 6), and 2 is the value label of a slider row.
     */
    private LinearLayout mLlParam1;
    private LinearLayout mLlParam2;
    private LinearLayout mLlParam3;
    private LinearLayout mLlParam4;
    private LinearLayout mLlParam5;
    private LinearLayout mLlParam6;
    private LinearLayout mLlParam7;
    private LinearLayout mLlParam8;
    private RadioGroup mRgType;
    private RadioButton mRbType1;
    private RadioButton mRbType2;
    private RadioButton mRbType3;
    private RadioButton mRbType4;

    /**
     * Highest number the param spinners offer; updateRange fills mNumList with 0..mRange
     * inclusive, so the default 10 gives 11 entries.
     */
    private int mRange = 10; //默认0-10

    /**
     * Raw slider progress (0..MAX_PROGRESS) of rows 1 and 2, read by sendParams; the show methods
     * overwrite these with cached values.
     */
    private int mSeekBarValue1 = 5;
    private int mSeekBarValue2 = 5;

    private int mSpinnerPos3 = 0;
    private int mSpinnerPos4 = 0;
    private int mSpinnerPos5 = 0;
    private int mSpinnerPos6 = 0;

    /**
     * One adapter over mNumList, shared by every param spinner, so a range change reaches all of
     * them at once.
     */
    private ArrayAdapter<Integer> mRangeAdapter;

    /**
     * The order here is the position order tested in the type spinner's onItemSelected: 0 white, 1
     * dermabrasion, 2 thin face, 3 filter.
     */
    private static final String[] BEAUTY_TYPE = {"美白", "磨皮", "瘦脸", "滤镜"};

    /**
     * Raw progress of rows 7 and 8, sent after division by 100, so 0 goes out as "0.0".
     */
    private int mSeekBarValue7 = 0; //默认0转0.0
    private int mSeekBarValue8 = 0; //默认0转0.0

    /**
     * Displayed text of the selected number in spinner rows 3 to 6, sent as-is without conversion.
     */
    private String mSpinnerValue3 = "0";
    private String mSpinnerValue4 = "0";
    private String mSpinnerValue5 = "0";
    private String mSpinnerValue6 = "0";

    private List<Integer> mNumList = new ArrayList<>();

    /**
     * Key for all four caches; stays "filter_type_none" until a radio button is checked, so
     * earlier edits are stored under that key.
     */
    private String mFilterType = "filter_type_none";

    /**
     * One of the four "beauty_type_*" strings, set only by the show methods; stays null until one
     * of them has run.
     */
    private String mBeautyType;

    /**
     * Cleared while a show method fills the widgets, so listener callbacks fired by setProgress do
     * not send or overwrite the cache with half-updated values.
     */
    private boolean mEnableSendParams = true;

    /**
     * Per-type caches keyed by mFilterType, so each filter radio choice keeps its own set of
     * values for every beauty type.
     */
    private Map<String, BeautyWhite> mWhiteParamsCache = new HashMap<>();
    private Map<String, BeautyDermabrasion> mDermabrasionParamsCache = new HashMap<>();
    private Map<String, BeautyFilter> mFilterParamsCache = new HashMap<>();
    private Map<String, BeautyThinFace> mThinFaceParamsCache = new HashMap<>();

    /**
     * Reuses a fragment already registered under this tag, which is the same string as TAG used in
     * show; otherwise it makes a new, unattached instance.
     */
    public static OutsideParamDialogFragment getInstance(FragmentManager manager) {
        OutsideParamDialogFragment outSideParamDialogFragment = (OutsideParamDialogFragment)manager.findFragmentByTag("OutsideParamDialogFragment");
        if (outSideParamDialogFragment == null) {
            L.info(TAG, "OutsideParamDialogFragment new");
            outSideParamDialogFragment = new OutsideParamDialogFragment();
        }

        return outSideParamDialogFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app dialog style before the dialog is created; onCreate runs before
        // onCreateView, so the style is in place when the view is inflated.
        setStyle(STYLE_NORMAL, R.style.Widget_Live_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_living_dialog_outside_param, container, false);
        // Binds the widgets and listeners before the view is returned, so the rows exist when the
        // type spinner's first selection calls a show method.
        initView(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.RIGHT;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    public void show(FragmentManager manager) {
        // Without the isAdded check, showing an already attached fragment would add it a second
        // time.
        if (!isAdded()) { //避免重复添加
            super.show(manager, TAG);
        }
    }

    private void initView(View rootView) {
        L.info("OutsideParamDialogFragment", "initView");

        mSpBeautyType = (Spinner) rootView.findViewById(R.id.sp_beauty_type);
        mEtBeautyRange = (EditText) rootView.findViewById(R.id.et_beauty_range);
        mBtnRangeSure = (Button) rootView.findViewById(R.id.btn_range_sure);
        mLlParam1 = (LinearLayout) rootView.findViewById(R.id.ll_param_1);
        mLlParam2 = (LinearLayout) rootView.findViewById(R.id.ll_param_2);
        mLlParam3 = (LinearLayout) rootView.findViewById(R.id.ll_param_3);
        mLlParam4 = (LinearLayout) rootView.findViewById(R.id.ll_param_4);
        mLlParam5 = (LinearLayout) rootView.findViewById(R.id.ll_param_5);
        mLlParam6 = (LinearLayout) rootView.findViewById(R.id.ll_param_6);
        mLlParam7 = (LinearLayout) rootView.findViewById(R.id.ll_param_7);
        mLlParam8 = (LinearLayout) rootView.findViewById(R.id.ll_param_8);
        mRgType = (RadioGroup) rootView.findViewById(R.id.rg_type);
        mRbType1 = (RadioButton) rootView.findViewById(R.id.rb_type_1);
        mRbType2 = (RadioButton) rootView.findViewById(R.id.rb_type_2);
        mRbType3 = (RadioButton) rootView.findViewById(R.id.rb_type_3);
        mRbType4 = (RadioButton) rootView.findViewById(R.id.rb_type_4);

        // Spinner rows use layout_spinner_dropdown with the text in tv_spinner; the type spinner
        // takes the fixed BEAUTY_TYPE labels.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.layout_spinner_dropdown, R.id.tv_spinner, BEAUTY_TYPE);
        mSpBeautyType.setAdapter(adapter);

        mSpBeautyType.setOnItemSelectedListener(mOnItemSelectedListener);
        mBtnRangeSure.setOnClickListener(mOnClickListener);
        mRgType.setOnCheckedChangeListener(mOnCheckedChangeListener);

        // The adapter holds mNumList itself, not a copy, so updateRange can refill the list in
        // place and only notify.
        mRangeAdapter = new ArrayAdapter<>(getActivity(), R.layout.layout_spinner_dropdown, R.id.tv_spinner, mNumList);

        // Fills the number list before any show method attaches mRangeAdapter to a row spinner.
        updateRange();
    }

    /**
     * Rebuilds mNumList as 0..mRange, e.g. mRange 3 gives [0, 1, 2, 3]; a negative range leaves it
     * empty. Item index therefore equals item value, which updateSpinnerPos and the coverTo
     * methods rely on.
     */
    private void updateRange() {
        mNumList.clear();

        for (int index = 0; index < mRange + 1; index++) {
            mNumList.add(index);
        }

        mRangeAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the cached white params for the current filter type, creating and storing a new
     * BeautyWhite on first use, so callers never receive null.
     */
    private BeautyWhite getBeautyWhite() {
        BeautyWhite params = mWhiteParamsCache.get(mFilterType);

        if (params == null) {
            params = new BeautyWhite();
            mWhiteParamsCache.put(mFilterType, params);
        }

        return params;
    }

    /**
     * Map keys for white do not follow row numbers: param1 is the row 1 slider, param2 the row 3
     * spinner, param3 the row 7 slider. Slider strings are turned back into 0..100 ints;
     * updateSpinnerPos also moves the row 3 spinner and returns the matching index.
     */
    private void updateBeautyWhite(Map<String, String> params) {
        BeautyWhite beautyWhite = getBeautyWhite();
        beautyWhite.setStrength(untransformSeekBarValue(params.get("param1")));
        beautyWhite.setWhiteStartPoint(updateSpinnerPos(mLlParam3, params.get("param2")));
        beautyWhite.setWhite(untransformSeekBarValue(params.get("param3")));
        // Puts back the same instance getBeautyWhite already stored under mFilterType.
        mWhiteParamsCache.put(mFilterType, beautyWhite);
    }

    private void showWhiteView() {
        // Sending stays off until the end of this method, because setProgress below can call the
        // slider listener.
        mEnableSendParams = false;

        mBeautyType = "beauty_type_white";

        BeautyWhite beautyWhite = getBeautyWhite();

        // The filter radio group is shown for white, dermabrasion and filter, and hidden only for
        // thin face.
        mRgType.setVisibility(View.VISIBLE);

        mLlParam1.setVisibility(View.VISIBLE);
        mLlParam2.setVisibility(View.GONE);
        mLlParam3.setVisibility(View.VISIBLE);
        mLlParam4.setVisibility(View.GONE);
        mLlParam5.setVisibility(View.GONE);
        mLlParam6.setVisibility(View.GONE);
        mLlParam7.setVisibility(View.VISIBLE);
        mLlParam8.setVisibility(View.GONE);

        TextView tv1 = (TextView) mLlParam1.getChildAt(0);
        tv1.setText("美白强度");
        SeekBar sb1 = (SeekBar) mLlParam1.getChildAt(1);
        sb1.setMax(MAX_PROGRESS);
        // Setting progress can fire onProgressChanged; with sending off, that callback only
        // updates the value label and the field.
        sb1.setProgress(beautyWhite.getStrength());
        mSeekBarValue1 = beautyWhite.getStrength();
        // The shared listener is attached after setProgress, so on the first display no callback
        // runs for this bar.
        sb1.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        TextView tv1_2 = (TextView) mLlParam1.getChildAt(2);
        tv1_2.setText(transformSeekBarValue(beautyWhite.getStrength()));

        TextView tv3 = (TextView) mLlParam3.getChildAt(0);
        tv3.setText("美白起点");
        Spinner sp3 = (Spinner) mLlParam3.getChildAt(1);
        sp3.setAdapter(mRangeAdapter);
        // Selection is an index into mNumList, which is also the stored number as long as it lies
        // within 0..mRange.
        sp3.setSelection(beautyWhite.getWhiteStartPoint());
        sp3.setOnItemSelectedListener(mOnItemSelectedListener);

        TextView tv7 = (TextView) mLlParam7.getChildAt(0);
        tv7.setText("主播端美白");
        SeekBar sb7 = (SeekBar) mLlParam7.getChildAt(1);
        sb7.setMax(MAX_PROGRESS);
        sb7.setProgress(beautyWhite.getWhite());
        mSeekBarValue7 = beautyWhite.getWhite();
        sb7.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        TextView tv7_2 = (TextView) mLlParam7.getChildAt(2);
        tv7_2.setText(transformSeekBarValue(beautyWhite.getWhite()));

        // Re-enables sending only after every widget shows the cached values.
        mEnableSendParams = true;
    }

    /**
     * Lazily creates and caches the dermabrasion params for the current filter type.
     */
    private BeautyDermabrasion getBeautyDermabrasion() {
        BeautyDermabrasion params = mDermabrasionParamsCache.get(mFilterType);

        if (params == null) {
            params = new BeautyDermabrasion();
            mDermabrasionParamsCache.put(mFilterType, params);
        }

        return params;
    }

    /**
     * Dermabrasion mapping: param1 and param2 are the row 1 and row 2 sliders, param3 the row 3
     * spinner, param4 the row 7 slider.
     */
    private void updateBeautyDermabrasion(Map<String, String> params) {
        BeautyDermabrasion beautyDermabrasion = getBeautyDermabrasion();
        beautyDermabrasion.setDirectionX(untransformSeekBarValue(params.get("param1")));
        beautyDermabrasion.setDirectionY(untransformSeekBarValue(params.get("param2")));
        beautyDermabrasion.setStrengthY(updateSpinnerPos(mLlParam3, params.get("param3")));
        beautyDermabrasion.setDermabrasion(untransformSeekBarValue(params.get("param4")));
        mDermabrasionParamsCache.put(mFilterType, beautyDermabrasion);
    }

    private void showBuffingView() {
        // Same pattern as showWhiteView: sending is off while the rows are filled from the cache.
        mEnableSendParams = false;

        mBeautyType = "beauty_type_dermabrasion";

        BeautyDermabrasion beautyDermabrasion = getBeautyDermabrasion();

        // Rows 1, 2, 3 and 7 are shown; the others are hidden so the slider listener, which checks
        // visibility, ignores them.
        mRgType.setVisibility(View.VISIBLE);

        mLlParam1.setVisibility(View.VISIBLE);
        mLlParam2.setVisibility(View.VISIBLE);
        mLlParam3.setVisibility(View.VISIBLE);
        mLlParam4.setVisibility(View.GONE);
        mLlParam5.setVisibility(View.GONE);
        mLlParam6.setVisibility(View.GONE);
        mLlParam7.setVisibility(View.VISIBLE);
        mLlParam8.setVisibility(View.GONE);

        TextView tv1 = (TextView) mLlParam1.getChildAt(0);
        tv1.setText("X方向");
        SeekBar sb1 = (SeekBar) mLlParam1.getChildAt(1);
        sb1.setMax(MAX_PROGRESS);
        sb1.setProgress(beautyDermabrasion.getDirectionX());
        mSeekBarValue1 = beautyDermabrasion.getDirectionX();
        sb1.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        TextView tv1_2 = (TextView) mLlParam1.getChildAt(2);
        tv1_2.setText(transformSeekBarValue(beautyDermabrasion.getDirectionX()));


        TextView tv2 = (TextView) mLlParam2.getChildAt(0);
        tv2.setText("Y方向");
        SeekBar sb2 = (SeekBar) mLlParam2.getChildAt(1);
        sb2.setMax(MAX_PROGRESS);
        sb2.setProgress(beautyDermabrasion.getDirectionY());
        mSeekBarValue2 = beautyDermabrasion.getDirectionY();
        sb2.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        TextView tv2_2 = (TextView) mLlParam2.getChildAt(2);
        tv2_2.setText(transformSeekBarValue(beautyDermabrasion.getDirectionY()));

        TextView tv3 = (TextView) mLlParam3.getChildAt(0);
        tv3.setText("Y方向强度");
        Spinner sp3 = (Spinner) mLlParam3.getChildAt(1);
        sp3.setAdapter(mRangeAdapter);
        sp3.setSelection(beautyDermabrasion.getStrengthY());
        sp3.setOnItemSelectedListener(mOnItemSelectedListener);

        TextView tv7 = (TextView) mLlParam7.getChildAt(0);
        tv7.setText("主播端磨皮");
        SeekBar sb7 = (SeekBar) mLlParam7.getChildAt(1);
        sb7.setMax(MAX_PROGRESS);
        sb7.setProgress(beautyDermabrasion.getDermabrasion());
        mSeekBarValue7 = beautyDermabrasion.getDermabrasion();
        sb7.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        TextView tv7_2 = (TextView) mLlParam7.getChildAt(2);
        tv7_2.setText(transformSeekBarValue(beautyDermabrasion.getDermabrasion()));

        mEnableSendParams = true;

    }

    /**
     * Lazily creates and caches the thin-face params for the current filter type.
     */
    private BeautyThinFace getBeautyThinFace() {
        BeautyThinFace params = mThinFaceParamsCache.get(mFilterType);

        if (params == null) {
            params = new BeautyThinFace();
            mThinFaceParamsCache.put(mFilterType, params);
        }

        return params;
    }

    /**
     * Thin face uses all eight rows: param1 and param2 are sliders in rows 1 and 2, param3 to
     * param6 spinners in rows 3 to 6, param7 and param8 sliders in rows 7 and 8.
     */
    private void updateBeautyThinFace(Map<String, String> params) {
        BeautyThinFace beautyThinFace = getBeautyThinFace();
        beautyThinFace.setFaceAnchorPoint(untransformSeekBarValue(params.get("param1")));
        beautyThinFace.setChinAnchorPoint(untransformSeekBarValue(params.get("param2")));
        beautyThinFace.setLeftFace(updateSpinnerPos(mLlParam3, params.get("param3")));
        beautyThinFace.setRightFace(updateSpinnerPos(mLlParam4, params.get("param4")));
        beautyThinFace.setLeftChin(updateSpinnerPos(mLlParam5, params.get("param5")));
        beautyThinFace.setRightChin(updateSpinnerPos(mLlParam6, params.get("param6")));
        beautyThinFace.setBigEyes(untransformSeekBarValue(params.get("param7")));
        beautyThinFace.setThinFace(untransformSeekBarValue(params.get("param8")));
        mThinFaceParamsCache.put(mFilterType, beautyThinFace);
    }

    private void showFaceView() {
        mEnableSendParams = false;

        mBeautyType = "beauty_type_thinface";

        BeautyThinFace beautyThinFace = getBeautyThinFace();

        // The filter radio group is hidden here, so thin-face values are read and written under
        // whichever filter type was chosen last.
        mRgType.setVisibility(View.GONE);

        mLlParam1.setVisibility(View.VISIBLE);
        mLlParam2.setVisibility(View.VISIBLE);
        mLlParam3.setVisibility(View.VISIBLE);
        mLlParam4.setVisibility(View.VISIBLE);
        mLlParam5.setVisibility(View.VISIBLE);
        mLlParam6.setVisibility(View.VISIBLE);
        mLlParam7.setVisibility(View.VISIBLE);
        mLlParam8.setVisibility(View.VISIBLE);

        TextView tv1 = (TextView) mLlParam1.getChildAt(0);
        tv1.setText("脸锚点");
        SeekBar sb1 = (SeekBar) mLlParam1.getChildAt(1);
        sb1.setMax(MAX_PROGRESS);
        sb1.setProgress(beautyThinFace.getFaceAnchorPoint());
        mSeekBarValue1 = beautyThinFace.getFaceAnchorPoint();
        sb1.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        TextView tv1_2 = (TextView) mLlParam1.getChildAt(2);
        tv1_2.setText(transformSeekBarValue(beautyThinFace.getFaceAnchorPoint()));

        TextView tv2 = (TextView) mLlParam2.getChildAt(0);
        tv2.setText("下巴锚点");
        SeekBar sb2 = (SeekBar) mLlParam2.getChildAt(1);
        sb2.setMax(MAX_PROGRESS);
        // Chin anchor uses the getter getmChinAnchorPoint, while the setter used in
        // updateBeautyThinFace is setChinAnchorPoint.
        sb2.setProgress(beautyThinFace.getmChinAnchorPoint());
        mSeekBarValue2 = beautyThinFace.getmChinAnchorPoint();
        sb2.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        TextView tv2_2 = (TextView) mLlParam2.getChildAt(2);
        tv2_2.setText(transformSeekBarValue(beautyThinFace.getmChinAnchorPoint()));

        TextView tv3 = (TextView) mLlParam3.getChildAt(0);
        tv3.setText("左脸");
        Spinner sp3 = (Spinner) mLlParam3.getChildAt(1);
        sp3.setAdapter(mRangeAdapter);
        sp3.setSelection(beautyThinFace.getLeftFace());
        sp3.setOnItemSelectedListener(mOnItemSelectedListener);

        TextView tv4 = (TextView) mLlParam4.getChildAt(0);
        tv4.setText("右脸");
        Spinner sp4 = (Spinner) mLlParam4.getChildAt(1);
        sp4.setAdapter(mRangeAdapter);
        sp4.setSelection(beautyThinFace.getRightFace());
        sp4.setOnItemSelectedListener(mOnItemSelectedListener);

        TextView tv5 = (TextView) mLlParam5.getChildAt(0);
        tv5.setText("左下巴");
        Spinner sp5 = (Spinner) mLlParam5.getChildAt(1);
        sp5.setAdapter(mRangeAdapter);
        sp5.setSelection(beautyThinFace.getLeftChin());
        sp5.setOnItemSelectedListener(mOnItemSelectedListener);

        TextView tv6 = (TextView) mLlParam6.getChildAt(0);
        tv6.setText("右下巴");
        Spinner sp6 = (Spinner) mLlParam6.getChildAt(1);
        sp6.setAdapter(mRangeAdapter);
        sp6.setSelection(beautyThinFace.getRightChin());
        sp6.setOnItemSelectedListener(mOnItemSelectedListener);

        TextView tv7 = (TextView) mLlParam7.getChildAt(0);
        tv7.setText("主播端大眼");
        SeekBar sb7 = (SeekBar) mLlParam7.getChildAt(1);
        sb7.setMax(MAX_PROGRESS);
        sb7.setProgress(beautyThinFace.getBigEyes());
        mSeekBarValue7 = beautyThinFace.getBigEyes();
        sb7.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        TextView tv7_2 = (TextView) mLlParam7.getChildAt(2);
        tv7_2.setText(transformSeekBarValue(beautyThinFace.getBigEyes()));

        TextView tv8 = (TextView) mLlParam8.getChildAt(0);
        tv8.setText("主播端瘦脸");
        SeekBar sb8 = (SeekBar) mLlParam8.getChildAt(1);
        sb8.setMax(MAX_PROGRESS);
        sb8.setProgress(beautyThinFace.getThinFace());
        mSeekBarValue8 = beautyThinFace.getThinFace();
        sb8.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        TextView tv8_2 = (TextView) mLlParam8.getChildAt(2);
        tv8_2.setText(transformSeekBarValue(beautyThinFace.getThinFace()));

        mEnableSendParams = true;

    }

    /**
     * Lazily creates and caches the filter params for the current filter type.
     */
    private BeautyFilter getBeautyFilter() {
        BeautyFilter params = mFilterParamsCache.get(mFilterType);

        if (params == null) {
            params = new BeautyFilter();
            mFilterParamsCache.put(mFilterType, params);
        }

        return params;
    }

    /**
     * Filter mapping: param1 and param2 are the row 1 and row 2 sliders, param3 the row 3 spinner,
     * param4 the row 7 slider.
     */
    private void updateBeautyFilter(Map<String, String> params) {
        BeautyFilter beautyFilter = getBeautyFilter();
        beautyFilter.setCBMax(untransformSeekBarValue(params.get("param1")));
        beautyFilter.setCBMin(untransformSeekBarValue(params.get("param2")));
        beautyFilter.setMax(updateSpinnerPos(mLlParam3, params.get("param3")));
        beautyFilter.setFilterStrength(untransformSeekBarValue(params.get("param4")));
        mFilterParamsCache.put(mFilterType, beautyFilter);
    }

    private void showFilter() {
        // Same pattern as the other show methods; rows 1, 2, 3 and 7 are used.
        mEnableSendParams = false;

        mBeautyType = "beauty_type_filter";

        BeautyFilter beautyFilter = getBeautyFilter();

        mRgType.setVisibility(View.VISIBLE);

        mLlParam1.setVisibility(View.VISIBLE);
        mLlParam2.setVisibility(View.VISIBLE);
        mLlParam3.setVisibility(View.VISIBLE);
        mLlParam4.setVisibility(View.GONE);
        mLlParam5.setVisibility(View.GONE);
        mLlParam6.setVisibility(View.GONE);
        mLlParam7.setVisibility(View.VISIBLE);
        mLlParam8.setVisibility(View.GONE);

        TextView tv1 = (TextView) mLlParam1.getChildAt(0);
        tv1.setText("CB最大值");
        SeekBar sb1 = (SeekBar) mLlParam1.getChildAt(1);
        sb1.setMax(MAX_PROGRESS);
        sb1.setProgress(beautyFilter.getCBMax());
        mSeekBarValue1 = beautyFilter.getCBMax();
        sb1.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        TextView tv1_2 = (TextView) mLlParam1.getChildAt(2);
        tv1_2.setText(transformSeekBarValue(beautyFilter.getCBMax()));

        TextView tv2 = (TextView) mLlParam2.getChildAt(0);
        tv2.setText("CB最小值");
        SeekBar sb2 = (SeekBar) mLlParam2.getChildAt(1);
        sb2.setMax(MAX_PROGRESS);
        sb2.setProgress(beautyFilter.getCBMin());
        mSeekBarValue2 = beautyFilter.getCBMin();
        sb2.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        TextView tv2_2 = (TextView) mLlParam2.getChildAt(2);
        tv2_2.setText(transformSeekBarValue(beautyFilter.getCBMin()));

        TextView tv3 = (TextView) mLlParam3.getChildAt(0);
        tv3.setText("最大值");
        Spinner sp3 = (Spinner) mLlParam3.getChildAt(1);
        sp3.setAdapter(mRangeAdapter);
        sp3.setSelection(beautyFilter.getMax());
        sp3.setOnItemSelectedListener(mOnItemSelectedListener);

        TextView tv7 = (TextView) mLlParam7.getChildAt(0);
        tv7.setText("主播滤镜强度");
        SeekBar sb7 = (SeekBar) mLlParam7.getChildAt(1);
        sb7.setMax(MAX_PROGRESS);
        sb7.setProgress(beautyFilter.getFilterStrength());
        mSeekBarValue7 = beautyFilter.getFilterStrength();
        sb7.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        TextView tv7_2 = (TextView) mLlParam7.getChildAt(2);
        tv7_2.setText(transformSeekBarValue(beautyFilter.getFilterStrength()));

        mEnableSendParams = true;

    }

    /**
     * Converts raw progress to the string that is displayed and sent, e.g. 37 gives "0.37", 5
     * gives "0.05", 100 gives "1.0" and 0 gives "0.0".
     */
    private String transformSeekBarValue(int value) {
        float v = (float) value / 100;
        return String.valueOf(v);
    }

    /**
     * Reverse of transformSeekBarValue: "0.5" gives 50 and "1.0" gives 100. A null or non-numeric
     * string is caught and becomes 0.
     */
    private int untransformSeekBarValue(String valueStr) {
        float value = 0;

        try {
            value = Float.valueOf(valueStr);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The cast truncates toward zero, so "0.555" gives 55, not 56.
        int v = (int) (value * 100);

        return v;
    }

    /**
     * One listener serves the type spinner and the row 3 to 6 spinners; it tells them apart by
     * comparing the parent with each spinner.
     */
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position picks the show method in BEAUTY_TYPE order; only the show method
            // changes mBeautyType, and nothing is sent from here.
            if (parent.equals(mSpBeautyType)) {
                switch (position) {
                    case 0:
                        showWhiteView();
                        break;
                    case 1:
                        showBuffingView();
                        break;
                    case 2:
                        showFaceView();
                        break;
                    case 3:
                        showFilter();
                        break;
                }
            } else if (parent.equals(mLlParam3.getChildAt(1))) {
                mSpinnerPos3 = position;

                // The value comes from the selected row's text, not from the position. When the
                // view is null or not a TextView, only the position is stored and nothing is sent.
                if (view != null && view instanceof TextView) {
                    mSpinnerValue3 = ((TextView) view).getText().toString();
                    sendParams();
                }
            } else if (parent.equals(mLlParam4.getChildAt(1))) {
                mSpinnerPos4 = position;

                if (view != null && view instanceof TextView) {
                    mSpinnerValue4 = ((TextView) view).getText().toString();
                    sendParams();
                }
            } else if (parent.equals(mLlParam5.getChildAt(1))) {
                mSpinnerPos5 = position;

                if (view != null && view instanceof TextView) {
                    mSpinnerValue5 = ((TextView) view).getText().toString();
                    sendParams();
                }
            } else if (parent.equals(mLlParam6.getChildAt(1))) {
                mSpinnerPos6 = position;

                if (view != null && view instanceof TextView) {
                    mSpinnerValue6 = ((TextView) view).getText().toString();
                    sendParams();
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Applies the typed range: empty input shows "请输入范围"; text that Integer.valueOf cannot parse
     * throws and shows "请输入数字".
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String inputRange = mEtBeautyRange.getText().toString().trim();

            if (TextUtils.isEmpty(inputRange)) {
                ArkToast.show("请输入范围");
            } else {
                try {
                    // A valid number rebuilds the shared list at once, e.g. "20" makes every param
                    // spinner offer 0..20. Stored selections are not remapped.
                    mRange = Integer.valueOf(inputRange);
                    updateRange();
                } catch (Throwable e) {
                    ArkToast.show("请输入数字");
                }
            }

        }
    };

    /**
     * Matches the changed bar against child 1 of rows 1, 2, 7 and 8. Only visible rows count, so a
     * hidden row's bar cannot change the sent values.
     */
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The four checks are independent; a bar matches one row, so each change sends at most
            // once.
            if (mLlParam1.getVisibility() == View.VISIBLE && seekBar.equals(mLlParam1.getChildAt(1))) {
                TextView tv1_2 = (TextView) mLlParam1.getChildAt(2);
                mSeekBarValue1 = progress;
                tv1_2.setText(transformSeekBarValue(progress));
                // Sends on every progress step, including steps made by code, unless
                // mEnableSendParams is off.
                sendParams();
            }

            if (mLlParam2.getVisibility() == View.VISIBLE && seekBar.equals(mLlParam2.getChildAt(1))) {
                TextView tv2_2 = (TextView) mLlParam2.getChildAt(2);
                mSeekBarValue2 = progress;
                tv2_2.setText(transformSeekBarValue(progress));
                sendParams();
            }

            if (mLlParam7.getVisibility() == View.VISIBLE && seekBar.equals(mLlParam7.getChildAt(1))) {
                TextView tv7_2 = (TextView) mLlParam7.getChildAt(2);
                mSeekBarValue7 = progress;
                tv7_2.setText(transformSeekBarValue(progress));
                sendParams();
            }

            if (mLlParam8.getVisibility() == View.VISIBLE && seekBar.equals(mLlParam8.getChildAt(1))) {
                TextView tv8_2 = (TextView) mLlParam8.getChildAt(2);
                mSeekBarValue8 = progress;
                tv8_2.setText(transformSeekBarValue(progress));
                sendParams();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Switches the cache key to the checked filter, then redraws the current beauty type from that
     * key's cached values and sends them in one event.
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // A checkedId matching none of the four buttons (e.g. -1 when the group is cleared)
            // leaves mFilterType as it was.
            if (checkedId == mRbType1.getId()) {
                mFilterType = "filter_type_holiday";
            } else if (checkedId == mRbType2.getId()) {
                mFilterType = "filter_type_flower_sea";
            } else if (checkedId == mRbType3.getId()) {
                mFilterType = "filter_type_soft_light";
            } else if (checkedId == mRbType4.getId()) {
                mFilterType = "filter_type_warm_air";
            }

            // Builds the map from the cache instead of the widgets, so the sent values belong to
            // the newly chosen filter type.
            Map<String, String> params = new HashMap<String, String>();
            params.put("filter_type", mFilterType);
            params.put("beauty_type", mBeautyType);

            // Each branch fills the params before the show method runs; the show method then moves
            // the widgets to the same cached values.
            if (mBeautyType.equals("beauty_type_white")) {
                coverToBeautyWhiteParams(getBeautyWhite(), params);
                showWhiteView();
            } else if (mBeautyType.equals("beauty_type_dermabrasion")) {
                coverToBeautyDermabreasionParams(getBeautyDermabrasion(), params);
                showBuffingView();
            } else if (mBeautyType.equals("beauty_type_thinface")) {
                coverToBeautyThinFaceParams(getBeautyThinFace(), params);
                showFaceView();
            } else if (mBeautyType.equals("beauty_type_filter")) {
                coverToBeautyFilterParams(getBeautyFilter(), params);
                showFilter();
            }

            L.info("OutsideParamDialogFragment", "sendParams:" + params.toString());

            // This send does not check mEnableSendParams, so a filter change is always posted.
            ArkUtils.send(new LiveEvent.UpdateBeautyParams(params));
        }
    };

    /**
     * Sends the current widget state for the active beauty type and records it in the cache under
     * mFilterType. Nothing happens while mEnableSendParams is off.
     */
    private void sendParams() {
        if (mEnableSendParams) {
            Map<String, String> params = new HashMap<String, String>();

            params.put("filter_type", mFilterType);
            params.put("beauty_type", mBeautyType);

            // Key numbering depends on the beauty type and must stay in step with the update and
            // coverTo methods that read the same keys.
            if (mBeautyType.equals("beauty_type_white")) {
                params.put("param1", transformSeekBarValue(mSeekBarValue1));
                // Spinner values are sent as displayed text, e.g. "7", while slider values pass
                // through transformSeekBarValue.
                params.put("param2", mSpinnerValue3);
                params.put("param3", transformSeekBarValue(mSeekBarValue7));
                // The update call parses the map it just built back into ints. Its
                // updateSpinnerPos step can also move the row spinner to the index of that text.
                updateBeautyWhite(params);
            } else if (mBeautyType.equals("beauty_type_dermabrasion")) {
                params.put("param1", transformSeekBarValue(mSeekBarValue1));
                params.put("param2", transformSeekBarValue(mSeekBarValue2));
                params.put("param3", mSpinnerValue3);
                params.put("param4", transformSeekBarValue(mSeekBarValue7));
                updateBeautyDermabrasion(params);
            } else if (mBeautyType.equals("beauty_type_thinface")) {
                params.put("param1", transformSeekBarValue(mSeekBarValue1));
                params.put("param2", transformSeekBarValue(mSeekBarValue2));
                params.put("param3", mSpinnerValue3);
                params.put("param4", mSpinnerValue4);
                params.put("param5", mSpinnerValue5);
                params.put("param6", mSpinnerValue6);
                params.put("param7", transformSeekBarValue(mSeekBarValue7));
                params.put("param8", transformSeekBarValue(mSeekBarValue8));
                updateBeautyThinFace(params);
            } else if (mBeautyType.equals("beauty_type_filter")) {
                params.put("param1", transformSeekBarValue(mSeekBarValue1));
                params.put("param2", transformSeekBarValue(mSeekBarValue2));
                params.put("param3", mSpinnerValue3);
                params.put("param4", transformSeekBarValue(mSeekBarValue7));
                updateBeautyFilter(params);
            }


            L.info("OutsideParamDialogFragment", params.toString());

            ArkUtils.send(new LiveEvent.UpdateBeautyParams(params));
        }
    }

    /**
     * Requests parameters for the current beauty type; the reply type GetBeautyParamsCallback is
     * handled by onGetBeautyParams.
     */
    private void getParams() {
        ArkUtils.send(new LiveEvent.GetBeautyParams(mBeautyType));
    }

    /**
     * Moves a slider row's bar and value label to the given raw progress; a row that is not
     * visible is left untouched.
     */
    private void updateSeekBarPos(ViewGroup vp, int value) {
        if (vp.getVisibility() == View.VISIBLE) {
            SeekBar sb2 = (SeekBar) vp.getChildAt(1);
            sb2.setProgress(value);
            TextView tv2_2 = (TextView) vp.getChildAt(2);
            tv2_2.setText(transformSeekBarValue(value));
        }
    }

    /**
     * Turns a spinner value string into an index of mNumList and selects it. With mRange 10, "7"
     * gives 7; "15", an unparseable string or null gives 0. A row that is not visible is left
     * alone and 0 is returned.
     */
    private int updateSpinnerPos(ViewGroup vp, String valueStr) {
        if (vp.getVisibility() == View.VISIBLE) {
            Spinner sp = (Spinner) vp.getChildAt(1);
            int value = 0;
            try {
                value = Integer.valueOf(valueStr);
            } catch (Throwable e) {
            }

            int pos = 0;

            // Searches the list instead of using the value as the index, so values outside
            // 0..mRange fall back to index 0 and cannot go out of bounds.
            for (int i = 0; i < mNumList.size(); i++) {
                if (value == mNumList.get(i)) {
                    pos = i;
                    break;
                }
            }

            sp.setSelection(pos);

            return pos;
        }

        // A hidden row yields 0, so a cache write for a hidden spinner row stores 0.
        return 0;
    }

    /**
     * Spinner fields are stored as indexes and sent through String.valueOf; because mNumList holds
     * 0..mRange in order, the index text equals the number shown.
     */
    private void coverToBeautyWhiteParams(BeautyWhite beautyWhite, Map<String, String> params) {
        params.put("param1", transformSeekBarValue(beautyWhite.getStrength()));
        params.put("param2", String.valueOf(beautyWhite.getWhiteStartPoint()));
        params.put("param3", transformSeekBarValue(beautyWhite.getWhite()));
    }

    /**
     * Same keys as sendParams uses for dermabrasion, filled from the cache instead of from the
     * widgets.
     */
    private void coverToBeautyDermabreasionParams(BeautyDermabrasion beautyDermabrasion, Map<String, String> params) {
        params.put("param1", transformSeekBarValue(beautyDermabrasion.getDirectionX()));
        params.put("param2", transformSeekBarValue(beautyDermabrasion.getDirectionY()));
        params.put("param3", String.valueOf(beautyDermabrasion.getStrengthY()));
        params.put("param4", transformSeekBarValue(beautyDermabrasion.getDermabrasion()));
    }

    /**
     * Same eight keys as sendParams uses for thin face, filled from the cache.
     */
    private void coverToBeautyThinFaceParams(BeautyThinFace beautyThinFace, Map<String, String> params) {
        params.put("param1", transformSeekBarValue(beautyThinFace.getFaceAnchorPoint()));
        params.put("param2", transformSeekBarValue(beautyThinFace.getmChinAnchorPoint()));
        params.put("param3", String.valueOf(beautyThinFace.getLeftFace()));
        params.put("param4", String.valueOf(beautyThinFace.getRightFace()));
        params.put("param5", String.valueOf(beautyThinFace.getLeftChin()));
        params.put("param6", String.valueOf(beautyThinFace.getRightChin()));
        params.put("param7", transformSeekBarValue(beautyThinFace.getBigEyes()));
        params.put("param8", transformSeekBarValue(beautyThinFace.getThinFace()));
    }

    /**
     * Same four keys as sendParams uses for filter, filled from the cache.
     */
    private void coverToBeautyFilterParams(BeautyFilter beautyFilter, Map<String, String> params) {
        params.put("param1", transformSeekBarValue(beautyFilter.getCBMax()));
        params.put("param2", transformSeekBarValue(beautyFilter.getCBMin()));
        params.put("param3", String.valueOf(beautyFilter.getMax()));
        params.put("param4", transformSeekBarValue(beautyFilter.getFilterStrength()));
    }

    /**
     * Handles an outside parameter set for the active beauty type: it is parsed into the cache,
     * then the show method redraws the rows from it. The map must use that type's param keys.
     */
    @IASlot
    public void onGetBeautyParams(LiveEvent.GetBeautyParamsCallback beautyParamsCallback) {
        // A null event or map skips the update and is logged as an error; sending is still
        // re-enabled.
        if (beautyParamsCallback != null && beautyParamsCallback.params != null) {
            Map<String, String> params = beautyParamsCallback.params;

            L.info(TAG, "getParams:" + params.toString());

            if (mBeautyType.equals("beauty_type_white")) {
                updateBeautyWhite(params);
                showWhiteView();
            } else if (mBeautyType.equals("beauty_type_dermabrasion")) {
                updateBeautyDermabrasion(params);
                showBuffingView();
            } else if (mBeautyType.equals("beauty_type_thinface")) {
                updateBeautyThinFace(params);
                showFaceView();
            } else if (mBeautyType.equals("beauty_type_filter")) {
                updateBeautyFilter(params);
                showFilter();
            }

            // The show method has already re-enabled sending; setting it here also covers a beauty
            // type that matches no branch.
            mEnableSendParams = true;

        } else {
            L.error(TAG, "onGetBeautyParams null");
            mEnableSendParams = true;
        }
    }
}
