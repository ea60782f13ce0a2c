/*
 * Shows a TextSeekBar between two labels and binds it to one VirtualUpdateSeek model. The
 * constructor reads isVertical, then onFinishInflate inflates the vertical or horizontal child
 * layout and wires the views, and setVirtualUpdateSeek fills the labels and the starting progress.
 * Each drag writes the new progress into the bound seek and then hands that seek to the
 * SeekListener. setVirtualUpdateSeek must run after inflation, because it uses the text views that
 * bindViews finds.
 */
package com.dallevex.live.virtual3d.telbera.edit.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.virtual.model.image.VirtualUpdateSeek;
import com.dallevex.live.virtual3d.telbera.edit.ui.view.TextSeekBar;

public class TelbeRaLinearLayout extends LinearLayout {
    /**
     * Shared with the caller: progress changes are written straight into this object.
     */
    public VirtualUpdateSeek updateSeek;
    public TextSeekBar seekBar;
    public TextView leftText;
    public TextView rightText;
    public SeekListener seekListener;
    public boolean vertical;// true 竖直方向显示

    public TelbeRaLinearLayout(Context context) {
        this(context, null);
    }

    public TelbeRaLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TelbeRaLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, new int[]{R.attr.isVertical}, defStyleAttr, 0);
        final int count = typedArray.getIndexCount();
        int attr;
        for (int i = 0; i < count; i++) {
            attr = typedArray.getIndex(i);
            // 0 is the index of isVertical in the requested attributes
            if (attr == 0) {
                vertical = typedArray.getBoolean(attr, false);
            }
        }
        // The TypedArray must be recycled once read; vertical stays false when the attribute is
        // absent.
        typedArray.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // vertical is only known after the constructor, so the child layout is chosen here rather
        // than earlier.
        if (vertical) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_virtual_image_seek_vertical_3d, this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_virtual_image_seek_3d, this);
        }
        bindViews(this);
    }

    public final void bindViews(View root) {
        leftText = root.findViewById(R.id.tv_seek_left_one);
        seekBar = root.findViewById(R.id.sb_adjust_value);
        rightText = root.findViewById(R.id.tv_seek_right_one);
        seekBar.setProgressListener(new TextSeekBar.SeekBarProgressListener() {
            @Override
            public void onProgressChanged(TextSeekBar textSeekBar, int progress, boolean showRipple) {
                // Progress is stored in the model before the listener fires, so the listener sees
                // the new value; the listener receives null if no seek was bound yet.
                if (getUpdateSeek(TelbeRaLinearLayout.this) != null) {
                    getUpdateSeek(TelbeRaLinearLayout.this).setSeekProgress(progress);
                }
                if (seekListener != null) {
                    seekListener.onProgress(getUpdateSeek(TelbeRaLinearLayout.this));
                }
            }
        });
        // Keeps the bar's orientation in step with the layout chosen in onFinishInflate.
        seekBar.setVertical(vertical);
    }

    /**
     * Changes only the bar; the inflated child layout and the label order stay as chosen at
     * inflation.
     */
    public void setSeekVertical(boolean isVertical) {
        if (seekBar != null) {
            seekBar.setVertical(isVertical);
        }
    }

    public TelbeRaLinearLayout setSeekListener(SeekListener seekListener) {
        this.seekListener = seekListener;
        return this;
    }

    public TelbeRaLinearLayout setVirtualUpdateSeek(VirtualUpdateSeek virtualUpdateSeek) {
        float seekProgress = virtualUpdateSeek.getSeekProgress();
        Log.i("VirtualHelper", "setVirtualUpdateSeek: seekProgress = " + seekProgress);
        updateSeek = virtualUpdateSeek;
        // In the vertical layout the labels are swapped, so the max name comes first.
        if (!vertical) {
            leftText.setText(virtualUpdateSeek.getMinName());
            rightText.setText(virtualUpdateSeek.getMaxName());
        } else {
            leftText.setText(virtualUpdateSeek.getMaxName());
            rightText.setText(virtualUpdateSeek.getMinName());
        }
        if (seekBar != null) {
            // A stored progress of 0 or below shows the midpoint 50; a positive value is cut by
            // the int cast, so 37.8 shows as 37. The model itself is not changed here.
            if (seekProgress > 0) {
                seekBar.setProgress((int) seekProgress);
            } else {
                seekBar.setProgress(50);
            }
        }
        return this;
    }

    public SeekListener getSeekListener() {
        return seekListener;
    }

    public VirtualUpdateSeek getVirtualUpdateSeek() {
        return updateSeek;
    }

    public static VirtualUpdateSeek getUpdateSeek(TelbeRaLinearLayout linearLayout) {
        return linearLayout.updateSeek;
    }

    public interface SeekListener {
        void onProgress(VirtualUpdateSeek updateSeek);
    }

}
