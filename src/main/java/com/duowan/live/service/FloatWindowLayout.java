/*
 * Implements a draggable screen-recording overlay. It adds itself to the WindowManager as an
 * overlay window, follows the finger while dragged and slides to a screen edge on release. It
 * exposes start/stop, view, settings and two-tap exit controls. Clicks start or stop the
 * ScreenRecorder singleton, and the recorder's status callbacks then update the recording flag,
 * icons, background and the elapsed-time text. A weakly held handler collapses the button panel
 * five seconds after attach unless a click or collapse cancels it. Build it with the Context
 * constructor, call attach() to show it, and detach() removes it and stops any recording.
 */
package com.duowan.live.service;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Toast;

import com.duowan.asc.ScreenRecorderManager;
import com.duowan.live.R;
import com.duowan.live.base.JRelativeLayout;
import com.duowan.live.common.AppPreferences;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.common.JReport;
import com.duowan.live.common.JToast;
import com.duowan.live.common.ProcessSharePre;
import com.duowan.live.common.ViewRef;
import com.duowan.live.recorder.ScreenRecorder;
import com.duowan.live.utils.JDimensUtil;
import com.duowan.live.utils.JTimeUtils;
import com.duowan.live.utils.JUI;
import com.duowan.live.view.SwitchButton;

import java.lang.ref.WeakReference;

public class FloatWindowLayout extends JRelativeLayout implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, ScreenRecorderManager.OnRecordStatusListener {
	/**
	 * Holds the layout only weakly, so a queued message does not keep the view reachable. Messages
	 * 0 and 1 arm a collapse (message 3) five seconds later, 2 cancels it, and 3 performs the
	 * collapse.
	 */
	private static class FloatHandler extends Handler {
		private final WeakReference<FloatWindowLayout> layoutRef;
		public FloatHandler (FloatWindowLayout layout) {
			layoutRef = new WeakReference<FloatWindowLayout>(layout);
		}

		@Override
		public void handleMessage(Message msg) {
			// If the layout has already been collected, the message is only logged and dropped.
			FloatWindowLayout l = layoutRef.get();
			if (l == null) {
				JLog.error(Developer.Jagle, "null layout");
			} else {
				switch (msg.what) {
				case 0:
					// Removing before re-sending keeps at most one collapse pending, so a repeated
					// 0 pushes the deadline back instead of stacking collapses.
					removeMessages(3);
					sendEmptyMessageDelayed(3, 5000);
					break;

				case 1:
					removeMessages(3);
					sendEmptyMessageDelayed(3, 5000);
					break;

				case 2:
					removeMessages(3);
					break;

				case 3:
					l.collapse();
					break;

				default:
					break;
				}
			}
		}
	}

	public static interface OnBtnClickedListener {
		public void onRecordToggled(boolean start);
		public void onViewClicked();
		public void onExitConfirmed();
		public void onSettingsClicked();
	}

