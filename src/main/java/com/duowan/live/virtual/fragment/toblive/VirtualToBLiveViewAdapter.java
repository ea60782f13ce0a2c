/*
 * Finds the avatar button, the my-image panel and the 3D toggle under the root view, then changes
 * them only when VirtualBusTypeLiveUtil.isToBLive() holds: the button gets a new label and both
 * panels are hidden. Nothing is looked up or changed until initView is called after construction.
 */
package com.duowan.live.virtual.fragment.toblive;

import android.view.View;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.virtual.constant.VirtualBusTypeLiveUtil;

public class VirtualToBLiveViewAdapter {
    private final View rootView;
    private TextView btn_beauty;
    private View mineView;
    private View view3D;

    public VirtualToBLiveViewAdapter(View view) {
        rootView = view;
    }

    /**
     * Each view is null-checked because the lookups in initView may find none of them in a given
     * layout.
     */
    private void initViewStatus() {
        if (VirtualBusTypeLiveUtil.isToBLive()) {
            if (btn_beauty != null) {
                btn_beauty.setText("形象");
            }
            if (mineView != null) {
                mineView.setVisibility(View.GONE);
            }
            if (view3D != null) {
                view3D.setVisibility(View.GONE);
            }
        }
    }

    public void initView() {
        if (rootView == null) {
            return;
        }
        // 切换形象的美颜按钮
        btn_beauty = rootView.findViewById(R.id.btn_beauty);
        if (btn_beauty == null) {
            btn_beauty = rootView.findViewById(R.id.btn_2d_virtual_land);
        }
        //  我的形象
        mineView = rootView.findViewById(R.id.fl_my_image);
        //  3D切换
        view3D =  rootView.findViewById(R.id.fl_3d);
        initViewStatus();
    }
}
