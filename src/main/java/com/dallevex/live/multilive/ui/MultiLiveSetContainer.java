/*
 * A multi-live settings panel that either lists the linked devices or shows a QR code for adding a
 * new one, and lets the user disconnect the selected device. refreshDevices rebuilds the list from
 * MultiLiveManager2 and picks the view. A lone user gets the QR code; otherwise the panel shows
 * the device list, with an add tile when there is room. Selection and disconnection go out as bus
 * events. The panel listens for link changes to rebuild itself, and for the end of the loading bar
 * to release its touch lock. The QR code is redrawn every minute while it is visible, and the
 * owner's Callback handles back, hide and the fragment manager for the help dialog.
 */
package com.dallevex.live.multilive.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.base.ui.widget.LiveTextView;
import com.dallevex.live.multilive.even.MultiLiveEvent;

import app.codec.QrCodeGenerator;
import app.core.LiveConfigManager;
import app.live.multilive.MultiLiveManager2;
import app.report4.ReportUtils2;

import live.stream.StreamSettings;

import util.SafeLists;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiLiveSetContainer extends FrameLayout implements View.OnClickListener {

    public ImageView backButton;

    public LinearLayout qrCodeLayout;
    public ImageView qrCodeView;
    public ImageView helperButton;

    public RecyclerView deviceList;
    public LiveTextView breakButton;

    /**
     * Set when the QR timer fires while the code is hidden, so the next showQrCode draws a fresh
     * code. It starts true so the first show draws one.
     */
    public boolean needRefresh = true;
    /**
     * True only while the QR code was opened from the add tile, in which case back returns to the
     * list. A lone user also sees the code, but with this false, so back goes to the callback.
     */
    public boolean qrShowing = false;
    /**
     * Set when a device other than index 0 is selected, and cleared by a StreamDialogEvent with
     * show false. While it is set, onInterceptTouchEvent swallows every touch in the panel.
     */
    public boolean touchLocked = false;

    public MultiLiveSetContainer(Context context) {
        this(context, null);
    }

    public MultiLiveSetContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Runs one minute after each refreshMask. A visible code is redrawn, which queues the next
     * run. A hidden code only sets needRefresh, so the chain stops until the code is shown again.
     */
    public Runnable refreshMaskRunnable = new Runnable() {
        @Override
        public void run() {
            if (qrCodeView == null) {
                return;
            }
            if (qrCodeView.getVisibility() == View.VISIBLE) {
                refreshMask();
            } else {
                needRefresh = true;
            }
        }
    };

    /**
     * The click listener is removed along with the enabled state, so a disabled button cannot
     * reach onClick.
     */
    public final void setBreakEnabled(boolean enabled) {
        breakButton.setEnabled(enabled);
        if (enabled) {
            breakButton.setOnClickListener(this);
        } else {
            breakButton.setOnClickListener(null);
        }
    }

    public final void showQrCode(boolean show) {
        if (show) {
            if (needRefresh) {
                refreshMask();
            }
            qrCodeLayout.setVisibility(VISIBLE);
            deviceList.setVisibility(GONE);
            breakButton.setVisibility(GONE);
            try {
                // Reports the page view with the stream orientation, H for landscape and V
                // otherwise, plus the sequence number; a JSON error only prints its trace.
                String rotate = LiveConfigManager.getInstance().isLandscape() ? "H" : "V";
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("rotate", rotate);
                jsonObject.put("gid", LiveConfigManager.getInstance().getSeqNo());
                ReportUtils2.reportEventWithFields("sys/pageshow/add-qr/multi-live", "系统/页面展示/添加副手机/多手机直播", "", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            qrCodeLayout.setVisibility(GONE);
            deviceList.setVisibility(VISIBLE);
            breakButton.setVisibility(VISIBLE);
        }
    }

    public interface Callback {
        FragmentManager getFragmentManager();
        void onBack();
        void onHide();
    }

    public Callback callback;
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The code text holds the current time and the user GUID, so each refresh gives a different
     * code. Any pending refreshMaskRunnable is removed before posting, so repeated calls keep a
     * single pending refresh.
     */
    public final void refreshMask() {
        needRefresh = false;

        final String content = "MultiLiveMask://ts=" + System.currentTimeMillis() + "&guid=" + UserApi.getGUID();
        Bitmap bitmap = QrCodeGenerator.createQrCode(content, DisplayUtil.dpToPx(128f), DisplayUtil.dpToPx(128f), null);
        qrCodeView.setImageBitmap(bitmap);
        removeCallbacks(refreshMaskRunnable);
        postDelayed(refreshMaskRunnable, 60 * 1000);
    }

    public final void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.hyzs_multi_live_set_view, this, true);
        backButton = (ImageView) findViewById(R.id.iv_back);
        qrCodeLayout = (LinearLayout) findViewById(R.id.ll_qrCode);
        qrCodeView = (ImageView) findViewById(R.id.iv_qrCode);
        helperButton = (ImageView) findViewById(R.id.iv_go_helper);
        deviceList = (RecyclerView) findViewById(R.id.rcv_device);
        breakButton = (LiveTextView) findViewById(R.id.tv_break_link);

        backButton.setOnClickListener(this);
        helperButton.setOnClickListener(this);

        //设置背景
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            rootView.setBackgroundColor(Color.WHITE);
        } else {
            rootView.setBackground(getResources().getDrawable(R.drawable.hyzs_bg_shape_device_set));
        }

        // Index 0 cannot be disconnected here, so break is enabled only when another index is
        // current.
        setBreakEnabled(MultiLiveManager2.getInstance().getCurrentIndex() != 0);
        refreshDevices();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backButton.getId()) {
            if (qrShowing) {
                qrShowing = false;
                showQrCode(false);
            }else {
                if (callback != null) {
                    callback.onBack();
                }
            }
        } else if (v.getId() == breakButton.getId()) {
            // removeSelected returns the device and resets the selection to index 0 in both the
            // adapter and the manager.
            StreamSettings device = deviceAdapter.removeSelected();
            // refreshDevices adds the add tile only when the manager is not full. When the manager
            // reports full, the list therefore has no add tile, and one is appended so the freed
            // slot can be filled.
            if (MultiLiveManager2.getInstance().isFull()) {
                StreamSettings emptyDevice = new StreamSettings();
                SafeLists.add(devices, emptyDevice);
                deviceAdapter.setDevices(devices);
            }
            ArkUtils.send(new MultiLiveEvent.DeviceDisconnectEvent(device));
            // The selection is back at index 0, which cannot be disconnected.
            setBreakEnabled(false);
            try {
                // The disconnected device's own orientation: mode 0 (isDisabled) is its landscape
                // screen type, as MultiLiveManager sets it from screenType.
                String rotate = device.isDisabled() ? "H" : "V";
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("rotate", rotate);
                jsonObject.put("gid", LiveConfigManager.getInstance().getSeqNo());
                ReportUtils2.reportEventWithFields("usr/click/disconnect/multi-live", "用户/点击/断开连接/多手机直播", "", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == helperButton.getId()) {
            if (callback != null) {
                FragmentManager fragmentManager = callback.getFragmentManager();
                if (fragmentManager != null) {
                    // getInstance reuses a help dialog already added under its tag, and show
                    // ignores the call if the dialog is already shown.
                    MultiLiveHelperDialogFragment.getInstance(fragmentManager).show(fragmentManager);
                }
            }
            try {
                String rotate =  LiveConfigManager.getInstance().isLandscape() ? "H" : "V";
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("rotate", rotate);
                jsonObject.put("gid", LiveConfigManager.getInstance().getSeqNo());
                ReportUtils2.reportEventWithFields("usr/click/help/multi-live", "用户/点击/帮助按钮/多手机直播", "", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public MultiLiveDeviceAdapter deviceAdapter;

    public MultiLiveDeviceAdapter.OnItemClickListener itemClickListener = new MultiLiveDeviceAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(StreamSettings device, int position) {
            // The add tile opens the QR code; no selection event is sent for it and break is left
            // as it is.
            if (device.isEmpty()) {
                qrShowing = true;
                showQrCode(true);
            } else {
                // Choosing index 0 only disables break. Any other device also locks touches and
                // asks for the loading bar, until a StreamDialogEvent with show false arrives.
                if (0 == position) {
                    setBreakEnabled(false);
                } else {
                    touchLocked = true;
                    setBreakEnabled(true);
                    ArkUtils.send(new MultiLiveEvent.StreamDialogEvent(true));
                }
                ArkUtils.send(new MultiLiveEvent.DeviceSelectEvent(device));
            }
        }
    };

    public ArrayList<StreamSettings> devices;
    public final void refreshDevices() {
        // A lone user has nothing to list, so the adapter is emptied if it exists and the QR code
        // is shown with qrShowing false.
        if (MultiLiveManager2.getInstance().isSingleUser()) {
            if (deviceAdapter != null) {
                qrShowing = false;
                deviceAdapter.setDevices(null);
            }
            showQrCode(true);
        } else {
            showQrCode(false);
            setBreakEnabled(MultiLiveManager2.getInstance().getCurrentIndex() != 0);
            // The same list object is cleared and refilled, because the adapter holds it by
            // reference.
            if (devices == null) {
                devices = new ArrayList<>();
            } else {
                SafeLists.clear(devices);
            }
            // The adapter and its horizontal layout manager are created once, on the first refresh
            // that has more than one user.
            if (deviceAdapter == null) {
                deviceAdapter = new MultiLiveDeviceAdapter();
                LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                deviceList.setLayoutManager(manager);
                deviceList.setAdapter(deviceAdapter);
                deviceAdapter.setOnItemClickListener(itemClickListener);
            }
            // For example, two linked users with a manager that is not full give three entries:
            // the two users, then the add tile.
            SafeLists.addAll(devices, MultiLiveManager2.getInstance().getUsers(), false);
            if (!MultiLiveManager2.getInstance().isFull()) {
                StreamSettings device = new StreamSettings();
                SafeLists.add(devices, device);
            }
            deviceAdapter.setDevices(devices);
        }
    }

    /****************************************************************************
     ********                      event handler                         ********
     ****************************************************************************/

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The bus slots below receive events only while the panel is attached.
        ArkUtils.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        ArkUtils.unregister(this);
        // Cancels the QR timer so it does not run after the panel leaves the window.
        removeCallbacks(refreshMaskRunnable);
        super.onDetachedFromWindow();
    }

    @IASlot(executorID = 1)
    public void onDeviceLinkEvent(MultiLiveEvent.DeviceStateEvent event) {
        // When the manager reports muted, the panel asks its owner to hide it instead of
        // rebuilding.
        if (MultiLiveManager2.getInstance().isMuted()) {
            if (callback != null) {
                callback.onHide();
            }
        } else {
            refreshDevices();
        }
    }

    @IASlot(executorID = 1)
    public void onDeviceStreamDialog(MultiLiveEvent.StreamDialogEvent event) {
        if (!event.show) {
            touchLocked = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every touch to this view, so its children get no clicks while a
        // switch is loading.
        if (touchLocked) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
