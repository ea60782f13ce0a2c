/*
 * Shows an update prompt as a plain Activity using the shared alert layout. It is filled from
 * intent extras holding the update notes, the download link and the package checksum. Close and
 * cancel only finish; confirm finishes and starts downloading and installing the new package.
 */
package com.duowan.live.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.ViewRef;
import com.duowan.live.update.AutoDownLoadInstall;

public class UpdateDialogActivity extends Activity {
    private ViewRef<TextView> titleView = new ViewRef<TextView>(this, R.id.dab_title);
    private ViewRef<TextView> contentView = new ViewRef<TextView>(this, R.id.dab_content);
    private ViewRef<ImageButton> closeButton = new ViewRef<ImageButton>(this, R.id.dab_close);
    private ViewRef<Button> cancelButton = new ViewRef<Button>(this, R.id.dab_cancel_btn);
    private ViewRef<Button> confirmButton = new ViewRef<Button>(this, R.id.dab_confirm_btn);
    private ViewRef<View> warningIcon = new ViewRef<View>(this, R.id.dab_warning_icon);
    private String updateContent;
    private String downloadUrl;
    private String apkMd5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_base);

        Intent intent = getIntent();
        updateContent = intent.getStringExtra("updateContent");
        // Extra keys must match the sender exactly, including the "downLoadUrl" and
        // "downLoadApkMD5" spelling; a missing extra yields null.
        downloadUrl = intent.getStringExtra("downLoadUrl");
        apkMd5 = intent.getStringExtra("downLoadApkMD5");

        // The shared layout's warning icon is hidden, and the text is forced to opaque black (ARGB
        // 0xff000000).
        warningIcon.get().setVisibility(View.GONE);
        contentView.get().setTextColor(0xff000000);
        titleView.get().setText("版本更新");
        contentView.get().setText(updateContent);
        confirmButton.get().setText(R.string.dialog_update);

        closeButton.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancelButton.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmButton.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules the end of the activity, so the download call below still
                // runs while the dialog closes.
                finish();

                // The file goes under update/ with its name taken from the URL, and the checksum
                // is passed along with the link.
                AutoDownLoadInstall.start("update/"+AutoDownLoadInstall.getFileName(downloadUrl)
                        ,apkMd5,downloadUrl, 500, R.drawable.icon_app_small, R.string.app_name, null);
            }
        });

    }
}