	private FloatHandler uiHandler;
	/**
	 * Static, so it is shared by every instance; while it is true, findNearestEdge only ever picks
	 * the left or right edge.
	 */
	private static boolean snapVertical = true;
	/**
	 * Taken from JTimeUtils.getCurrentTime() in startTimer; both the elapsed-time text and the
	 * reported duration subtract it from the current time.
	 */
	private long recordStartTime = 0;
	/**
	 * Flipped on each timer tick when blinkEnabled is set, choosing red or white for the time
	 * text; stopTimer resets it to white.
	 */
	private boolean redPhase = false;
	private WindowManager windowManager = null;
	/**
	 * The raw screen position of the touch-down and the window position at that moment; each move
	 * is applied as an offset from these, so the window tracks the finger without accumulating
	 * drift.
	 */
	private int downRawX;
	private int downRawY;
	private int downWinX;
	private int downWinY;
	/**
	 * Set true only on status 6 and false only on status 10; click handling reads it to choose
	 * between starting and stopping.
	 */
	private boolean recording = false;
	private boolean timerRunning = false;
	private WindowManager.LayoutParams layoutParams = null;
	private OnBtnClickedListener btnClickedListener;
	private final ViewRef<ImageButton> startStopButton = new ViewRef<>(this,R.id.fw_start_stop_btn);
	private final ViewRef<View> exitButton = new ViewRef<>(this,R.id.fw_exit_btn);
	private final ViewRef<View> settingButton = new ViewRef<>(this,R.id.fw_setting_btn);
	private final ViewRef<View> viewButton = new ViewRef<>(this,R.id.fw_view_btn);
	private final ViewRef<View> loadingProgressBar = new ViewRef<>(this,R.id.fw_loading_progressbar);
	private boolean blinkEnabled = false;
	private ScreenRecorderManager.OnRecordStatusListener recordStatusListener;
	/**
	 * True means the next exit tap is the first of a pair; it stays false for 4 seconds after a
	 * first tap.
	 */
	private boolean exitArmed = true;
	/**
	 * Selects the local icons and backgrounds, shows the view button instead of settings, and is
	 * passed to setMuted when recording starts.
	 */
	private boolean localRecording = false;
	private final ViewRef<View> btnsLayout = new ViewRef<>(this,R.id.fw_btns_layout);
	/**
	 * Starts true; collapse and expand act only when it differs from the requested state, and view
	 * clicks are ignored while it is false.
	 */
	private boolean panelExpanded = true;
	private ViewRef<Button> recordTimeView = new ViewRef<>(this,R.id.fw_record_time);
	private final ViewRef<View> settingLayout = new ViewRef<>(this,R.id.fw_setting_layout);
	private final ViewRef<View> leftLayout = new ViewRef<>(this,R.id.fw_left_layout);
	private final ViewRef<SwitchButton> saveFileSwitch = new ViewRef<>(this,R.id.fw_setting_save_file);
	private final ViewRef<View> settingView = new ViewRef<>(this,R.id.fw_setting_view);
	/**
	 * Resolved inside settingLayout.get(), which works because field initializers run in
	 * declaration order and settingLayout is declared above.
	 */
	private final ViewRef<SwitchButton> showBarrageSwitch = new ViewRef<>(settingLayout.get(),R.id.fw_setting_show_barrage);
	private final ViewRef<View> toSetVideoButton = new ViewRef<>(this,R.id.fw_setting_to_set_video);
	private final ViewRef<View> savingView = new ViewRef<>(this,R.id.fw_setting_saving);
	/**
	 * Replaced in the constructor by 5dp converted to pixels; a move must exceed it on either axis
	 * before a drag is intercepted.
	 */
	private int touchSlop = 10;
	private boolean attached = false;

	/**
	 * Reposts itself every second while timerRunning is true; stopTimer clearing the flag ends the
	 * chain at the next tick.
	 */
	Runnable timerRunnable = new Runnable() {

		@Override
		public void run() {
			if (timerRunning) {
				updateTimeText();
				postDelayed(timerRunnable, 1000);
			}
		}
	};

