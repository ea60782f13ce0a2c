/*
 * A bottom-anchored dialog for live tuning of beauty parameters in five modes, chosen from the
 * first spinner: white, dermabrasion, thin face, filter, and a face focus weight. The show methods
 * reuse the same fourteen row layouts, relabelling and hiding rows for each mode. Each row holds a
 * label, a seek bar or spinner, and a value text. Control changes are recorded in per-row fields,
 * then sendParams packs them into a string map (filter_type, beauty_type, param1..param14), stores
 * them in a cache object keyed by filter type and posts LiveEvent.UpdateBeautyParams. Radio
 * buttons change the filter type, and onGetBeautyParams loads an incoming map into the cache and
 * redraws; mEnableSendParams mutes sending while controls are being set in code.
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
import com.dallevex.live.common.CameraConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds all view references and state itself; the listeners below are fields, so they exist before
 * initView registers them.
 */
public class FaceScoreDialogFragment extends BaseDialogFragment {
    /**
     * Also used as the fragment tag in show(), and it equals the literal that getInstance looks
     * up, so both find the same fragment.
     */
    private final static String TAG = "FaceScoreDialogFragment";
    /**
     * Every seek bar runs from 0 to this value, so progress / 100 gives a value from 0.00 to 1.00
     * (for example, 35 gives 0.35).
     */
    private final static int MAX_PROGRESS = 100;
    /**
     * The order is fixed: positions 0 to 4 in this array are the cases that the mode switch in
     * mOnItemSelectedListener handles.
     */
    private static final String[] BEAUTY_TYPE = new String[]{"美白", "磨皮", "瘦脸", "滤镜", "人脸测光"};

    private Spinner mSpBeautyType;
    private EditText mEtBeautyRange;
    private Button mBtnRangeSure;
    private RadioGroup mRgType1;
    private RadioGroup mRgType2;
    private RadioButton mRbType1;
    private RadioButton mRbType2;
    private RadioButton mRbType3;
    private RadioButton mRbType4;
    private RadioButton mRbType5;
    private RadioButton mRbType6;
    private RadioButton mRbType7;
    private RadioButton mRbType8;
    /**
     * Each row layout is read by child index: child 0 is the label TextView, child 1 is the
     * SeekBar or Spinner, and child 2 is the value TextView on seek-bar rows. The casts depend on
     * this order.
     */
    private LinearLayout mLlParam1;
    private LinearLayout mLlParam2;
    private LinearLayout mLlParam3;
    private LinearLayout mLlParam4;
    private LinearLayout mLlParam5;
    private LinearLayout mLlParam6;
    private LinearLayout mLlParam7;
    private LinearLayout mLlParam8;
    private LinearLayout mLlParam9;
    private LinearLayout mLlParam10;
    private LinearLayout mLlParam11;
    private LinearLayout mLlParam12;
    private LinearLayout mLlParam13;
    private LinearLayout mLlParam14;

    /**
     * The spinner rows offer every integer from 0 to mRange inclusive, so the default gives 33
     * entries (0..32).
     */
    private int mRange = 32;//spinner选项的最大值，可通过输入框修改
    /**
     * One of five mode strings that picks the branch in sendParams, onCheckedChanged and
     * onGetBeautyParams. It is set by each show method, first by showWhiteView from initView.
     */
    private String mBeautyType;
    /**
     * Raw seek-bar progress (0..100) per row number, written by the seek-bar listener and read by
     * sendParams.
     */
    private int mSeekBarValue1 = 0;
    private int mSeekBarValue2 = 0;
    private int mSpinnerPos3 = 0;
    private int mSpinnerPos4 = 0;
    private int mSpinnerPos5 = 0;
    private int mSpinnerPos6 = 0;
    private int mSeekBarValue7 = 0;
    private int mSeekBarValue8 = 0;
    private int mSeekBarValue9 = 0;
    private int mSeekBarValue10 = 0;
    private int mSeekBarValue11 = 0;
    private int mSeekBarValue12 = 0;
    private int mSpinnerPos13 = 0;
    private int mSpinnerPos14 = 0;
    /**
     * The text of the item selected in each spinner row, which is the number itself as a string.
     * sendParams sends it unchanged as the spinner parameter.
     */
    private String mSpinnerValue3 = "0";
    private String mSpinnerValue4 = "0";
    private String mSpinnerValue5 = "0";
    private String mSpinnerValue6 = "0";
    private String mSpinnerValue13 = "0";
    private String mSpinnerValue14 = "0";

    /**
     * Backs mRangeAdapter. A single adapter is set on every spinner row, so a range change shows
     * in all of them at once.
     */
    private List<Integer> mNumList = new ArrayList<>();
    private ArrayAdapter<Integer> mRangeAdapter;

    /**
     * A guard for the two radio groups. A callback that arrives with -1, or while this is already
     * true, only clears the flag. This keeps the clearCheck on the other group from being handled
     * as a new choice.
     */
    private boolean mIsSelect = false;
    /**
     * The key into the four caches below, also sent as filter_type. It stays unchanged while the
     * radio groups are hidden.
     */
    private String mFilterType = "filter_type_none";

    private boolean mEnableSendParams = true;//刷新控件期间不发送参数

    /**
     * One parameter object per filter type for each mode. The get methods create them lazily, so
     * the first visit to a filter type starts from a new object.
     */
    private Map<String, BeautyWhite> mWhiteParamsCache = new HashMap<>();
    private Map<String, BeautyDermabrasion> mDermabrasionParamsCache = new HashMap<>();
    private Map<String, BeautyFilter> mFilterParamsCache = new HashMap<>();
    private Map<String, BeautyThinFace> mThinFaceParamsCache = new HashMap<>();

