/*
 * A dialog fragment that hosts a KiwiWeb page across the full screen width and lets the user drag
 * the dialog window by a touch mask. Callers get the instance from getInstance, then set the URL
 * and the mask size before show, because onViewCreated reads these values only once, when the view
 * is built. mShown and isAdded() together prevent a double show or a double dismiss. The close
 * button, a tap on the root layout and the page's quit jump all go through hide, and onPause
 * dismisses the dialog directly. ArkUtils registration runs from onStart to onStop.
 */
package com.duowan.liveroom.live.living.whiteboard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.common.webview.jssdk.SimpleWebJump;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

public class WhiteBoardWebViewDialog extends BaseSupportDialogFragment implements View.OnClickListener {
    private static final String TAG = "WhiteBoardWebViewDialog";
    /**
     * Set to true in show before the fragment transaction commits, and set to false by dismiss and
     * hide.
     */
    private boolean mShown = false;
    private KiwiWeb mWebView = null;
    /**
     * While this stays empty, onViewCreated loads no page.
     */
    private String mUrl = "";
    /**
     * width and height size the drag mask, not the dialog window. If the setters are never called,
     * both stay 0 and the mask gets zero size.
     */
    private int width;
    private int height;

    /**
     * Reuses the fragment already registered under TAG. Otherwise it returns a new instance with
     * no URL or size set.
     */
    public static WhiteBoardWebViewDialog getInstance(FragmentManager manager) {
        WhiteBoardWebViewDialog Dialog = (WhiteBoardWebViewDialog) manager.findFragmentByTag(WhiteBoardWebViewDialog.TAG);
        if (Dialog == null) {
            Dialog = new WhiteBoardWebViewDialog();
        }
        return Dialog;
    }

    @Override
    public void dismiss() {
        // The state-loss variant lets dismiss run after the host has saved its state without
        // throwing an exception.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public void hide() {
        // If the fragment is not added or is already closed, there is nothing to dismiss. The flag
        // is cleared before dismiss, which clears it again.
        if (isAdded()) {
            if (mShown) {
                mShown = false;
                dismiss();
            }
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both a tap on the root layout and the close button simply hide the dialog.
        if (id == R.id.rl_main) {
            hide();

        } else if (id == R.id.btn_close) {
            hide();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.HyzsCommDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain rl_main, btn_close, webView and fl_mask, because onViewCreated
        // looks up all four.
        View mMainRealLayout = inflater.inflate(R.layout.hyzs_white_board_web_dialog_fragment, container, false);
        return mMainRealLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The web view is destroyed only when the fragment is destroyed, not each time the
            // dialog is dismissed.
            mWebView.destroy();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (!isHidden()) {//程序切换到后台时将其关闭
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the started
        // period.
        ArkUtils.register(this);

        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            // The window spans the full display width, so on a 1080-pixel-wide screen it is 1080
            // pixels wide with wrap-content height.
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            // A fully transparent background replaces the window's default background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ArkUtils.unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViewById(R.id.rl_main).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);

        // The cast requires the webView id to be a KiwiWeb.
        mWebView = (KiwiWeb) findViewById(R.id.webView);
        // A quit request from the page is routed through hide, so mShown stays consistent.
        mWebView.setWebJump(new SimpleWebJump(mWebView) {
            @Override
            public void onQuit() {
                hide();
            }
        });
        // mUrl is read only here; calling setUrl after the view exists has no effect until the
        // view is created again.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
        // Not cancelable, so the back key and outside touches don't close the dialog; only the
        // paths described above do.
        setCancelable(false);

        View mask = findViewById(R.id.fl_mask);
        ViewGroup.LayoutParams params = mask.getLayoutParams();
        // The mask takes the size given through setWidth and setHeight.
        params.width = width;
        params.height = height;
        mask.setLayoutParams(params);

        findViewById(R.id.fl_mask).setOnTouchListener(new View.OnTouchListener() {
            public float downRawX;
            public float downRawY;

            public float lastRawX;
            public float lastRawY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();

                        lastRawX = downRawX;
                        lastRawY = downRawY;
                        // 必须要返回true，因为返回false就意味着你的触摸事件到DOWN为止
                        break;
                    // 由于在down中返回了true，就会调用move，move中的event是一直等到up才得到
                    case MotionEvent.ACTION_MOVE:
                        // 计算手指移动了多少
                        float offsetX = event.getRawX() - lastRawX;
                        // Raw coordinates are screen-relative, so they don't shift while the
                        // window itself moves under the finger.
                        float offsetY = event.getRawY() - lastRawY;

                        // 那么坐标系原应该加上这个偏移量（向哪移动）
                        Dialog dialog = getDialog();
                        if (dialog != null) {
                            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                            // Example: with the window at x=100 and the finger moving from rawX
                            // 500 to 530, the offset is 30 and x becomes 130. Updating lastRaw
                            // afterwards keeps each later move incremental.
                            attributes.x = (int) (attributes.x + offsetX);
                            attributes.y = (int) (attributes.y + offsetY);
                            dialog.getWindow().setAttributes(attributes);
                        }
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        // 如果返回了false到最后只会得到一个DOWN
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Every action is consumed, so touches on the mask never reach the views below it.
                return true;
            }
        });
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void show(FragmentManager manager) {
        // mShown is set before the asynchronous show, so a second call made before the fragment is
        // added is also ignored.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, WhiteBoardWebViewDialog.TAG);
        }
    }
}
