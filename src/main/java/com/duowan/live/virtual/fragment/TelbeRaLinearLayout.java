/*
 * Hosts a seek bar between two labels and binds it to a VirtualUpdateSeek model. The constructor
 * only reads the isVertical style attribute. onFinishInflate then inflates the vertical or
 * horizontal child layout and calls initView, so the child views exist only after inflation.
 * setVirtualUpdateSeek labels the ends and sets the starting progress. Each later user move is
 * written into that model and then passed to the SeekListener.
 */
package com.duowan.live.virtual.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.widget.TextSeekBar;
import com.duowan.live.virtual.model.image.VirtualUpdateSeek;

public class TelbeRaLinearLayout extends LinearLayout {

    TextView tvSeekLeftOne;
    protected TextSeekBar mSbAdjustValue;
    TextView tvSeekRightOne;

    private boolean isLand;
    private boolean isVertical = false;

    SeekListener mSeekListener;
    private VirtualUpdateSeek mVirtualUpdateSeek;

    public TelbeRaLinearLayout setSeekListener(SeekListener seekListener) {
        mSeekListener = seekListener;
        return this;
    }

    /**
     * Does nothing before inflation, because the bar is still null then. It never changes
     * isVertical, so the child layout already chosen stays as it is.
     */
    public void setSeekVertical(boolean vertical) {
        if (mSbAdjustValue != null) {
            mSbAdjustValue.setVertical(vertical);
        }
    }

    /**
     * Needs onFinishInflate to have run, because both text views are looked up there.
     */
    public void setText(String leftName, String rightName) {
        tvSeekLeftOne.setText(leftName);
        tvSeekRightOne.setText(rightName);
    }

    public TelbeRaLinearLayout(Context context) {
        this(context, null);
    }

    public TelbeRaLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TelbeRaLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, new int[]{R.attr.isVertical}, defStyleAttr, 0);
        // Only attributes actually set in XML or a style are counted here. When isVertical is
        // absent the loop never runs and the field keeps its default of false.
        int indexCount = typedArray.getIndexCount();
        int attr = 0;
        for (int i = 0; i < indexCount; i++) {
            attr = typedArray.getIndex(i);
            // index 0 is the isVertical attribute
            if (attr == 0) {
                isVertical = typedArray.getBoolean(attr, false);
            }
        }
        // The TypedArray is returned to the framework pool here and must not be read after this
        // line.
        typedArray.recycle();
    }

    private void initView(View view) {
        tvSeekLeftOne = view.findViewById(R.id.tv_seek_left_one);
        mSbAdjustValue = (TextSeekBar) view.findViewById(R.id.sb_adjust_value);
        tvSeekRightOne = view.findViewById(R.id.tv_seek_right_one);
        mSbAdjustValue.setProgressListener(new TextSeekBar.SeekBarProgressListener() {
            @Override
            public void onProgress(TextSeekBar seekBar, int progress, boolean fromUser) {
                // The model is updated before the listener is called, so the listener sees the new
                // progress. If no model is bound yet, the listener receives null.
                if (mVirtualUpdateSeek != null) {
                    mVirtualUpdateSeek.setSeekProgress(progress);
                }
                if (mSeekListener != null) {
                    mSeekListener.onProgress(mVirtualUpdateSeek);
                }
            }
        });

        // Keeps the bar's orientation matched to the layout chosen in onFinishInflate.
        mSbAdjustValue.setVertical(isVertical);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (isVertical) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_virtual_image_seek_vertical_3d, this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_virtual_image_seek_3d, this);
        }
        initView(this);
    }


    public SeekListener getSeekListener() {
        return mSeekListener;
    }

    public VirtualUpdateSeek getVirtualUpdateSeek() {
        return mVirtualUpdateSeek;
    }

    public TelbeRaLinearLayout setVirtualUpdateSeek(VirtualUpdateSeek virtualUpdateSeek) {
        // virtualUpdateSeek must be non-null, since it is read before anything is stored.
        final float progress = virtualUpdateSeek.getSeekProgress();
        Log.i("VirtualHelper", "setVirtualUpdateSeek: seekProgress = " + progress);
        mVirtualUpdateSeek = virtualUpdateSeek;
        // The vertical layout swaps the labels, putting the max name in the left view and the min
        // name in the right view.
        if (!isVertical) {
            tvSeekLeftOne.setText(virtualUpdateSeek.getMinName());
            tvSeekRightOne.setText(virtualUpdateSeek.getMaxName());
        } else {
            tvSeekLeftOne.setText(virtualUpdateSeek.getMaxName());
            tvSeekRightOne.setText(virtualUpdateSeek.getMinName());
        }

        if (mSbAdjustValue != null) {
            // Zero or negative progress falls back to the midpoint 50; a positive value is
            // truncated by the cast, so 37.8 becomes 37.
            if (progress > 0) {
                mSbAdjustValue.setProgress((int) progress);
            } else {
                mSbAdjustValue.setProgress(50);
            }
        }
        return this;
    }


    public interface SeekListener {

        void onProgress(VirtualUpdateSeek seek);
    }
}
