/*
 * Shows a full-screen, non-cancelable warning dialog fragment whose text comes from show(manager,
 * tag, msg). The message is kept in the instance-state bundle under "msg", so a recreated fragment
 * gets it back in onCreate before onViewCreated puts it into the TextView.
 */
package com.duowan.live.common.widget;

import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;

public class WarnDialog extends BaseDialogFragment {

    public static final String TAG = WarnDialog.class.getSimpleName();

    private TextView mWarn;
    private String msg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Widget_FullScreenDialog);
        setCancelable(false);
        // Restored here because onCreate runs before onViewCreated, which reads msg.
        if (savedInstanceState != null) {
            msg = savedInstanceState.getString("msg");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("msg", msg);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window settings come before the dialog receives its content view, since
        // requestWindowFeature must precede that.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.warning_dialog_layout, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWarn = (TextView) findViewById(R.id.tv_warning_tip);
        // A null msg is shown as the text "null".
        mWarn.setText(""+msg);

    }


    public void show(FragmentManager manager, String tag, String msg){
            // show commits the fragment later, so msg set afterwards is still in place before
            // onViewCreated.
            show(manager,tag);
            this.msg=msg;
    }
}