    /**
     * Returns the fragment already registered under the shared tag, or a new instance that is not
     * yet attached; the caller still has to call show.
     */
    public static FaceScoreDialogFragment getInstance(FragmentManager fragmentManager) {
        FaceScoreDialogFragment instance = (FaceScoreDialogFragment) fragmentManager.findFragmentByTag("FaceScoreDialogFragment");
        if (instance == null) {
            L.info(TAG, "FaceScoreDialogFragment new");
            instance = new FaceScoreDialogFragment();
        }
        return instance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog style before the dialog is created, which is when setStyle has to be
        // called.
        setStyle(STYLE_NORMAL, R.style.Widget_Live_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_living_dialog_face_score_param, container, false);
        // initView binds the rows and calls showWhiteView, so mBeautyType is set before any
        // listener can read it.
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        // The window exists only once the dialog has started, so the gravity change is made here
        // to pin the dialog to the bottom edge of the screen.
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    public void show(FragmentManager manager) {
        // Skips showing when the fragment is already added, so a repeated call does not add it a
        // second time.
        if (isAdded()) {
            return;
        }
        super.show(manager, TAG);
    }

    private void initView(View view) {
        mSpBeautyType = (Spinner) view.findViewById(R.id.sp_beauty_type);
        mEtBeautyRange = (EditText) view.findViewById(R.id.et_beauty_range);
        mBtnRangeSure = (Button) view.findViewById(R.id.btn_range_sure);
        mLlParam1 = (LinearLayout) view.findViewById(R.id.ll_param_1);
        mLlParam2 = (LinearLayout) view.findViewById(R.id.ll_param_2);
        mLlParam3 = (LinearLayout) view.findViewById(R.id.ll_param_3);
        mLlParam4 = (LinearLayout) view.findViewById(R.id.ll_param_4);
        mLlParam5 = (LinearLayout) view.findViewById(R.id.ll_param_5);
        mLlParam6 = (LinearLayout) view.findViewById(R.id.ll_param_6);
        mLlParam7 = (LinearLayout) view.findViewById(R.id.ll_param_7);
        mLlParam8 = (LinearLayout) view.findViewById(R.id.ll_param_8);
        mLlParam9 = (LinearLayout) view.findViewById(R.id.ll_param_9);
        mLlParam10 = (LinearLayout) view.findViewById(R.id.ll_param_10);
        mLlParam11 = (LinearLayout) view.findViewById(R.id.ll_param_11);
        mLlParam12 = (LinearLayout) view.findViewById(R.id.ll_param_12);
        mLlParam13 = (LinearLayout) view.findViewById(R.id.ll_param_13);
        mLlParam14 = (LinearLayout) view.findViewById(R.id.ll_param_14);

        mRgType1 = (RadioGroup) view.findViewById(R.id.rg_type_1);
        mRgType2 = (RadioGroup) view.findViewById(R.id.rg_type_2);
        mRbType1 = (RadioButton) view.findViewById(R.id.rb_type_1);
        mRbType2 = (RadioButton) view.findViewById(R.id.rb_type_2);
        mRbType3 = (RadioButton) view.findViewById(R.id.rb_type_3);
        mRbType4 = (RadioButton) view.findViewById(R.id.rb_type_4);
        mRbType5 = (RadioButton) view.findViewById(R.id.rb_type_5);
        mRbType6 = (RadioButton) view.findViewById(R.id.rb_type_6);
        mRbType7 = (RadioButton) view.findViewById(R.id.rb_type_7);
        mRbType8 = (RadioButton) view.findViewById(R.id.rb_type_8);

        // The mode spinner and every row spinner share one listener, which tells them apart by the
        // parent it receives.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner_dropdown, R.id.tv_spinner, BEAUTY_TYPE);
        mSpBeautyType.setAdapter(adapter);
        mSpBeautyType.setOnItemSelectedListener(mOnItemSelectedListener);
        mBtnRangeSure.setOnClickListener(mOnClickListener);
        mRgType1.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mRgType2.setOnCheckedChangeListener(mOnCheckedChangeListener);
        // mNumList is still empty here; updateRange fills it just below.
        mRangeAdapter = new ArrayAdapter<Integer>(getActivity(), R.layout.layout_spinner_dropdown, R.id.tv_spinner, mNumList);

        // Sending stays off until showWhiteView finishes, because setting the controls in code
        // fires the listeners.
        mEnableSendParams = false;
        updateRange();
        showWhiteView();
    }


    /**
     * Rebuilds the shared list so that index i holds value i, from 0 to mRange. For example,
     * mRange 10 gives 11 entries, 0..10. Because index and value match, spinner positions and
     * values can be swapped freely.
     */
    private void updateRange() {
        mNumList.clear();
        for (int i = 0; i < mRange + 1; i++) {
            mNumList.add(i);
        }
        mRangeAdapter.notifyDataSetChanged();
        mRangeAdapter.notifyDataSetChanged();
    }


    /**
     * Returns the object that is stored in the cache, so callers that change it are changing the
     * cache entry for the current filter type.
     */
    private BeautyWhite getBeautyWhite() {
        BeautyWhite beautyWhite = mWhiteParamsCache.get(mFilterType);
        if (beautyWhite == null) {
            beautyWhite = new BeautyWhite();
            mWhiteParamsCache.put(mFilterType, beautyWhite);
        }
        return beautyWhite;
    }

    /**
     * Turns a string map back into control units. param1 becomes the strength ("0.35" gives 35),
     * param2 becomes the spinner position through updateSpinnerPos, which also moves the row 3
     * spinner, param3 becomes white and param4 becomes contrast.
     */
    private void updateBeautyWhite(Map<String, String> params) {
        BeautyWhite beautyWhite = getBeautyWhite();
        beautyWhite.setStrength(untransformSeekBarValue(params.get("param1")));
        beautyWhite.setWhiteStartPoint(updateSpinnerPos(mLlParam3, params.get("param2")));
        beautyWhite.setWhite(untransformSeekBarValue(params.get("param3")));
        beautyWhite.setContrast(untransformSeekBarValue(params.get("param4")));
        mWhiteParamsCache.put(mFilterType, beautyWhite);
    }

    /**
     * Shows the radio groups and rows 1, 2, 3 and 7, then loads the controls from the cache. The
     * rows map to params as sendParams expects: row 1 is param1, row 3 is param2, row 7 is param3
     * and row 2 is param4.
     */
    private void showWhiteView() {
        mEnableSendParams = false;
        mBeautyType = "beauty_type_white";
        BeautyWhite beautyWhite = getBeautyWhite();

        mRgType1.setVisibility(View.VISIBLE);
        mRgType2.setVisibility(View.VISIBLE);
        mLlParam1.setVisibility(View.VISIBLE);
        mLlParam2.setVisibility(View.VISIBLE);
        mLlParam3.setVisibility(View.VISIBLE);
        mLlParam4.setVisibility(View.GONE);
        mLlParam5.setVisibility(View.GONE);
        mLlParam6.setVisibility(View.GONE);
        mLlParam7.setVisibility(View.VISIBLE);
        mLlParam8.setVisibility(View.GONE);
        mLlParam9.setVisibility(View.GONE);
        mLlParam10.setVisibility(View.GONE);
        mLlParam11.setVisibility(View.GONE);
        mLlParam12.setVisibility(View.GONE);
        mLlParam13.setVisibility(View.GONE);
        mLlParam14.setVisibility(View.GONE);

        /**1*/
        TextView tv1 = (TextView) mLlParam1.getChildAt(0);
        tv1.setText("美白强度");
        SeekBar sb1 = (SeekBar) mLlParam1.getChildAt(1);
        sb1.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sb1.setMax(MAX_PROGRESS);
        // The setProgress call also runs the seek-bar listener, which copies the value into
        // mSeekBarValue1 and sets the value text. Sending is off at this point, so nothing is
        // posted.
        sb1.setProgress(beautyWhite.getStrength());
        TextView tv1_2 = (TextView) mLlParam1.getChildAt(2);
        tv1_2.setText(transformSeekBarValue(beautyWhite.getStrength()));

        /**2*/
        TextView tv2 = (TextView) mLlParam2.getChildAt(0);
        tv2.setText("对比度");
        SeekBar sb2 = (SeekBar) mLlParam2.getChildAt(1);
        sb2.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sb2.setMax(MAX_PROGRESS);
        sb2.setProgress(beautyWhite.getContrast());
        TextView tv2_2 = (TextView) mLlParam2.getChildAt(2);
        tv2_2.setText(transformSeekBarValue(beautyWhite.getContrast()));

        /**3*/
        TextView tv3 = (TextView) mLlParam3.getChildAt(0);
        tv3.setText("美白起点");
        Spinner sp3 = (Spinner) mLlParam3.getChildAt(1);
        sp3.setOnItemSelectedListener(mOnItemSelectedListener);
        sp3.setAdapter(mRangeAdapter);
        // The selection is a list position, and here it is also the stored value, because the list
        // holds 0..mRange in order.
        sp3.setSelection(beautyWhite.getWhiteStartPoint());

        /**7*/
        TextView tv7 = (TextView) mLlParam7.getChildAt(0);
        tv7.setText("主播端美白");
        SeekBar sb7 = (SeekBar) mLlParam7.getChildAt(1);
        sb7.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sb7.setMax(MAX_PROGRESS);
        sb7.setProgress(beautyWhite.getWhite());
        TextView tv7_2 = (TextView) mLlParam7.getChildAt(2);
        tv7_2.setText(transformSeekBarValue(beautyWhite.getWhite()));

        // Sending is turned back on only after every control holds the cached values, so the next
        // user change sends a complete, matching set.
        mEnableSendParams = true;
    }

    /**
     * Same lazy get-or-create pattern as getBeautyWhite, keyed by mFilterType.
     */
    private BeautyDermabrasion getBeautyDermabrasion() {
        BeautyDermabrasion beautyDermabrasion = mDermabrasionParamsCache.get(mFilterType);
        if (beautyDermabrasion == null) {
            beautyDermabrasion = new BeautyDermabrasion();
            mDermabrasionParamsCache.put(mFilterType, beautyDermabrasion);
        }
        return beautyDermabrasion;
    }

    /**
     * Maps param1 to direction X and param2 to direction Y (both 0..1 to progress), param3 to the
     * row 3 spinner position, and param4 to the row 7 strength.
     */
    private void updateBeautyDermabrasion(Map<String, String> params) {
        BeautyDermabrasion beautyDermabrasion = getBeautyDermabrasion();
        beautyDermabrasion.setDirectionX(untransformSeekBarValue(params.get("param1")));
        beautyDermabrasion.setDirectionY(untransformSeekBarValue(params.get("param2")));
        beautyDermabrasion.setStrengthY(updateSpinnerPos(mLlParam3, params.get("param3")));
        beautyDermabrasion.setDermabrasion(untransformSeekBarValue(params.get("param4")));
        mDermabrasionParamsCache.put(mFilterType, beautyDermabrasion);
    }

    /**
     * Uses the same rows as white mode (1, 2, 3 and 7 plus the radio groups), with different
     * labels and the dermabrasion cache behind them.
     */
    private void showBuffingView() {
        mEnableSendParams = false;
        mBeautyType = "beauty_type_dermabrasion";
        BeautyDermabrasion beautyDermabrasion = getBeautyDermabrasion();

        mRgType1.setVisibility(View.VISIBLE);
        mRgType2.setVisibility(View.VISIBLE);
        mLlParam1.setVisibility(View.VISIBLE);
        mLlParam2.setVisibility(View.VISIBLE);
        mLlParam3.setVisibility(View.VISIBLE);
        mLlParam4.setVisibility(View.GONE);
        mLlParam5.setVisibility(View.GONE);
        mLlParam6.setVisibility(View.GONE);
        mLlParam7.setVisibility(View.VISIBLE);
        mLlParam8.setVisibility(View.GONE);
        mLlParam9.setVisibility(View.GONE);
        mLlParam10.setVisibility(View.GONE);
        mLlParam11.setVisibility(View.GONE);
        mLlParam12.setVisibility(View.GONE);
        mLlParam13.setVisibility(View.GONE);
        mLlParam14.setVisibility(View.GONE);

        /**1*/
        TextView tv1 = (TextView) mLlParam1.getChildAt(0);
        tv1.setText("X方向");
        SeekBar sb1 = (SeekBar) mLlParam1.getChildAt(1);
        sb1.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sb1.setMax(MAX_PROGRESS);
        sb1.setProgress(beautyDermabrasion.getDirectionX());
        TextView tv1_2 = (TextView) mLlParam1.getChildAt(2);
        tv1_2.setText(transformSeekBarValue(beautyDermabrasion.getDirectionX()));

        /**2*/
        TextView tv2 = (TextView) mLlParam2.getChildAt(0);
        tv2.setText("Y方向");
        SeekBar sb2 = (SeekBar) mLlParam2.getChildAt(1);
        sb2.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sb2.setMax(MAX_PROGRESS);
        sb2.setProgress(beautyDermabrasion.getDirectionY());
        TextView tv2_2 = (TextView) mLlParam2.getChildAt(2);
        tv2_2.setText(transformSeekBarValue(beautyDermabrasion.getDirectionY()));

        /**3*/
        TextView tv3 = (TextView) mLlParam3.getChildAt(0);
        tv3.setText("Y方向强度");
        Spinner sp3 = (Spinner) mLlParam3.getChildAt(1);
        sp3.setAdapter(mRangeAdapter);
        sp3.setOnItemSelectedListener(mOnItemSelectedListener);
        sp3.setSelection(beautyDermabrasion.getStrengthY());

        /**7*/
        TextView tv7 = (TextView) mLlParam7.getChildAt(0);
        tv7.setText("主播端磨皮");
        SeekBar sb7 = (SeekBar) mLlParam7.getChildAt(1);
        sb7.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sb7.setMax(MAX_PROGRESS);
        sb7.setProgress(beautyDermabrasion.getDermabrasion());
        TextView tv7_2 = (TextView) mLlParam7.getChildAt(2);
        tv7_2.setText(transformSeekBarValue(beautyDermabrasion.getDermabrasion()));

        mEnableSendParams = true;
    }

    /**
     * Same lazy get-or-create pattern as the other caches, keyed by mFilterType.
     */
    private BeautyThinFace getBeautyThinFace() {
        BeautyThinFace beautyThinFace = mThinFaceParamsCache.get(mFilterType);
        if (beautyThinFace == null) {
            beautyThinFace = new BeautyThinFace();
            mThinFaceParamsCache.put(mFilterType, beautyThinFace);
        }
        return beautyThinFace;
    }

    /**
     * Uses three scales. Plain 0..1 params are multiplied by 100. param7 is mapped from 0..0.5, so
     * "0.25" becomes 50. param8 is mapped from 0.93..0.99, so "0.96" becomes 50. The spinner
     * params 3, 4, 5, 6, 13 and 14 become positions. Rows 9 to 12 carry params 9 to 12.
     */
    private void updateBeautyThinFace(Map<String, String> params) {
        BeautyThinFace beautyThinFace = getBeautyThinFace();
        beautyThinFace.setFaceAnchorPoint(untransformSeekBarValue(params.get("param1")));
        beautyThinFace.setChinAnchorPoint(untransformSeekBarValue(params.get("param2")));
        beautyThinFace.setLeftFace(updateSpinnerPos(mLlParam3, params.get("param3")));
        beautyThinFace.setRightFace(updateSpinnerPos(mLlParam4, params.get("param4")));
        beautyThinFace.setLeftChin(updateSpinnerPos(mLlParam5, params.get("param5")));
        beautyThinFace.setRightChin(updateSpinnerPos(mLlParam6, params.get("param6")));
        beautyThinFace.setBigEyes(untransformSeekBarValue(0, 0.5f, params.get("param7")));
        beautyThinFace.setThinFace(untransformSeekBarValue(0.93f, 0.99f, params.get("param8")));
        beautyThinFace.setBoneRadius(untransformSeekBarValue(params.get("param12")));
        beautyThinFace.setBoneRang(untransformSeekBarValue(params.get("param9")));
        beautyThinFace.setChinRadius(untransformSeekBarValue(params.get("param11")));
        beautyThinFace.setLeftBone(updateSpinnerPos(mLlParam13, params.get("param13")));
        beautyThinFace.setFaceRadius(untransformSeekBarValue(params.get("param10")));
        beautyThinFace.setRightBone(updateSpinnerPos(mLlParam14, params.get("param14")));
        mThinFaceParamsCache.put(mFilterType, beautyThinFace);
    }

    /**
     * Shows all fourteen rows and hides the radio groups, so the filter type cannot be changed in
     * this mode, although it still keys the cache.
     */
    private void showFaceView() {
        mEnableSendParams = false;
        mBeautyType = "beauty_type_thinface";
        BeautyThinFace beautyThinFace = getBeautyThinFace();

        // With the radio groups gone, mFilterType keeps whatever value was last chosen in another
        // mode.
        mRgType1.setVisibility(View.GONE);
        mRgType2.setVisibility(View.GONE);
        mLlParam1.setVisibility(View.VISIBLE);
        mLlParam2.setVisibility(View.VISIBLE);
        mLlParam3.setVisibility(View.VISIBLE);
        mLlParam4.setVisibility(View.VISIBLE);
        mLlParam5.setVisibility(View.VISIBLE);
        mLlParam6.setVisibility(View.VISIBLE);
        mLlParam7.setVisibility(View.VISIBLE);
        mLlParam8.setVisibility(View.VISIBLE);
        mLlParam9.setVisibility(View.VISIBLE);
        mLlParam10.setVisibility(View.VISIBLE);
        mLlParam11.setVisibility(View.VISIBLE);
        mLlParam12.setVisibility(View.VISIBLE);
        mLlParam13.setVisibility(View.VISIBLE);
        mLlParam14.setVisibility(View.VISIBLE);

        /**1*/
        TextView tv1 = (TextView) mLlParam1.getChildAt(0);
        tv1.setText("脸锚点");
        SeekBar sb1 = (SeekBar) mLlParam1.getChildAt(1);
        sb1.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sb1.setMax(MAX_PROGRESS);
        sb1.setProgress(beautyThinFace.getFaceAnchorPoint());
        TextView tv1_2 = (TextView) mLlParam1.getChildAt(2);
        tv1_2.setText(transformSeekBarValue(beautyThinFace.getFaceAnchorPoint()));

        /**2*/
        TextView tv2 = (TextView) mLlParam2.getChildAt(0);
        tv2.setText("下脸锚点");
        SeekBar sb2 = (SeekBar) mLlParam2.getChildAt(1);
        sb2.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sb2.setMax(MAX_PROGRESS);
        sb2.setProgress(beautyThinFace.getmChinAnchorPoint());
        TextView tv2_2 = (TextView) mLlParam2.getChildAt(2);
        tv2_2.setText(transformSeekBarValue(beautyThinFace.getmChinAnchorPoint()));

        /**9*/
        TextView tv9 = (TextView) mLlParam9.getChildAt(0);
        tv9.setText("下巴锚点");
        SeekBar sb9 = (SeekBar) mLlParam9.getChildAt(1);
        sb9.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sb9.setMax(MAX_PROGRESS);
        sb9.setProgress(beautyThinFace.getBoneRang());
        TextView tv9_2 = (TextView) mLlParam9.getChildAt(2);
        tv9_2.setText(transformSeekBarValue(beautyThinFace.getBoneRang()));

        /**10*/
        TextView tv10 = (TextView) mLlParam10.getChildAt(0);
        tv10.setText("眼眶大小");
        SeekBar sb10 = (SeekBar) mLlParam10.getChildAt(1);
        sb10.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sb10.setMax(MAX_PROGRESS);
        sb10.setProgress(beautyThinFace.getFaceRadius());
        TextView tv10_2 = (TextView) mLlParam10.getChildAt(2);
        tv10_2.setText(transformSeekBarValue(beautyThinFace.getFaceRadius()));

        /**11*/
        TextView tv11 = (TextView) mLlParam11.getChildAt(0);
        tv11.setText("眼睛变化半径");
        SeekBar sb11 = (SeekBar) mLlParam11.getChildAt(1);
        sb11.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sb11.setMax(MAX_PROGRESS);
        sb11.setProgress(beautyThinFace.getChinRadius());
        TextView tv11_2 = (TextView) mLlParam11.getChildAt(2);
        tv11_2.setText(transformSeekBarValue(beautyThinFace.getChinRadius()));

        /**12*/
        TextView tv12 = (TextView) mLlParam12.getChildAt(0);
        tv12.setText("眼球大小");
        SeekBar sb12 = (SeekBar) mLlParam12.getChildAt(1);
        sb12.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sb12.setMax(MAX_PROGRESS);
        sb12.setProgress(beautyThinFace.getBoneRadius());
        TextView tv12_2 = (TextView) mLlParam12.getChildAt(2);
        tv12_2.setText(transformSeekBarValue(beautyThinFace.getBoneRadius()));

        /**3*/
        TextView tv3 = (TextView) mLlParam3.getChildAt(0);
        tv3.setText("左脸");
        Spinner sp3 = (Spinner) mLlParam3.getChildAt(1);
        sp3.setAdapter(mRangeAdapter);
        sp3.setOnItemSelectedListener(mOnItemSelectedListener);
        sp3.setSelection(beautyThinFace.getLeftFace());

        /**4*/
        TextView tv4 = (TextView) mLlParam4.getChildAt(0);
        tv4.setText("右脸");
        Spinner sp4 = (Spinner) mLlParam4.getChildAt(1);
        sp4.setAdapter(mRangeAdapter);
        sp4.setOnItemSelectedListener(mOnItemSelectedListener);
        sp4.setSelection(beautyThinFace.getRightFace());

        /**5*/
        TextView tv5 = (TextView) mLlParam5.getChildAt(0);
        tv5.setText("左下巴");
        Spinner sp5 = (Spinner) mLlParam5.getChildAt(1);
        sp5.setAdapter(mRangeAdapter);
        sp5.setOnItemSelectedListener(mOnItemSelectedListener);
        sp5.setSelection(beautyThinFace.getLeftChin());

        /**6*/
        TextView tv6 = (TextView) mLlParam6.getChildAt(0);
        tv6.setText("右下巴");
        Spinner sp6 = (Spinner) mLlParam6.getChildAt(1);
        sp6.setAdapter(mRangeAdapter);
        sp6.setOnItemSelectedListener(mOnItemSelectedListener);
        sp6.setSelection(beautyThinFace.getRightChin());

        /**13*/
        TextView tv13 = (TextView) mLlParam13.getChildAt(0);
        tv13.setText("左颧骨");
        Spinner sp13 = (Spinner) mLlParam13.getChildAt(1);
        sp13.setAdapter(mRangeAdapter);
        sp13.setOnItemSelectedListener(mOnItemSelectedListener);
        sp13.setSelection(beautyThinFace.getLeftBone());

        /**14*/
        TextView tv14 = (TextView) mLlParam14.getChildAt(0);
        tv14.setText("右颧骨");
        Spinner sp14 = (Spinner) mLlParam14.getChildAt(1);
        sp14.setAdapter(mRangeAdapter);
        sp14.setOnItemSelectedListener(mOnItemSelectedListener);
        sp14.setSelection(beautyThinFace.getRightBone());

        /**7*/
        TextView tv7 = (TextView) mLlParam7.getChildAt(0);
        tv7.setText("主播端大眼");
        SeekBar sb7 = (SeekBar) mLlParam7.getChildAt(1);
        sb7.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sb7.setMax(MAX_PROGRESS);
        sb7.setProgress(beautyThinFace.getBigEyes());
        TextView tv7_2 = (TextView) mLlParam7.getChildAt(2);
        tv7_2.setText(transformSeekBarValue(beautyThinFace.getBigEyes()));

        /**8*/
        TextView tv8 = (TextView) mLlParam8.getChildAt(0);
        tv8.setText("主播端瘦脸");
        SeekBar sb8 = (SeekBar) mLlParam8.getChildAt(1);
        sb8.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sb8.setMax(MAX_PROGRESS);
        sb8.setProgress(beautyThinFace.getThinFace());
        TextView tv8_2 = (TextView) mLlParam8.getChildAt(2);
        tv8_2.setText(transformSeekBarValue(beautyThinFace.getThinFace()));

        mEnableSendParams = true;
    }

    /**
     * Same lazy get-or-create pattern as the other caches, keyed by mFilterType.
     */
    private BeautyFilter getBeautyFilter() {
        BeautyFilter beautyFilter = mFilterParamsCache.get(mFilterType);
        if (beautyFilter == null) {
            beautyFilter = new BeautyFilter();
            mFilterParamsCache.put(mFilterType, beautyFilter);
        }
        return beautyFilter;
    }


    /**
     * Maps param1 to tone and param2 to saturation, param3 to the row 3 spinner for the maximum,
     * param4 to the row 7 strength, and param5 and param6 to color temperature and white balance
     * on rows 9 and 10.
     */
    private void updateBeautyFilter(Map<String, String> params) {
        BeautyFilter beautyFilter = getBeautyFilter();
        beautyFilter.setTone(untransformSeekBarValue(params.get("param1")));
        beautyFilter.setSaturation(untransformSeekBarValue(params.get("param2")));
        beautyFilter.setMax(updateSpinnerPos(mLlParam3, params.get("param3")));
        beautyFilter.setColorTemperature(untransformSeekBarValue(params.get("param5")));
        beautyFilter.setWhiteBalance(untransformSeekBarValue(params.get("param6")));
        beautyFilter.setStrength(untransformSeekBarValue(params.get("param4")));
        mFilterParamsCache.put(mFilterType, beautyFilter);
    }

    /**
     * Shows the radio groups and rows 1, 2, 3, 7, 9 and 10, the six rows that the filter branch of
     * sendParams reads.
     */
    private void showFilter() {
        mEnableSendParams = false;
        mBeautyType = "beauty_type_filter";
        BeautyFilter beautyFilter = getBeautyFilter();

        mRgType1.setVisibility(View.VISIBLE);
        mRgType2.setVisibility(View.VISIBLE);
        mLlParam1.setVisibility(View.VISIBLE);
        mLlParam2.setVisibility(View.VISIBLE);
        mLlParam3.setVisibility(View.VISIBLE);
        mLlParam4.setVisibility(View.GONE);
        mLlParam5.setVisibility(View.GONE);
        mLlParam6.setVisibility(View.GONE);
        mLlParam7.setVisibility(View.VISIBLE);
        mLlParam8.setVisibility(View.GONE);
        mLlParam9.setVisibility(View.VISIBLE);
        mLlParam10.setVisibility(View.VISIBLE);
        mLlParam11.setVisibility(View.GONE);
        mLlParam12.setVisibility(View.GONE);
        mLlParam13.setVisibility(View.GONE);
        mLlParam14.setVisibility(View.GONE);

        /**1*/
        TextView tv1 = (TextView) mLlParam1.getChildAt(0);
        tv1.setText("色调");
        SeekBar sb1 = (SeekBar) mLlParam1.getChildAt(1);
        sb1.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sb1.setMax(MAX_PROGRESS);
        sb1.setProgress(beautyFilter.getTone());
        TextView tv1_2 = (TextView) mLlParam1.getChildAt(2);
        tv1_2.setText(transformSeekBarValue(beautyFilter.getTone()));

        /**2*/
        TextView tv2 = (TextView) mLlParam2.getChildAt(0);
        tv2.setText("饱和度");
        SeekBar sb2 = (SeekBar) mLlParam2.getChildAt(1);
        sb2.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sb2.setMax(MAX_PROGRESS);
        sb2.setProgress(beautyFilter.getSaturation());
        TextView tv2_2 = (TextView) mLlParam2.getChildAt(2);
        tv2_2.setText(transformSeekBarValue(beautyFilter.getSaturation()));

        /**9*/
        TextView tv9 = (TextView) mLlParam9.getChildAt(0);
        tv9.setText("色温");
        SeekBar sb9 = (SeekBar) mLlParam9.getChildAt(1);
        sb9.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sb9.setMax(MAX_PROGRESS);
        sb9.setProgress(beautyFilter.getColorTemperature());
        TextView tv9_2 = (TextView) mLlParam9.getChildAt(2);
        tv9_2.setText(transformSeekBarValue(beautyFilter.getColorTemperature()));

        /**10*/
        TextView tv10 = (TextView) mLlParam10.getChildAt(0);
        tv10.setText("白平衡");
        SeekBar sb10 = (SeekBar) mLlParam10.getChildAt(1);
        sb10.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sb10.setMax(MAX_PROGRESS);
        sb10.setProgress(beautyFilter.getWhiteBalance());
        TextView tv10_2 = (TextView) mLlParam10.getChildAt(2);
        tv10_2.setText(transformSeekBarValue(beautyFilter.getWhiteBalance()));


        /**3*/
        TextView tv3 = (TextView) mLlParam3.getChildAt(0);
        tv3.setText("最大值");
        Spinner sp3 = (Spinner) mLlParam3.getChildAt(1);
        sp3.setAdapter(mRangeAdapter);
        sp3.setOnItemSelectedListener(mOnItemSelectedListener);
        sp3.setSelection(beautyFilter.getMax());

        /**7*/
        TextView tv7 = (TextView) mLlParam7.getChildAt(0);
        tv7.setText("主播滤镜强度");
        SeekBar sb7 = (SeekBar) mLlParam7.getChildAt(1);
        sb7.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sb7.setMax(MAX_PROGRESS);
        sb7.setProgress(beautyFilter.getStrengh());
        TextView tv7_2 = (TextView) mLlParam7.getChildAt(2);
        tv7_2.setText(transformSeekBarValue(beautyFilter.getStrengh()));

        mEnableSendParams = true;
    }

    /**
     * Shows only row 1, backed by the camera focus weight rather than a cache. This method leaves
     * mEnableSendParams alone, so the mode switch turns sending off around the call.
     */
    private void showFocusFace() {
        mBeautyType = "beauty_focus_face";
        mRgType1.setVisibility(View.GONE);
        mRgType2.setVisibility(View.GONE);
        mLlParam1.setVisibility(View.VISIBLE);
        mLlParam2.setVisibility(View.GONE);
        mLlParam3.setVisibility(View.GONE);
        mLlParam4.setVisibility(View.GONE);
        mLlParam5.setVisibility(View.GONE);
        mLlParam6.setVisibility(View.GONE);
        mLlParam7.setVisibility(View.GONE);
        mLlParam8.setVisibility(View.GONE);
        mLlParam9.setVisibility(View.GONE);
        mLlParam10.setVisibility(View.GONE);
        mLlParam11.setVisibility(View.GONE);
        mLlParam12.setVisibility(View.GONE);
        mLlParam13.setVisibility(View.GONE);
        mLlParam14.setVisibility(View.GONE);

        /**1*/
        TextView tv1 = (TextView) mLlParam1.getChildAt(0);
        tv1.setText("灵敏度");
        SeekBar sb1 = (SeekBar) mLlParam1.getChildAt(1);
        sb1.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sb1.setMax(MAX_PROGRESS);
        int value = CameraConfig.focusWeight();
        // Maps a weight from 1 to 1000 onto a progress from 0 to 100 using integer division. For
        // example, a weight of 500 gives 499 * 100 / 999 = 49.
        sb1.setProgress((value - 1) * 100 / 999);
        TextView tv1_2 = (TextView) mLlParam1.getChildAt(2);
        // Shows the stored weight itself, not a value worked back from the progress.
        tv1_2.setText(String.valueOf(value));
    }

    /**
     * The inverse of the mapping in showFocusFace, with integer division: progress 0 gives 1,
     * progress 100 gives 1000, and progress 49 gives 490.
     */
    private String focusFaceSeekBarValue(int progress) {
        int value = (progress * 999 / 100) + 1;
        return String.valueOf(value);
    }


    /**
     * Progress divided by 100 as a float string, for example 35 gives "0.35" and 100 gives "1.0".
     */
    private String transformSeekBarValue(int progress) {
        float value = 1f * progress / 100;
        return String.valueOf(value);
    }

    /**
     * Maps progress linearly onto the range min..max with two decimals. For example, (0, 0.5, 50)
     * gives "0.25" and (0.93, 0.99, 50) gives "0.96". Locale.US keeps a dot as the decimal
     * separator, so Float.valueOf can read the result back.
     */
    private String transformSeekBarValue(float min, float max, int progress) {
        float value = min + (max - min) * progress / 100;
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Reverses the plain 0..1 scale. Null or empty input gives 0, and text that does not parse
     * also gives 0, because value keeps its initial 0. The cast cuts off the fraction rather than
     * rounding.
     */
    private int untransformSeekBarValue(String paramValue) {
        if (TextUtils.isEmpty(paramValue)) return 0;
        float value = 0;
        try {
            value = Float.valueOf(paramValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return (int) (value * 100);
    }

    /**
     * Reverses the min..max scale. Input that does not parse falls back to min, which gives 0.
     * Math.round corrects float error, so "0.96" on 0.93..0.99 comes back as 50 and not 49.
     */
    private int untransformSeekBarValue(float min, float max, String paramValue) {
        if (TextUtils.isEmpty(paramValue)) return 0;
        float value = min;
        try {
            value = Float.valueOf(paramValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return Math.round((value - min) * 100 / (max - min));
    }

    /**
     * Acts only on a visible row with a non-empty value. It parses the value as an integer (0 if
     * that fails), finds the index holding that value, moves the spinner there and returns the
     * index. A value outside 0..mRange, such as 40 when mRange is 32, gives position 0. Hidden
     * rows and empty values return 0 without touching the spinner.
     */
    private int updateSpinnerPos(ViewGroup parent, String param) {
        if (parent.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(param)) {
            Spinner sp = (Spinner) parent.getChildAt(1);
            int value = 0, position = 0;
            try {
                value = Integer.valueOf(param);
            } catch (Throwable e) {
            }
            for (int i = 0; i < mNumList.size(); i++) {
                if (value == mNumList.get(i)) {
                    position = i;
                    break;
                }
            }
            sp.setSelection(position);
            return position;
        }
        return 0;
    }

    /**
     * One listener serves every spinner. Spinners are matched by identity against the mode spinner
     * and the child at index 1 of each spinner row.
     */
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Each mode switch redraws the rows from that mode's cache for the current filter
            // type. It does not read values from the previous mode.
            if (parent.equals(mSpBeautyType)) {
                switch (position) {
                    case 0://美白
                        showWhiteView();
                        break;
                    case 1://磨皮
                        showBuffingView();
                        break;
                    case 2://瘦脸
                        showFaceView();
                        break;
                    case 3://滤镜
                        showFilter();
                        break;
                    case 4:
                        // This case sets the sending flag itself, because showFocusFace does not.
                        mEnableSendParams = false;
                        showFocusFace();
                        mEnableSendParams = true;
                        break;
                }
            } else if (parent.equals(mLlParam3.getChildAt(1))) {
                // The view can be null, so the text is read only from a real TextView. The row 3
                // value is the number shown, which sendParams then sends as a string.
                if (view != null && view instanceof TextView) {
                    mSpinnerValue3 = ((TextView) view).getText().toString();
                    sendParams();
                }
            } else if (parent.equals(mLlParam4.getChildAt(1))) {
                if (view != null && view instanceof TextView) {
                    mSpinnerValue4 = ((TextView) view).getText().toString();
                    sendParams();
                }
            } else if (parent.equals(mLlParam5.getChildAt(1))) {
                if (view != null && view instanceof TextView) {
                    mSpinnerValue5 = ((TextView) view).getText().toString();
                    sendParams();
                }
            } else if (parent.equals(mLlParam6.getChildAt(1))) {
                if (view != null && view instanceof TextView) {
                    mSpinnerValue6 = ((TextView) view).getText().toString();
                    sendParams();
                }
            } else if (parent.equals(mLlParam14.getChildAt(1))) {
                // Rows 13 and 14 also keep the position, but only the text value is sent.
                mSpinnerPos14 = position;
                if (view != null && view instanceof TextView) {
                    mSpinnerValue14 = ((TextView) view).getText().toString();
                    sendParams();
                }
            } else if (parent.equals(mLlParam13.getChildAt(1))) {
                mSpinnerPos13 = position;
                if (view != null && view instanceof TextView) {
                    mSpinnerValue13 = ((TextView) view).getText().toString();
                    sendParams();
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Applies the typed range to the spinner lists. An empty field only shows a toast. Text that
     * is not an integer throws before mRange is assigned, so the range stays as it was.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String editText = mEtBeautyRange.getText().toString().trim();
            if (TextUtils.isEmpty(editText)) {
                ArkToast.show("请输入范围");
                return;
            }
            int range = 0;
            try {
                range = Integer.valueOf(editText);
                mRange = range;
                updateRange();
            } catch (Throwable e) {
                ArkToast.show("请输入数字");
                return;
            }
        }

    };

    /**
     * Fires for programmatic setProgress as well as for touches (fromUser is checked only for the
     * focus weight). That is why the show methods suppress sending. Each branch also requires its
     * row to be visible, so a hidden bar neither updates its field nor sends.
     */
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // Progress is recorded and the value text updated even while sending is off. The show
        // methods rely on this to load the mSeekBarValue fields from the cache, so that a later
        // sendParams sends the full set.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mLlParam1.getVisibility() == View.VISIBLE && seekBar.equals(mLlParam1.getChildAt(1))) {
                String str;
                TextView tv1_2 = (TextView) mLlParam1.getChildAt(2);
                mSeekBarValue1 = progress;
                // In focus mode, a user move of row 1 writes the camera focus weight directly,
                // whether or not sending is enabled.
                if (mBeautyType.equals("beauty_focus_face")) {
                    int value = (progress * 999 / 100) + 1;
                    if (fromUser) CameraConfig.setFocusWeight(value);
                    str = String.valueOf(value);
                } else {
                    str = transformSeekBarValue(progress);
                }

                tv1_2.setText(str);
                sendParams();
            }
            // Each remaining row follows the same pattern: record the raw progress, show it on the
            // 0..1 scale and request a send.
            if (mLlParam2.getVisibility() == View.VISIBLE && seekBar.equals(mLlParam2.getChildAt(1))) {
                TextView tv2_2 = (TextView) mLlParam2.getChildAt(2);
                mSeekBarValue2 = progress;
                tv2_2.setText(transformSeekBarValue(progress));
                sendParams();
            }

            if (mLlParam9.getVisibility() == View.VISIBLE && seekBar.equals(mLlParam9.getChildAt(1))) {
                TextView tv9_2 = (TextView) mLlParam9.getChildAt(2);
                mSeekBarValue9 = progress;
                tv9_2.setText(transformSeekBarValue(progress));
                sendParams();
            }
            if (mLlParam10.getVisibility() == View.VISIBLE && seekBar.equals(mLlParam10.getChildAt(1))) {
                TextView tv10_2 = (TextView) mLlParam10.getChildAt(2);
                mSeekBarValue10 = progress;
                tv10_2.setText(transformSeekBarValue(progress));
                sendParams();
            }
            if (mLlParam11.getVisibility() == View.VISIBLE && seekBar.equals(mLlParam11.getChildAt(1))) {
                TextView tv11_2 = (TextView) mLlParam11.getChildAt(2);
                mSeekBarValue11 = progress;
                tv11_2.setText(transformSeekBarValue(progress));
                sendParams();
            }
            if (mLlParam12.getVisibility() == View.VISIBLE && seekBar.equals(mLlParam12.getChildAt(1))) {
                TextView tv12_2 = (TextView) mLlParam12.getChildAt(2);
                mSeekBarValue12 = progress;
                tv12_2.setText(transformSeekBarValue(progress));
                sendParams();
            }
            // Row 7 shows values from 0 to 0.5 in thin-face mode, the scale that sendParams uses
            // for param7 there, and from 0 to 1 in the other modes. For example, progress 50 shows
            // "0.25" or "0.50".
            if (mLlParam7.getVisibility() == View.VISIBLE && seekBar.equals(mLlParam7.getChildAt(1))) {
                TextView tv7_2 = (TextView) mLlParam7.getChildAt(2);
                mSeekBarValue7 = progress;
                boolean isThinFace = mBeautyType.equals("beauty_type_thinface");
                String value = transformSeekBarValue(0, isThinFace ? 0.5f : 1, progress);
                tv7_2.setText(value);
                sendParams();
            }
            // Row 8 is visible only in thin-face mode, and its text uses a 0 to 0.99 scale, so
            // progress 50 shows "0.50".
            if (mLlParam8.getVisibility() == View.VISIBLE && seekBar.equals(mLlParam8.getChildAt(1))) {
                TextView tv8_2 = (TextView) mLlParam8.getChildAt(2);
                mSeekBarValue8 = progress;
                String value = transformSeekBarValue(0, 0.99f, progress);
                tv8_2.setText(value);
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
     * On a real check, this picks the filter type for the button and clears the other group. It
     * then rebuilds the params from the cache object for that filter type, which get creates if it
     * is missing. It redraws the mode and posts the update.
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // clearCheck on the other group calls this listener again with -1 when that group had
            // a button checked. That nested call resets mIsSelect.
            if (checkedId != -1) {
                if (!mIsSelect) {
                    mIsSelect = true;
                    if (checkedId == mRbType1.getId()) {
                        mFilterType = "filter_type_none";
                        mRgType2.clearCheck();
                    } else if (checkedId == mRbType2.getId()) {
                        mFilterType = "filter_type_natural";
                        mRgType2.clearCheck();
                    } else if (checkedId == mRbType3.getId()) {//甜美
                        mFilterType = "filter_type_sweetness";
                        mRgType2.clearCheck();
                    } else if (checkedId == mRbType4.getId()) {//清新
                        mFilterType = "filter_type_fresh";
                        mRgType2.clearCheck();
                    } else if (checkedId == mRbType5.getId()) {//夏日
                        mFilterType = "filter_type_summer";
                        mRgType1.clearCheck();
                    } else if (checkedId == mRbType6.getId()) {//迷人
                        mFilterType = "filter_type_glamorous";
                        mRgType1.clearCheck();
                    } else if (checkedId == mRbType7.getId()) {//晨曦
                        mFilterType = "filter_type_dawn";
                        mRgType1.clearCheck();
                    } else if (checkedId == mRbType8.getId()) {//暖阳
                        mFilterType = "filter_type_warmsun";
                        mRgType1.clearCheck();
                    }
                    // Reads from the cache rather than the row fields, because the new filter type
                    // may have values that are not yet on screen. If no mode branch matches, only
                    // filter_type and beauty_type are sent.
                    Map<String, String> params = new HashMap<>();
                    params.put("filter_type", mFilterType);
                    params.put("beauty_type", mBeautyType);
                    if (mBeautyType.equals("beauty_type_white")) {
                        BeautyWhite beautyWhite = getBeautyWhite();
                        params.put("param1", transformSeekBarValue(beautyWhite.getStrength()));
                        params.put("param2", String.valueOf(beautyWhite.getWhiteStartPoint()));
                        params.put("param3", transformSeekBarValue(beautyWhite.getWhite()));
                        params.put("param4", transformSeekBarValue(beautyWhite.getContrast()));
                        // The redraw comes after the map is built, and showWhiteView turns sending
                        // off and back on, so the redraw itself posts nothing extra.
                        showWhiteView();
                    } else if (mBeautyType.equals("beauty_type_dermabrasion")) {
                        BeautyDermabrasion beautyDermabrasion = getBeautyDermabrasion();
                        params.put("param1", transformSeekBarValue(beautyDermabrasion.getDirectionX()));
                        params.put("param2", transformSeekBarValue(beautyDermabrasion.getDirectionY()));
                        params.put("param3", String.valueOf(beautyDermabrasion.getStrengthY()));
                        params.put("param4", transformSeekBarValue(beautyDermabrasion.getDermabrasion()));
                        showBuffingView();
                    } else if (mBeautyType.equals("beauty_type_thinface")) {
                        BeautyThinFace beautyThinFace = getBeautyThinFace();
                        params.put("param1", transformSeekBarValue(beautyThinFace.getFaceAnchorPoint()));
                        params.put("param2", transformSeekBarValue(beautyThinFace.getmChinAnchorPoint()));
                        params.put("param3", String.valueOf(beautyThinFace.getLeftFace()));
                        params.put("param4", String.valueOf(beautyThinFace.getRightFace()));
                        params.put("param5", String.valueOf(beautyThinFace.getLeftChin()));
                        params.put("param6", String.valueOf(beautyThinFace.getRightChin()));
                        params.put("param7", transformSeekBarValue(0, 0.5f, beautyThinFace.getBigEyes()));
                        params.put("param8", transformSeekBarValue(0.8f, 0.98f, beautyThinFace.getThinFace()));
                        params.put("param9", transformSeekBarValue(beautyThinFace.getBoneRang()));
                        params.put("param10", transformSeekBarValue(beautyThinFace.getFaceRadius()));
                        params.put("param11", transformSeekBarValue(beautyThinFace.getChinRadius()));
                        params.put("param12", transformSeekBarValue(beautyThinFace.getBoneRadius()));
                        params.put("param13", String.valueOf(beautyThinFace.getLeftBone()));
                        params.put("param14", String.valueOf(beautyThinFace.getRightBone()));
                        showFaceView();
                    } else if (mBeautyType.equals("beauty_type_filter")) {
                        BeautyFilter beautyFilter = getBeautyFilter();
                        params.put("param1", transformSeekBarValue(beautyFilter.getTone()));
                        params.put("param2", transformSeekBarValue(beautyFilter.getSaturation()));
                        params.put("param3", String.valueOf(beautyFilter.getMax()));
                        params.put("param4", transformSeekBarValue(beautyFilter.getStrengh()));
                        params.put("param5", transformSeekBarValue(beautyFilter.getColorTemperature()));
                        params.put("param6", transformSeekBarValue(beautyFilter.getWhiteBalance()));
                        showFilter();
                    }
                    L.info(TAG, "sendParams:" + params.toString());
                    ArkUtils.send(new LiveEvent.UpdateBeautyParams(params));
                } else {
                    mIsSelect = false;
                }
            } else {
                mIsSelect = false;
            }
        }
    };

    /**
     * Does nothing while mEnableSendParams is false. Otherwise it builds the map from the recorded
     * row fields, converts each to its parameter scale, writes it back into the current cache
     * object through the update method, and posts it. For example, white mode with row 1 at 35
     * sends param1 "0.35", and the cache gets 35 back.
     */
    private void sendParams() {
        if (mEnableSendParams) {
            Map<String, String> params = new HashMap<>();
            params.put("filter_type", mFilterType);
            params.put("beauty_type", mBeautyType);
            if (mBeautyType.equals("beauty_type_white")) {
                params.put("param1", transformSeekBarValue(mSeekBarValue1));
                params.put("param2", mSpinnerValue3);
                params.put("param3", transformSeekBarValue(mSeekBarValue7));
                params.put("param4", transformSeekBarValue(mSeekBarValue2));
                // The update parses the strings just built, so the cache holds the same control
                // units that are on screen.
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
                params.put("param7", transformSeekBarValue(0, 0.5f, mSeekBarValue7));
                params.put("param8", transformSeekBarValue(0.93f, 0.99f, mSeekBarValue8));
                params.put("param9", transformSeekBarValue(mSeekBarValue9));
                params.put("param10", transformSeekBarValue(mSeekBarValue10));
                params.put("param11", transformSeekBarValue(mSeekBarValue11));
                params.put("param12", transformSeekBarValue(mSeekBarValue12));
                params.put("param13", mSpinnerValue13);
                params.put("param14", mSpinnerValue14);
                updateBeautyThinFace(params);
            } else if (mBeautyType.equals("beauty_type_filter")) {
                params.put("param1", transformSeekBarValue(mSeekBarValue1));
                params.put("param2", transformSeekBarValue(mSeekBarValue2));
                params.put("param3", mSpinnerValue3);
                params.put("param4", transformSeekBarValue(mSeekBarValue7));
                params.put("param5", transformSeekBarValue(mSeekBarValue9));
                params.put("param6", transformSeekBarValue(mSeekBarValue10));
                updateBeautyFilter(params);
            } else if (mBeautyType.equals("beauty_focus_face")) {
                // Focus mode sends only the weight worked out from row 1 and has no cache to
                // update.
                params.put("param1", focusFaceSeekBarValue(mSeekBarValue1));
            }
            L.info(TAG, "sendParams:" + params.toString());
            ArkUtils.send(new LiveEvent.UpdateBeautyParams(params));
        }
    }

    /**
     * Posts a request that carries the current mode string, so any reply can be matched to that
     * mode.
     */
    private void getParams() {
        ArkUtils.send(new LiveEvent.GetBeautyParams(mBeautyType));
    }

    /**
     * Sets a visible row's seek bar and its 0..1 text directly. Hidden rows are left unchanged.
     */
    private void updateSeekBarPos(ViewGroup parent, int progress) {
        if (parent.getVisibility() == View.VISIBLE) {
            SeekBar sb2 = (SeekBar) parent.getChildAt(1);
            sb2.setProgress(progress);
            TextView tv2_2 = (TextView) parent.getChildAt(2);
            tv2_2.setText(transformSeekBarValue(progress));
        }
    }

    /**
     * Loads an incoming parameter map into the cache of the current mode and then redraws. The
     * update runs first so the show method reads the new values. The update works because that
     * mode's rows are already visible, which updateSpinnerPos requires.
     */
    @IASlot
    public void onGetBeautyParams(LiveEvent.GetBeautyParamsCallback event) {
        // A missing event or map still turns sending back on, so the dialog is not left muted.
        if (event == null || event.params == null) {
            L.error(TAG, "onGetBeautyParams null");
            mEnableSendParams = true;
            return;
        }
        Map<String, String> params = event.params;
        L.info(TAG, "getParams:" + params.toString());
        // In focus mode no branch matches, so the map is only logged.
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
        // Sending ends up on whichever branch ran, including the case where no branch matched.
        mEnableSendParams = true;
    }
}
