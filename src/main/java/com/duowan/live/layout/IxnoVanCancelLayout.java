/*
 * Shows a notice that a filter or makeup change is not supported, and offers a button that cancels
 * the AI widget effect. setMode picks the notice text and records the mode. A click on the cancel
 * button clears the AI widget through the IIxnoVanControl service, hides this layout, sends the
 * current filter intensity and makeup stream again, and then reports the stored mode to the
 * listener.
 */
package com.duowan.live.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.duowan.live.R;
import com.duowan.live.beauty.filter.BeautyFilterManager;
import com.duowan.live.beauty.makeup.MakeupStreamHelper;
import com.dallevex.live.beauty.ixnovan.api.IIxnoVanControl;
import com.dallevex.live.service.ServiceManager;

/**
 * 提示用户取消AiWidget
 */
public class IxnoVanCancelLayout extends ConstraintLayout implements View.OnClickListener {
    public View inflatedView;

    public ICancelEffectClick cancelListener;
    /**
     * Defaults to 0 until setMode is called; it is passed back unchanged through
     * onEffectCancelled.
     */
    public int mode;

    public TextView notSupportText;

    public IxnoVanCancelLayout(Context context) {
        this(context, null);
    }

    public IxnoVanCancelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IxnoVanCancelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // With attachToRoot set to true, inflate returns this layout itself, so inflatedView is
        // this view.
        inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.hyzs_layout_not_support_change_filter, this, true);
        inflatedView.findViewById(R.id.sub_beauty_tv_cancel_ai).setOnClickListener(this);
        notSupportText = inflatedView.findViewById(R.id.sub_beauty_tv_not_support_filter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.sub_beauty_tv_cancel_ai) {
            //停止所有AI特效
            IIxnoVanControl ixnoVanControl = ServiceManager.getInstance().getService(IIxnoVanControl.class);
            // If the service is not registered, the layout is still hidden and the filter and
            // makeup streams are still resent.
            if(ixnoVanControl != null) {
                ixnoVanControl.setUseAIWidgeNull();
            }
            setVisibility(View.INVISIBLE);

            //发送滤镜，美妆流，回调通知
            BeautyFilterManager.getInstance().sendCurrentFilterIntensity();
            MakeupStreamHelper.sendMakeupStream();

            if(cancelListener != null) {
                cancelListener.onEffectCancelled(mode);
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches this layout, so touches on the notice do not pass
        // through to views underneath.
        return true;
    }

    public interface ICancelEffectClick {
        void onEffectCancelled(int type);
    }

    public void setOnCancelEffectClick(ICancelEffectClick listener) {
        cancelListener = listener;
    }

    /**
     * 1 selects the filter message and 2 the makeup message; any other value is stored but leaves
     * the text unchanged.
     */
    public void setMode(int ixnoVanType) {
        this.mode = ixnoVanType;
        if(ixnoVanType == 1) {
            notSupportText.setText(R.string.hyzs_ai_widget_not_support_fliter);
        } else if(ixnoVanType == 2) {
            notSupportText.setText(R.string.hyzs_ai_widget_not_support_makeup);
        }
    }

}
