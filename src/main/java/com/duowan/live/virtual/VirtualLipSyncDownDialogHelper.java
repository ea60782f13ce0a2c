/*
 * Drives the views of a download dialog. initView binds three views from a given layout.
 * showProgress then hides the idle section, shows the progress section and writes a megabyte count
 * out of ten. initView must run first, and showProgress does nothing until all three views are
 * found.
 */
package com.duowan.live.virtual;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VirtualLipSyncDownDialogHelper {
    LinearLayout llVirtualLipsyncDown;
    LinearLayout llVirtualLipsyncDownProgress;
    TextView tvDialogTips;
    private Dialog dialog = null;

    public void initView(View view) {
        if (view != null) {
            llVirtualLipsyncDown = view.findViewById(R.id.ll_virtual_lipsync_down);
            llVirtualLipsyncDownProgress = view.findViewById(R.id.ll_virtual_lipsync_down_progress);
            tvDialogTips = view.findViewById(R.id.tv_dialog_tips);
        }
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }


    public void showProgress(int progress) {
        if (llVirtualLipsyncDownProgress != null && llVirtualLipsyncDown != null && tvDialogTips != null) {
            if (llVirtualLipsyncDownProgress.getVisibility() != View.VISIBLE) {
                llVirtualLipsyncDownProgress.setVisibility(View.VISIBLE);
            }
            if (llVirtualLipsyncDown.getVisibility() == View.VISIBLE) {
                llVirtualLipsyncDown.setVisibility(View.GONE);
            }
            String str = "当前进度:";
            float s;
            // The shown value is progress/10: 45 gives 0.45, times 1000 is 450, and 450/100 is
            // 4.5, so the tip reads 4.5M/10M; 100 reads 10.0M/10M.
            s = progress / 100f;
            s = (float) Math.round(s * 10 * 100) / 100;//保留两位小数
            str += s + "M/10M";
            tvDialogTips.setText(str);
        }
    }

    public void showDownLoadError() {
        tvDialogTips.setText("下载失败，请稍后重启再试");
    }

}
