/*
 * Inflates an action bar with add, delete and finish controls and forwards each click to an
 * optional OnEmptyActionListener. When no listener is set, clicks do nothing, except that finish
 * still runs reset.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.view.BaseVideoEditView;

public class VideoEmptyActionView extends BaseVideoEditView {
    public TextView addTextView;
    public TextView deleteTextView;
    public ImageView finishImage;

    public interface OnEmptyActionListener{
        void onAddClick();
        void onDeleteClick();
        void onFinishClick();
    }
    public OnEmptyActionListener listener2;


    public VideoEmptyActionView(Context context) {
        // Passes null attributes, so both constructors end up inflating through initView.
        this(context, null);
    }

    public VideoEmptyActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }




    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this view as root, so the layout's children attach here and the
        // findViewById lookups below can find them.
        inflater.inflate(R.layout.ve_empty_video_action, this);
        addTextView = findViewById(R.id.ve_empty_add_tv);
        deleteTextView = findViewById(R.id.ve_empty_delete_tv);
        finishImage = findViewById(R.id.ve_empty_finish_img);
        deleteTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener2 != null)
                    listener2.onDeleteClick();
            }
        });
        addTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener2 != null)
                    listener2.onAddClick();
            }
        });
        finishImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // reset runs before the listener is notified, and it runs even when no listener is
                // set.
                reset();
                if (listener2 != null)
                    listener2.onFinishClick();
            }
        });
    }



    /**
     * Replaces any earlier listener; passing null makes all three callbacks no-ops, apart from
     * reset on finish.
     */
    public void setListener(OnEmptyActionListener listener){
        this.listener2 = listener;
    }
}
