/*
 * Plain dialog with no title bar that shows the permission layout and closes on a touch outside
 * it.
 */
package com.duowan.live.live.channelsetting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.duowan.live.R;

public class PermissionDialog extends Dialog {

    private static final String TAG = "PermissionDialog";


    //首选依赖的上下文
    private Context mContext;

    public PermissionDialog(Context context) {
        super(context);
        mContext = context;


        setCanceledOnTouchOutside(true);
        // Requesting the feature in the constructor works because the content view is set later,
        // in onCreate. Requesting a window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
    }
}