	/**
	 * Overlay type is TYPE_APPLICATION_OVERLAY on Android O and later and TYPE_PHONE before.
	 * Not-focusable plus not-touch-modal lets keys and touches outside the window reach what is
	 * underneath. The initial y is a quarter of the screen width, e.g. 1080 px wide gives y = 270.
	 */
	public FloatWindowLayout(Context context) {
		super(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		layoutParams.width = LayoutParams.WRAP_CONTENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.y = this.getResources().getDisplayMetrics().widthPixels / 4;
		layoutParams.setTitle("com.duowan.live.ScreenRecordWindow");
		touchSlop = JDimensUtil.dipToPx(context,5f);
		uiHandler = new FloatHandler(this);
	}

	/**
	 * Leaves windowManager, layoutParams and uiHandler unset, so attach, touch handling and clicks
	 * depend on the Context constructor.
	 */
	public FloatWindowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getContentViewId() {
		return R.layout.floating_window;
	}

	/**
	 * Returns the live params object, so any change made through it takes effect on the next
	 * updateViewLayout.
	 */
	public WindowManager.LayoutParams getParma() {
		return layoutParams;
	}

	/**
	 * The local flag feeds the background, the start/stop icon and the visibility of the view and
	 * settings buttons, so all three are refreshed.
	 */
	public void setLocalRecorder(boolean isLocalRecorder) {
		this.localRecording = isLocalRecorder;
		updateBackground();
		updateStartStopIcon();
		updateViewButtons();
	}

	public boolean isAttached() {
		return attached;
	}

	public boolean isSettingVisible() {
		return settingLayout.get().getVisibility() == View.VISIBLE;
	}

	/**
	 * Adds the view only once. The barrage layout is shown when its preference is true, which is
	 * also the default. The panel is then expanded, and message 0 schedules the auto-collapse five
	 * seconds later.
	 */
	public void attach() {
		if (!attached) {
			windowManager.addView(this, layoutParams);
			attached = true;
			if (AppPreferences.getBooleanOrDefault("key.show.barrage", true)) {
				MessageHubService.showLayout(getContext());
			}
			expand();
			uiHandler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	/**
	 * The view is removed before any running recording is stopped. The settings panel is hidden so
	 * the next attach starts with it closed.
	 */
	public void detach() {
		if (attached) {
			windowManager.removeView(this);
			attached = false;
			if (recording) {
				stopRecording();
			}
			settingLayout.get().setVisibility(View.GONE);
			MessageHubService.hideLayout(getContext());
		}
	}

	public void togglePanel() {
		if (panelExpanded) {
			collapse();
		} else {
			expand();
		}
	}

	/**
	 * Two-bit state, bit 1 local and bit 0 recording. For example, local and idle gives 0x02, the
	 * record icon; both recording states show the stop icon.
	 */
	private void updateStartStopIcon() {
		int state = localRecording?0x02:0x00;
		state |= (recording?0x01:0x00);
		switch(state) {
		case 0x00:
			startStopButton.get().setImageResource(R.drawable.selector_ic_floating_window_start);
			break;
		case 0x01:
			startStopButton.get().setImageResource(R.drawable.selector_ic_floating_window_stop);
			break;
		case 0x02:
			startStopButton.get().setImageResource(R.drawable.selector_ic_floating_window_record);
			break;
		case 0x03:
			startStopButton.get().setImageResource(R.drawable.selector_ic_floating_window_stop);
			break;
		}
	}

	private void updateViewButtons() {
		if (localRecording) {
			settingButton.get().setVisibility(View.GONE);
			viewButton.get().setVisibility(View.VISIBLE);
		} else {
			settingButton.get().setVisibility(View.VISIBLE);
			viewButton.get().setVisibility(View.GONE);
		}
	}

	/**
	 * Three-bit state: bit 0 expanded, bit 1 recording, bit 2 local. For example, local, recording
	 * and collapsed gives 0x04|0x02 = 0x06, the recording_local background.
	 */
	private void updateBackground() {
		int state = panelExpanded?0x01:0x00;
		state |= (recording?0x02:0x00);
		state |= (localRecording?0x04:0x00);
		switch(state) {
		case 0x00:
			leftLayout.get().setBackgroundResource(R.drawable.background_floating_window_normal);
			break;
		case 0x01:
			leftLayout.get().setBackgroundResource(R.drawable.background_floating_window_normal_expaned);
			break;
		case 0x02:
			leftLayout.get().setBackgroundResource(R.drawable.background_floating_window_recording);
			break;
		case 0x03:
			leftLayout.get().setBackgroundResource(R.drawable.background_floating_window_recording_expanded);
			break;
		case 0x04:
			leftLayout.get().setBackgroundResource(R.drawable.background_floating_window_normal_local);
			break;
		case 0x05:
			leftLayout.get().setBackgroundResource(R.drawable.background_floating_window_normal_expaned_local);
			break;
		case 0x06:
			leftLayout.get().setBackgroundResource(R.drawable.background_floating_window_recording_local);
			break;
		case 0x07:
			leftLayout.get().setBackgroundResource(R.drawable.background_floating_window_recording_expanded_local);
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the settings panel along with the buttons, and sends 2 so a pending auto-collapse is
	 * cancelled rather than firing again.
	 */
	public void collapse() {
		if (panelExpanded) {
			btnsLayout.get().setVisibility(View.GONE);
			settingLayout.get().setVisibility(GONE);
			panelExpanded = false;
			updateBackground();
			uiHandler.sendEmptyMessage(2);
		}
	}

	/**
	 * Does not reopen the settings panel or schedule an auto-collapse; of the methods here, only
	 * attach sends message 0.
	 */
	public void expand() {
		if (!panelExpanded) {
			btnsLayout.get().setVisibility(View.VISIBLE);
			panelExpanded = true;
			updateBackground();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Dragging is off while detached, while disabled (see disableControls) or while the
		// settings panel is visible.
		if (!isAttached() || !isEnabled()) {
			return false;
		}
		if (isSettingVisible()) {
			return false;
		}
		switch(ev.getAction()) {
		// The down position is recorded here too, because touches that are not intercepted but
		// reach this view arrive here without passing through the intercept path's move handling.
		case MotionEvent.ACTION_DOWN:
			downRawX = (int) ev.getRawX();
			downRawY = (int) ev.getRawY();
			downWinX = layoutParams.x;
			downWinY = layoutParams.y;
			break;

		case MotionEvent.ACTION_MOVE:
			// For example, a down at raw (100,400) with the window at (0,270), then a move to
			// (160,430), puts the window at x = 60, y = 300.
			int dx = (int) ev.getRawX() - downRawX;
			int dy = (int) ev.getRawY() - downRawY;
			layoutParams.x = downWinX + dx;
			layoutParams.y = downWinY + dy;
			windowManager.updateViewLayout(this, layoutParams);
			return true;

		case MotionEvent.ACTION_UP:
			// On release the window's current size and the screen size choose an edge, and
			// snapToEdge animates toward it.
			int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
			int screenHeight = this.getResources().getDisplayMetrics().heightPixels;
			int w = this.getWidth();
			int h = this.getHeight();
			int edge = findNearestEdge(layoutParams.x, layoutParams.y, screenWidth, screenHeight, w, h);
			snapToEdge(edge, screenWidth, screenHeight, w, h);
			return true;

		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isAttached() || !isEnabled()) {
			return false;
		}
		if (isSettingVisible()) {
			return false;
		}
		switch (ev.getAction()) {
		// The down position is recorded without consuming the event, so a child still receives
		// taps; only a move beyond touchSlop takes over the gesture.
		case MotionEvent.ACTION_DOWN:
			downRawX = (int) ev.getRawX();
			downRawY = (int) ev.getRawY();
			downWinX = layoutParams.x;
			downWinY = layoutParams.y;
			break;

		case MotionEvent.ACTION_MOVE:
			int dx = (int) ev.getRawX() - downRawX;
			int dy = (int) ev.getRawY() - downRawY;
			// Intercepts when either |dx| or |dy| exceeds `touchSlop`. Otherwise the move falls
			// through and the child keeps the gesture.
			if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
				layoutParams.x = downWinX + dx;
				layoutParams.y = downWinY + dy;
				windowManager.updateViewLayout(this, layoutParams);
				return true;
			}
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onContentViewCreated(View contentView) {
		super.onContentViewCreated(contentView);
		startStopButton.setOnClickListener2(this);
		exitButton.setOnClickListener2(this);
		recordTimeView.setOnClickListener2(this);
		viewButton.setOnClickListener2(this);
		settingButton.setOnClickListener2(this);
		settingView.setOnClickListener2(this);
		toSetVideoButton.setOnClickListener2(this);

		boolean saveVideo = AppPreferences.getBooleanOrDefault("key.save.video", false);
		saveFileSwitch.get().setChecked(!saveVideo);
		boolean keepBarrage = AppPreferences.getBooleanOrDefault("key.show.barrage", true);
		showBarrageSwitch.get().setChecked(!keepBarrage);
		saveFileSwitch.get().setOnCheckedChangeListener(this);
		showBarrageSwitch.get().setOnCheckedChangeListener(this);
		ScreenRecorder.getInstance().addListener(this);
	}

	public void release() {
	}

	@Override
	public void onClick(View v) {
		// Any click cancels a pending auto-collapse, and no click re-arms it.
		uiHandler.removeMessages(3);
		switch(v.getId()) {
		case R.id.fw_record_time:
			JReport.reportEvent("floating window:icon");
			togglePanel();
			break;

		case R.id.fw_start_stop_btn:
			settingLayout.get().setVisibility(GONE);
			// A spinner replaces the button and exit/view are locked; status callbacks 6, 7, 8, 9
			// and 15 restore them, or they are restored at once if startRecorder refuses.
			if (!recording) {
				JReport.reportEvent("floating window:start");
				loadingProgressBar.get().setVisibility(View.VISIBLE);
				startStopButton.get().setVisibility(View.GONE);
				startStopButton.get().setEnabled(false);
				lockRecordButtons();
				// start recording
				if (!startRecorder()) {
					loadingProgressBar.get().setVisibility(View.GONE);
					startStopButton.get().setVisibility(View.VISIBLE);
					startStopButton.get().setEnabled(true);
					unlockRecordButtons();
				}
			} else {
				JReport.reportEvent("floating window:stop");
				stopRecording();
			}
			if (btnClickedListener != null) {
				// recording changes only in onStatusChanged, so this reports the state from before
				// the click unless a status callback ran during the start or stop.
				btnClickedListener.onRecordToggled(!recording);
			}
			break;

		case R.id.fw_setting_btn:
			JReport.reportEvent("floating window:setting");
			JUI.toggleVisibility(settingLayout.get());
			break;

		case R.id.fw_view_btn:
		case R.id.fw_setting_view:
			// View clicks only act while the panel is expanded.
			if (panelExpanded) {
				JReport.reportEvent("floating window:view");
				new ProcessSharePre().setShareVar(false);
				if (btnClickedListener != null) {
					btnClickedListener.onViewClicked();
				}
			}
			break;

		case R.id.fw_exit_btn:
			settingLayout.get().setVisibility(View.GONE);
			// Two-tap exit: the first tap shows a hint and disarms for 4 seconds; a second tap
			// inside that window confirms exit and cancels the hint toast.
			if (exitArmed) {
				JReport.reportEvent("floating window:exit(single)");
				exitArmed = false;
				JUI.postDelayed(new Runnable() {

					@Override
					public void run() {
						exitArmed = true;
					}
				}, 4000);
				JToast.showResText(R.string.fw_exit_hint);
			} else {
				JReport.reportEvent("floating window:exit(double)");
				if (btnClickedListener != null) {
					btnClickedListener.onExitConfirmed();
				}
				JToast.cancel();
			}

			break;

		case R.id.fw_setting_to_set_video:
			JReport.reportEvent("floating window:more setting");
			if (btnClickedListener != null) {
				btnClickedListener.onSettingsClicked();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Also disables the layout itself, which makes both touch handlers return false and so stops
	 * dragging.
	 */
	public void disableControls() {
		startStopButton.get().setEnabled(false);
		exitButton.get().setEnabled(false);
		viewButton.get().setEnabled(false);
		setEnabled(false);
	}

	public void enableControls() {
		startStopButton.get().setEnabled(true);
		exitButton.get().setEnabled(true);
		viewButton.get().setEnabled(true);
		setEnabled(true);
	}

	/**
	 * The button stays disabled until status 10 re-enables it; if the recorder refuses to stop, it
	 * is re-enabled here instead.
	 */
	private void stopRecording() {
		startStopButton.get().setEnabled(false);
		unlockRecordButtons();
		if (stopIfRecordingSucceeded()) {
			new ProcessSharePre().setShareVar(true);
		} else {
			startStopButton.get().setEnabled(true);
		}
	}

	private void lockRecordButtons() {
		exitButton.get().setEnabled(false);
		viewButton.get().setEnabled(false);
	}

	private void unlockRecordButtons() {
		exitButton.get().setEnabled(true);
		viewButton.get().setEnabled(true);
	}

	public void setOnRecorderStatusListener(ScreenRecorderManager.OnRecordStatusListener listener) {
		this.recordStatusListener = listener;
	}

	public void setOnBtnClickedListener(OnBtnClickedListener listener) {
		this.btnClickedListener = listener;
	}

	@Override
	public void onStatusChanged(int status) {
		// Only recorder types 0 and 1 are handled, and only those statuses are forwarded to
		// recordStatusListener, after this layout's own handling.
		int type = ScreenRecorder.getInstance().getType();
		if (type == 0 || type == 1) {
			JLog.info(Developer.Jagle, "onStatusChanged %d type %d", status, type);
			switch (status) {
			case 1:
				startStopButton.get().setEnabled(false);
				break;

			case 6:
				JReport.reportEvent("start record");
				loadingProgressBar.get().setVisibility(View.GONE);
				startStopButton.get().setVisibility(View.VISIBLE);
				recording = true;
				updateStartStopIcon();
				updateBackground();
				startStopButton.get().setEnabled(true);
				startTimer();
				if (ScreenRecorder.getInstance().getRecorderManager().getRecordAudio()) {
					savingView.get().setVisibility(View.VISIBLE);
				}

				// If the window was detached while recording was starting, a stop is posted to the
				// UI thread so the recording does not continue unseen.
				collapse();
				if (!attached) {
					JUI.post(new Runnable() {
						@Override
						public void run() {
							stopRecording();
						}
					});
				}
				break;

			case 7:
				Toast.makeText(getContext(), R.string.fw_toast_fail_start_record, Toast.LENGTH_SHORT).show();
				loadingProgressBar.get().setVisibility(View.GONE);
				startStopButton.get().setVisibility(View.VISIBLE);
				startStopButton.get().setEnabled(true);
				unlockRecordButtons();
				break;

			case 8:
				Toast.makeText(getContext(), R.string.fw_toast_fail_start_record, Toast.LENGTH_SHORT).show();
				loadingProgressBar.get().setVisibility(View.GONE);
				startStopButton.get().setVisibility(View.VISIBLE);
				startStopButton.get().setEnabled(true);
				unlockRecordButtons();
				break;

			case 9:
				// After stopping the recorder, this falls through to 15 to restore the controls.
				ScreenRecorderManager.getInstance().stopRecord();
			case 15:

				loadingProgressBar.get().setVisibility(View.GONE);
				startStopButton.get().setVisibility(View.VISIBLE);
				startStopButton.get().setEnabled(true);
				unlockRecordButtons();
				break;

			case 10:
				JLog.info(Developer.Jagle, "STATUS_STOPED");
				startStopButton.get().setImageResource(R.drawable.selector_ic_floating_window_start);
				recording = false;
				updateStartStopIcon();
				startStopButton.get().setEnabled(true);
				unlockRecordButtons();
				stopTimer();
				updateBackground();
				// Duration is in milliseconds; the report carries the formatted text plus whole
				// seconds, e.g. 125000 ms gives 125.
				long duration = JTimeUtils.getCurrentTime() - recordStartTime;
				JReport.reportEventWithMap("Record time", "duration", JTimeUtils.formatHoursMinutesSeconds(duration),
						(int) (duration / 1000));
				savingView.get().setVisibility(View.GONE);
				break;

			case 18:
			case 19:
				Toast.makeText(getContext(), R.string.fw_toast_encode_error, Toast.LENGTH_SHORT).show();
				break;
			}

			if (recordStatusListener != null) {
				recordStatusListener.onStatusChanged(status);
			}
		}
	}

	private boolean startRecorder() {
		boolean result = true;
		// Local recordings are started muted; a false return from start shows the started-by-other
		// toast and makes the caller restore the controls.
		ScreenRecorder.getInstance().setMuted(localRecording);
		if (!ScreenRecorder.getInstance().start(1)) {
			Toast.makeText(getContext(), R.string.fw_toast_fail_started_by_other, Toast.LENGTH_SHORT).show();
			result = false;
		}
		return result;
	}

	/**
	 * Returns false, after the same started-by-other toast, when the recorder refuses to stop.
	 */
	private boolean stopIfRecordingSucceeded() {
		boolean result = true;
		if (!ScreenRecorder.getInstance().stop(1)) {
			Toast.makeText(getContext(), R.string.fw_toast_fail_started_by_other, Toast.LENGTH_SHORT).show();
			result = false;
		}
		return result;
	}

	private void startTimer() {
		// Shows the prefix plus "00:00" at once; the first tick and update come one second later.
		if (!timerRunning) {
			String prefix = localRecording?getResources().getString(R.string.fw_recording_local):getResources().getString(R.string.fw_recording);
			recordTimeView.get().setText(prefix + "00:00");
			recordStartTime = JTimeUtils.getCurrentTime();
			JUI.postDelayed(timerRunnable, 1000);
			timerRunning = true;
		}
	}

	private void stopTimer() {
		if (timerRunning) {
			recordTimeView.get().setText("");
			int white = getResources().getColor(R.color.white);
			recordTimeView.get().setTextColor(white);
			redPhase = false;
			timerRunning = false;
		}
	}

	private void updateTimeText() {
		long time = JTimeUtils.getCurrentTime() - recordStartTime;
		String timeStr = localRecording?getResources().getString(R.string.fw_recording_local):getResources().getString(R.string.fw_recording);
		// At 3600000 ms (one hour) the text switches from minutes:seconds to
		// hours:minutes:seconds.
		if (time >= 3600000) {
			timeStr += JTimeUtils.formatHoursMinutesSeconds(time);
		} else {
			timeStr += JTimeUtils.formatMinutesSeconds(time);
		}
		recordTimeView.get().setText(timeStr);
		if (blinkEnabled) {
			redPhase = !redPhase;
			int color;
			if (redPhase) {
				color = getResources().getColor(R.color.red);
			} else {
				color = getResources().getColor(R.color.white);
			}
			recordTimeView.get().setTextColor(color);
		}
	}

	public void stopIfRecording() {
		// Does nothing when detached, since detach already stops a running recording.
		if (attached && recording) {
			stopRecording();
		}
	}

	/**
	 * w and h are the screen size, dw and dh the window size. Targets are x = 0 (left), y = 0
	 * (top), x = w - dw (right) or y = h - dh (bottom). The step is ±50 on one axis, horizontal
	 * first. For example, with a 1080 screen, a 200 window and x = 700, the target is 880 and dx =
	 * 50.
	 */
	private void snapToEdge(int edge, int w, int h, int dw, int dh) {
		JLog.debug(Developer.Jagle, "moveEdge edge:%d, w:%d, h:%d", edge, w, h);
		int tX = layoutParams.x;
		int tY = layoutParams.y;
		switch(edge) {
		case 0:
			tX = 0;
			break;

		case 1:
			tY = 0;
			break;

		case 2:
			tX = w - dw;
			break;

		case 3:
			tY = h - dh;
			break;
		}
		int dx = 0;
		int dy = 0;
		if (tX > layoutParams.x) {
			dx = 50;
		} else if (tX < layoutParams.x) {
			dx = -50;
		} else {
			if (tY > layoutParams.y) {
				dy = 50;
			} else if (tY < layoutParams.y) {
				dy = -50;
			}
		}
		animateMove(layoutParams.x, layoutParams.y, dx, dy, tX, tY);
	}

	// moves the window one step of (dX, dY) every 20ms until the target is within one step
	private void animateMove(final int x, final int y, final int dX, final int dY,
			final int targetX, final int targetY) {
		// When detached, only the params are set, without updateViewLayout, since the view is not
		// in the WindowManager.
		if (!attached) {
			layoutParams.x = targetX;
			layoutParams.y = targetY;
		} else {
			// Finishes by jumping to the target. For example, from 700 toward 880 in steps of 50
			// it moves to 750, 800 and 850; then |880-850| = 30 < 50 jumps to 880. A zero step, as
			// with an already-aligned target, finishes immediately.
			if ((dX == 0 && dY == 0)
					|| Math.abs(targetX - x) < Math.abs(dX) || Math.abs(targetY - y) < Math.abs(dY)) {
				layoutParams.x = targetX;
				layoutParams.y = targetY;
				windowManager.updateViewLayout(this, layoutParams);
				return;
			}

			int nX = x + dX;
			int nY = y + dY;
			layoutParams.x = nX;
			layoutParams.y = nY;
			windowManager.updateViewLayout(this, layoutParams);
			JUI.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Each step restarts from the current params, so a drag during the animation
					// is continued from the new position toward the same target.
					animateMove(layoutParams.x, layoutParams.y, dX, dY,
							targetX, targetY);
				}
			}, 20);
		}
	}

	// 0 = left, 1 = top, 2 = right, 3 = bottom
	private static int findNearestEdge(int x, int y, int w, int h, int dw, int dh) {
		// Right is chosen when x is past half of the free width, e.g. w = 1080 and dw = 200 give a
		// threshold of 440. When snapVertical is false, top or bottom replaces it only if the
		// vertical gap is smaller than the horizontal one.
		int res = 0;
		JLog.debug(Developer.Jagle, "findNest x:%d, y:%d, w:%d, h:%d, dw:%d, dh%d", x, y, w, h, dw, dh);
		int rDW = w - x - dw;
		int rDH = h - y - dh;

		if (x > (w - dw) >> 1) {
			x = rDW;
			res = 2;
		}

		if (!snapVertical) {
			int vRes;
			if (y > (h - dh) >> 1) {
				y = rDH;
				vRes = 3;
			} else {
				vRes = 1;
			}
			if (y < x) {
				res = vRes;
			}
		}

		return res;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.fw_setting_save_file:
			AppPreferences.putBooleanAsync("key.save.video",!isChecked);
			break;

		case R.id.fw_setting_show_barrage:
			AppPreferences.putBooleanAsync("key.show.barrage",!isChecked);
			if (isChecked) {
				MessageHubService.hideLayout(getContext());
			} else {
				MessageHubService.showLayout(getContext());
			}
			break;
		}
	}
}
