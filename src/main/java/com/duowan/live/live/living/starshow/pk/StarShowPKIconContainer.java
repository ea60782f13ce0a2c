/*
 * Shows a floating PK icon and a popup menu anchored above it with a ready button and an exit
 * button. getView inflates the icon on first call and creates the menu there too, so popupMenu
 * needs getView to have run first. Tapping the icon toggles the menu, and a tap on either menu
 * button is passed to the Listener and then closes the menu. updateUI reads the PK status and the
 * self-ready flag from the StarShowPkInviteModel singleton and sets the ready label and which
 * buttons are enabled.
 */
package com.duowan.live.live.living.starshow.pk;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.live.living.starshow.pkinvitelist.StarShowPkInviteModel;
import com.duowan.live.one.module.report.Report;

public class StarShowPKIconContainer implements View.OnClickListener {
    private static final String TAG = "starshow_pk";
    /**
     * Kept only to inflate layouts; the icon and the menu both use this context.
     */
    private Context mContext;
    private View mView;
    private ImageView mIvPkFloating;
    /**
     * Created once in createView and reused for every later show and hide.
     */
    private PkMenu mPkMenu;
    /**
     * May stay null: the menu buttons check it and still close the menu when it is null.
     */
    private Listener mListener;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void onClickReady();
        void onClickExit();
    }

    public StarShowPKIconContainer(Context context) {
        mContext = context;
    }

    /**
     * Builds the icon view on the first call and returns the same instance after that.
     */
    public View getView() {
        if (mView == null) {
            createView();
        }
        return mView;
    }

    private void createView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.starshow_pk_menu, null);
        mIvPkFloating = (ImageView) mView.findViewById(R.id.iv_pk_floating);
        mIvPkFloating.setOnClickListener(this);
        // The guard keeps the existing menu, and the state updateUI gave it, if createView ever
        // runs again.
        if (mPkMenu == null) {
            mPkMenu = new PkMenu(mContext);
        }
        initData();
    }

    /**
     * Starting state: menu hidden, ready label unset but enabled, exit enabled, which matches what
     * updateUI gives status 1 or 4 before this side is ready.
     */
    private void initData() {
        hideMenu();
        setReady(false, true);
        setExitEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pk_floating:
                // Each tap on the icon flips the menu between shown and hidden; the report event
                // is sent on both paths.
                if (!mPkMenu.isShowing()) {
                    popupMenu();
                } else {
                    hideMenu();
                }
                Report.event("Click/Live2/PKmode/PKicon", "点击/直播间/ PK模式/PK小图标");
                break;

            default:
                break;
        }
    }

    /**
     * Null-guarded, so calling updateUI before getView changes nothing and does not throw.
     */
    private void setReady(boolean ready, boolean enable) {
        if (mPkMenu != null) {
            mPkMenu.setReady(ready, enable);
        }
    }

    private void setExitEnabled(boolean eanble) {
        if (mPkMenu != null) {
            mPkMenu.setExitEnabled(eanble);
        }
    }

    /**
     * No null check on mPkMenu here, so getView must have been called before this.
     */
    public void popupMenu() {
        if (!mPkMenu.isShowing()) {
            mPkMenu.show(mIvPkFloating);
        }
    }

    public void hideMenu() {
        if (mPkMenu != null) {
            mPkMenu.dismiss();
        }
    }

    /**
     * 根据PK状态更新状态
     */
    public void updateUI() {
        StarShowPkInviteModel.getInstance().isPking();
        // Status is read after the call above; the self-ready flag decides both the label and
        // whether the ready button can still be tapped.
        int status = StarShowPkInviteModel.getInstance().getStatus();
        boolean isSelfReady = StarShowPkInviteModel.getInstance().isSelfReay();
        // Statuses 1 and 4 let the user tap ready only while not yet ready; 3 shows the flag but
        // disables it; 0 and unknown values show a disabled ready; only 2 shows already-ready and
        // also disables exit.
        switch (status) {
            case 1: {
                setReady(isSelfReady, !isSelfReady);
                setExitEnabled(true);
            } break;
            case 3: {
                setReady(isSelfReady, false);
                setExitEnabled(true);
            } break;
            case 4: {
                setReady(isSelfReady, !isSelfReady);
                setExitEnabled(true);
            } break;
            case 0: {
                setReady(false, false);
                setExitEnabled(true);
            } break;
            case 2: {
                setReady(true, false);
                setExitEnabled(false);
            } break;
            default: {
                setReady(false, false);
                setExitEnabled(true);
            } break;
        }
    }

    /**
     * Popup whose size is fixed once, in the constructor, from the measured content; later label
     * changes do not resize it.
     */
    private class PkMenu extends PopupWindow implements View.OnClickListener {
        private TextView mTvReady;
        private TextView mTvExit;
        private int mWidth;
        private int mHeight;

        public PkMenu(Context context) {
            View v = LayoutInflater.from(context).inflate(R.layout.starshow_pk_pop_menu_view, null, false);
            setContentView(v);

            mTvReady = (TextView) v.findViewById(R.id.tv_ready);
            mTvExit = (TextView) v.findViewById(R.id.tv_exit);
            mTvReady.setOnClickListener(this);
            mTvExit.setOnClickListener(this);

            // 先 measure view, 然后获取宽和高
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(w, h);

            mWidth = v.getMeasuredWidth();
            mHeight = v.getMeasuredHeight();
            // With UNSPECIFIED specs the content reports its natural size, so the window is
            // exactly as big as its content.
            setWidth(mWidth);
            setHeight(mHeight);
            // Focusable plus outside-touchable lets a touch outside the popup close it.
            setFocusable(true);
            setOutsideTouchable(true);

            // The colour has alpha zero, so the popup background is a fully transparent drawable
            // rather than none.
            ColorDrawable dw = new ColorDrawable(0x0000000);
            setBackgroundDrawable(dw);

            update();
        }

        public void show(View anchor) {
            if (anchor != null) {
                int[] loc = new int[2];
                anchor.getLocationOnScreen(loc);
                // Right-aligned, with y set to the anchor's screen top minus the popup height so
                // the menu sits directly above the icon; an icon at y 1500 with a 200 px menu
                // gives y 1300.
                showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP, 0, loc[1]- mHeight);
            }
        }

        /**
         * Both buttons forward to the listener first and then close the menu, so a handler that
         * reopens it must do so later.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_ready: {
                    if (mListener != null) {
                        mListener.onClickReady();
                    }
                    hideMenu();
                } break;
                case R.id.tv_exit: {
                    if (mListener != null) {
                        mListener.onClickExit();
                    }
                    hideMenu();
                } break;
                default: break;
            }
        }

        /**
         * The label and the enabled flag are set independently, so an already-ready label can
         * still be clickable if a caller asks for that.
         */
        private void setReady(boolean ready, boolean enable) {
            if (ready) {
                mTvReady.setText(R.string.starshow_has_ready);
            } else {
                mTvReady.setText(R.string.ready);
            }
            mTvReady.setEnabled(enable);
        }

        private void setExitEnabled(boolean eanble) {
            mTvExit.setEnabled(eanble);
        }
    }
}
