/*
 * Shows and edits the streaming settings screen: bit rate, frame rate and resolution are each kept
 * as a string in AppPreferences and shown in a row whose value text mirrors the stored string. A
 * checkbox stored under "setFlag" switches between automatic mode and manual mode. Automatic mode
 * deletes the three stored values so their defaults show, and locks the rows. In manual mode,
 * tapping a row opens a radio-button dialog whose pick is written back and reported through
 * JReport. The same screen starts version checks on a separate looper thread and gets the outcome
 * through the UpdateInterface callbacks, which stop that looper and close the progress dialog.
 */
package com.duowan.live.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.live.R;
import com.duowan.live.base.CustomRadioGroup;
import com.duowan.live.base.JUiActivity;
import com.duowan.live.common.AppPreferences;
import com.duowan.live.common.JReport;
import com.duowan.live.common.JToast;
import com.duowan.live.common.ViewRef;
import com.duowan.live.dialog.JAlertDialog;
import com.duowan.live.module.UpdateInterface;
import com.duowan.live.module.UpdateModule;
import com.duowan.live.update.AutoDownLoadInstall;
import com.duowan.live.update.UpdateCheck;
import com.duowan.live.utils.JActivityUtils;

/**
 * Serves as its own click listener for the three setting rows and as the listener that
 * UpdateModule calls back after verUpdate starts a check.
 */
public class AppSettingActivity extends JUiActivity implements View.OnClickListener, UpdateInterface {

    private ViewRef<CheckBox> screenCheckBox = new ViewRef<>(this, R.id.set_screen_cb);

    /**
     * Each setting has a row, a label and a value text: applySetFlag recolors all three together,
     * while showCurrentSettings and the dialog listeners write only the value text.
     */
    private ViewRef<RelativeLayout> bitrateLayout = new ViewRef<>(this, R.id.set_bitrate_rl);
    private ViewRef<TextView> bitrateLabel = new ViewRef<>(this, R.id.set_bitrate_label);
    private ViewRef<TextView> bitrateValue = new ViewRef<>(this, R.id.set_bitrate_value);

    private ViewRef<RelativeLayout> frameRateLayout = new ViewRef<>(this, R.id.set_framerate_rl);
    private ViewRef<TextView> frameRateLabel = new ViewRef<>(this, R.id.set_framerate_label);
    private ViewRef<TextView> frameRateValue = new ViewRef<>(this, R.id.set_framerate_value);

    private ViewRef<RelativeLayout> resolutionLayout = new ViewRef<>(this, R.id.set_resolution_rl);
    private ViewRef<TextView> resolutionLabel = new ViewRef<>(this, R.id.set_resolution_label);
    private ViewRef<TextView> resolutionValue = new ViewRef<>(this, R.id.set_resolution_value);

    private LayoutInflater inflater;
    /**
     * Content of the most recently shown dialog, replaced on every showPopupWindow call; the
     * dialog builders look up their radio buttons in it, so showPopupWindow must run before they
     * create their ViewRefs.
     */
    private View popupView;
    /**
     * Set by showPopupWindow and cleared by dismissPopupWindow once closed, so a later dialog
     * never reuses a dismissed one.
     */
    private AlertDialog popupDialog;
    private ProgressDialog progressDialog;
    private UpdateModule updateModule;
    /**
     * Looper of the latest update-check thread; volatile because that worker thread writes it
     * while the update callbacks read and clear it, possibly from another thread.
     */
    private volatile Looper updateLooper;

    /**
     * Button that was checked when the resolution dialog opened; a rejected pick re-checks it so
     * the dialog keeps showing the stored choice.
     */
    private RadioButton resolutionRadio;

    @Override
    public int getContentViewId() {
        return R.layout.activity_app_setting;
    }

    @Override
    protected void onCreateContentView() {
        super.onCreateContentView();
        // A missing "setFlag" reads as true, so with nothing stored the screen starts in automatic
        // mode with locked rows.
        boolean isSmartSettingOn = AppPreferences.getBooleanOrDefault("setFlag", true);
        // Applied before the listener is attached, so this first pass only sets row states and
        // does not write "setFlag" back.
        applySetFlag(isSmartSettingOn);
        screenCheckBox.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
                applySetFlag(isChecked);
                AppPreferences.putBoolean3("setFlag", isChecked);
            }
        });

        bitrateLayout.get().setOnClickListener(this);
        frameRateLayout.get().setOnClickListener(this);
        resolutionLayout.get().setOnClickListener(this);
        // Runs after the row states are set, so the value texts reflect whatever applySetFlag left
        // in the preferences.
        showCurrentSettings();
        // CompoundButton calls its listener only when the checked state actually changes, so this
        // line writes "setFlag" and reapplies the mode only if the layout's initial check state
        // differs from the stored flag.
        screenCheckBox.get().setChecked(AppPreferences.getBooleanOrDefault("setFlag", true));
    }

    private void showCurrentSettings(){
        // The defaults here, 1200, 16 and 512*288, must match those the dialog builders read from
        // the same keys, or a dialog would preselect a different button than the row shows.
        bitrateValue.get().setText(AppPreferences.getStringOrDefault("bitRate", "1200"));
        frameRateValue.get().setText(AppPreferences.getStringOrDefault("frameRate", "16"));
        resolutionValue.get().setText(toResolutionLevel(AppPreferences.getStringOrDefault("resolution", "512*288")));
    }

    /**
     * Deleting the keys rather than writing values makes every later read fall back to its
     * default.
     */
    private void clearSettingPreferences(){
        AppPreferences.remove2("bitRate");
        AppPreferences.remove2("frameRate");
        AppPreferences.remove2("resolution");
    }

    /**
     * Switches the three rows between automatic mode, which is locked and uses default values, and
     * manual mode, which is tappable with editable values; onClick also checks the checkbox, so a
     * row still clickable from another path opens nothing in automatic mode.
     */
    private void applySetFlag(boolean setFlag) {
        if (setFlag) {
            // Clearing must come before showCurrentSettings: with stored values 2000, 25 and
            // 1280*720, the rows then show 1200, 16 and the level label for 512*288.
            clearSettingPreferences();
            showCurrentSettings();

            bitrateLayout.get().setClickable(false);
            bitrateLayout.get().setBackgroundColor(getResources().getColor(R.color.activity_normal));
            bitrateLabel.get().setTextColor(getResources().getColor(R.color.text_color_default));
            bitrateValue.get().setTextColor(getResources().getColor(R.color.text_color_default));

            frameRateLayout.get().setClickable(false);
            frameRateLayout.get().setBackgroundColor(getResources().getColor(R.color.activity_normal));
            frameRateLabel.get().setTextColor(getResources().getColor(R.color.text_color_default));
            frameRateValue.get().setTextColor(getResources().getColor(R.color.text_color_default));

            resolutionLayout.get().setClickable(false);
            resolutionLayout.get().setBackgroundColor(getResources().getColor(R.color.activity_normal));
            resolutionLabel.get().setTextColor(getResources().getColor(R.color.text_color_default));
            resolutionValue.get().setTextColor(getResources().getColor(R.color.text_color_default));
        } else {
            // Manual mode only unlocks the rows and recolors them; stored values stay untouched,
            // so the defaults remain shown until the user picks something.
            bitrateLayout.get().setClickable(true);
            bitrateLayout.get().setBackgroundResource(R.drawable.selector_rl_bg);
            bitrateLabel.get().setTextColor(getResources().getColor(R.color.text_color_set));
            bitrateValue.get().setTextColor(getResources().getColor(R.color.popwindow_text_color));

            frameRateLayout.get().setClickable(true);
            frameRateLayout.get().setBackgroundResource(R.drawable.selector_rl_bg);
            frameRateLabel.get().setTextColor(getResources().getColor(R.color.text_color_set));
            frameRateValue.get().setTextColor(getResources().getColor(R.color.popwindow_text_color));

            resolutionLayout.get().setClickable(true);
            resolutionLayout.get().setBackgroundResource(R.drawable.selector_rl_bg);
            resolutionLabel.get().setTextColor(getResources().getColor(R.color.text_color_set));
            resolutionValue.get().setTextColor(getResources().getColor(R.color.popwindow_text_color));
        }
    }

    private void showBitrateDialog() {

        showPopupWindow(R.layout.popwindow_bitrate);

        final ViewRef<CustomRadioGroup> radioGroup = new ViewRef<>(popupView, R.id.pop_bitrate_crg);
        final ViewRef<RadioButton> rate1Ref = new ViewRef<>(popupView, R.id.pop_bitrate_rb_1);
        final ViewRef<RadioButton> rate2Ref = new ViewRef<>(popupView, R.id.pop_bitrate_rb_2);
        final ViewRef<RadioButton> rate3Ref = new ViewRef<>(popupView, R.id.pop_bitrate_rb_3);
        final ViewRef<RadioButton> rate4Ref = new ViewRef<>(popupView, R.id.pop_bitrate_rb_4);
        final ViewRef<RadioButton> rate5Ref = new ViewRef<>(popupView, R.id.pop_bitrate_rb_5);
        final ViewRef<RadioButton> rate6Ref = new ViewRef<>(popupView, R.id.pop_bitrate_rb_6);
        final ViewRef<RadioButton> rate7Ref = new ViewRef<>(popupView, R.id.pop_bitrate_rb_7);

        // Each radio button's tag holds the exact string stored under "bitRate", so matching a tag
        // against the stored value decides which button starts checked.
        String currentBitrate = AppPreferences.getStringOrDefault("bitRate", "1200");
        if (currentBitrate.equals(rate1Ref.get().getTag().toString())) {
            rate1Ref.get().setChecked(true);
        } else if (currentBitrate.equals(rate2Ref.get().getTag().toString())) {
            rate2Ref.get().setChecked(true);
        } else if (currentBitrate.equals(rate3Ref.get().getTag().toString())) {
            rate3Ref.get().setChecked(true);
        } else if (currentBitrate.equals(rate4Ref.get().getTag().toString())) {
            rate4Ref.get().setChecked(true);
        } else if (currentBitrate.equals(rate5Ref.get().getTag().toString())) {
            rate5Ref.get().setChecked(true);
        } else if (currentBitrate.equals(rate6Ref.get().getTag().toString())) {
            rate6Ref.get().setChecked(true);
        } else {
            rate7Ref.get().setChecked(true);
        }

        radioGroup.get().setOnCheckedChangeListener(new CustomRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomRadioGroup group, int checkedId) {
                // The chosen button's tag is both displayed and stored, so the row text and the
                // preference stay the same string.
                switch (checkedId) {
                	case R.id.pop_bitrate_rb_1:
	                    bitrateValue.get().setText(rate1Ref.get().getTag().toString());
	                    AppPreferences.putString3("bitRate", rate1Ref.get().getTag().toString());
                		break;
                	case R.id.pop_bitrate_rb_2:
	                    bitrateValue.get().setText(rate2Ref.get().getTag().toString());
	                    AppPreferences.putString3("bitRate", rate2Ref.get().getTag().toString());
                		break;
                	case R.id.pop_bitrate_rb_3:
    	                bitrateValue.get().setText(rate3Ref.get().getTag().toString());
    	                AppPreferences.putString3("bitRate", rate3Ref.get().getTag().toString());
                		break;
                	case R.id.pop_bitrate_rb_4:
    	                bitrateValue.get().setText(rate4Ref.get().getTag().toString());
    	                AppPreferences.putString3("bitRate", rate4Ref.get().getTag().toString());
                		break;
                	case R.id.pop_bitrate_rb_5:
    	                bitrateValue.get().setText(rate5Ref.get().getTag().toString());
    	                AppPreferences.putString3("bitRate", rate5Ref.get().getTag().toString());
                		break;
                	case R.id.pop_bitrate_rb_6:
    	                bitrateValue.get().setText(rate6Ref.get().getTag().toString());
    	                AppPreferences.putString3("bitRate", rate6Ref.get().getTag().toString());
                		break;
                	case R.id.pop_bitrate_rb_7:
    	                bitrateValue.get().setText(rate7Ref.get().getTag().toString());
    	                AppPreferences.putString3("bitRate", rate7Ref.get().getTag().toString());
                		break;
                    default:
                        break;
                }

                // The dialog closes after any change event, including an unrecognized id that
                // stores nothing.
                dismissPopupWindow();
                // The report label is read back from the value text, so it carries what the row
                // now shows.
                JReport.reportEventWithLabel("Setting", "bit rate:" + bitrateValue.get().getText());
            }
        });
    }

    private void showFrameRateDialog() {
        showPopupWindow(R.layout.popwindow_framerate);

        final ViewRef<CustomRadioGroup> radioGroup = new ViewRef<>(popupView, R.id.pop_framerate_crg);
        final ViewRef<RadioButton> lowRef = new ViewRef<>(popupView, R.id.pop_framerate_low_rb);
        final ViewRef<RadioButton> middleRef = new ViewRef<>(popupView, R.id.pop_framerate_middle_rb);
        final ViewRef<RadioButton> middleHighRef = new ViewRef<>(popupView, R.id.pop_framerate_middleHigh_rb);
        final ViewRef<RadioButton> highRef = new ViewRef<>(popupView, R.id.pop_framerate_high_rb);

        // Same tag-matching scheme as the bit rate dialog, with the fourth button as fallback for
        // any unmatched value.
        String currentFrameRate = AppPreferences.getStringOrDefault("frameRate", "16");
        if (currentFrameRate.equals(lowRef.get().getTag().toString())) {
            lowRef.get().setChecked(true);
        } else if (currentFrameRate.equals(middleRef.get().getTag().toString())) {
            middleRef.get().setChecked(true);
        } else if (currentFrameRate.equals(middleHighRef.get().getTag().toString())) {
            middleHighRef.get().setChecked(true);
        } else {
            highRef.get().setChecked(true);
        }

        radioGroup.get().setOnCheckedChangeListener(new CustomRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomRadioGroup group, int checkedId) {
                switch (checkedId) {
                	case R.id.pop_framerate_low_rb:
	                    frameRateValue.get().setText(lowRef.get().getTag().toString());
	                    AppPreferences.putString3("frameRate", lowRef.get().getTag().toString());
		                break;
                	case R.id.pop_framerate_middle_rb:
		                frameRateValue.get().setText(middleRef.get().getTag().toString());
		                AppPreferences.putString3("frameRate", middleRef.get().getTag().toString());
	                break;
                	case R.id.pop_framerate_middleHigh_rb:
		                frameRateValue.get().setText(middleHighRef.get().getTag().toString());
		                AppPreferences.putString3("frameRate", middleHighRef.get().getTag().toString());
	                break;
                	case R.id.pop_framerate_high_rb:
		                frameRateValue.get().setText(highRef.get().getTag().toString());
		                AppPreferences.putString3("frameRate", highRef.get().getTag().toString());
	                break;
                    default:
                        break;
                }

                // As with bit rate, the dialog closes on every change and the report reads the
                // updated row text.
                dismissPopupWindow();
                JReport.reportEventWithLabel("Setting", "frame rate:" + frameRateValue.get().getText());
            }
        });
    }

    private void showResolutionDialog() {
        showPopupWindow(R.layout.popwindow_resolution);

        final ViewRef<CustomRadioGroup> radioGroup = new ViewRef<>(popupView, R.id.pop_resolution_crg);
        final ViewRef<RadioButton> lowRef = new ViewRef<>(popupView, R.id.pop_resolution_low_rb);
        final ViewRef<RadioButton> middleRef = new ViewRef<>(popupView, R.id.pop_resolution_middle_rb);
        final ViewRef<RadioButton> highRef = new ViewRef<>(popupView, R.id.pop_resolution_high_rb);

        // Bits of this stored mask tell which levels may be chosen: 1 for the first button, 2 for
        // the second, 4 for the third.
        final int mask = AppPreferences.getInt2("resolution.mask");
        String currentResolution = AppPreferences.getStringOrDefault("resolution", "512*288");
        if (currentResolution.equals(lowRef.get().getTag().toString())) {
            lowRef.get().setChecked(true);
            resolutionRadio = lowRef.get();
        } else if (currentResolution.equals(middleRef.get().getTag().toString())) {
            middleRef.get().setChecked(true);

            resolutionRadio = middleRef.get();
        } else {
            resolutionRadio = highRef.get();
            highRef.get().setChecked(true);
        }

        radioGroup.get().setOnCheckedChangeListener(new CustomRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomRadioGroup group, int checkedId) {
                switch (checkedId) {
					case R.id.pop_resolution_low_rb:
						// For example, with mask 6 the test 6 & 1 gives 0, so the first button is
						// rejected, while 6 & 2 and 6 & 4 are nonzero and those picks are stored.
						if ((mask & 1) == 0) {
							// The toast fills the formatted message with the level label of the
							// rejected button rather than its raw tag.
							JToast.showText(String.format(getString(R.string.asa_unsupport_resolution), toResolutionLevel(lowRef.get().getTag().toString())));
							lowRef.get().setChecked(false);
							resolutionRadio.setChecked(true);
							// Returning here skips the dismiss and the report, leaving the dialog
							// open with the previous selection restored and nothing written.
							return;
						} else {
							resolutionValue.get().setText(toResolutionLevel(lowRef.get().getTag().toString()));
							AppPreferences.putString3("resolution", lowRef.get().getTag().toString());
						}
						break;
					case R.id.pop_resolution_middle_rb:
						if ((mask & 2) == 0) {
							JToast.showText(String.format(getString(R.string.asa_unsupport_resolution), toResolutionLevel(middleRef.get().getTag().toString())));
							middleRef.get().setChecked(false);
							resolutionRadio.setChecked(true);
							return;
						} else {
							resolutionValue.get().setText(toResolutionLevel(middleRef.get().getTag().toString()));
							AppPreferences.putString3("resolution", middleRef.get().getTag().toString());
						}
						break;
					case R.id.pop_resolution_high_rb:
						if ((mask & 4) == 0) {
							JToast.showText(String.format(getString(R.string.asa_unsupport_resolution), toResolutionLevel(highRef.get().getTag().toString())));
	                        resolutionRadio.setChecked(true);
	                        highRef.get().setChecked(false);
	                        return;
						} else {
							resolutionValue.get().setText(toResolutionLevel(highRef.get().getTag().toString()));
							AppPreferences.putString3("resolution", highRef.get().getTag().toString());
						}
						break;
					default:
						break;
                }

        	    // Reached only after an accepted pick or an unrecognized id, never after a
        	    // rejected one.
        	    dismissPopupWindow();
                // The report carries the level label shown in the row, not the stored width*height
                // string.
                JReport.reportEventWithLabel("Setting", "resolution:" + resolutionValue.get().getText());
            }
        });
    }

    /**
     * Chooses one of three level labels by prefix only: "256*144" gets the first, "512*288" the
     * second, and any other string, such as "1280*720" or an empty one, gets the third.
     */
    private String toResolutionLevel(String resolution) {
        if (resolution.startsWith("256")) {
            return "低";
        } else if (resolution.startsWith("512")) {
            return "中";
        } else {
            return "高";
        }
    }

    private void showPopupWindow(int resId) {
        // The inflater is fetched again on every call and kept in a field that nothing else reads.
        inflater = (LayoutInflater) AppSettingActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the dialog becomes its container through setView.
        popupView = inflater.inflate(resId, null);

        popupDialog = new AlertDialog.Builder(this)
                .setView(popupView)
                .create();

        Window window = popupDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.PopAnimation);
        // The window is shown before its attributes are read and changed below.
        popupDialog.show();

        WindowManager.LayoutParams params = window.getAttributes();
        // Stretches the dialog to the full screen width in pixels while the height stays as the
        // dialog sets it.
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);

    }

    /**
     * Safe to call more than once; the field is cleared only when a showing dialog was actually
     * dismissed.
     */
    private void dismissPopupWindow() {
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
            popupDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Rows open a dialog only while the automatic-mode checkbox is unchecked, on top of the
        // clickable state applySetFlag sets.
        if (!screenCheckBox.get().isChecked()) {
            switch (v.getId()) {
                case R.id.set_bitrate_rl:
                    showBitrateDialog();
                    break;

                case R.id.set_framerate_rl:
                    showFrameRateDialog();
                    break;

                case R.id.set_resolution_rl:
                    showResolutionDialog();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Takes a View so its signature fits an XML onClick handler; the argument is not used.
     */
    public void managerGame(View view) {
        JActivityUtils.startActivity(this, ManagerGameActivity.class);
    }

    public void verUpdate(View view) {
        // Made non-cancelable so only an update callback closes it through dismissProgressDialog.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.check_ver));
        progressDialog.setCancelable(false);
        // A dedicated thread with its own Looper is started so UpdateModule has a message loop to
        // work on; each call starts another thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Looper.prepare must precede myLooper, which would otherwise return null for a
                // plain thread.
                Looper.prepare();
                updateLooper = Looper.myLooper();
                updateModule = UpdateModule.getInstance();
                // Registering this activity as listener is what routes the result to the callbacks
                // below, which end this loop.
                updateModule.setListener(AppSettingActivity.this);
                updateModule.checkUpdate(true);
                // Blocks this thread until its looper is quit, so the thread lives until a
                // callback calls quitUpdateLooper.
                Looper.loop();
            }
        }.start();

    }

    public void sugFeedback(View view) {
        JActivityUtils.startActivity(this, com.duowan.live.anchor.FeedBackActivity.class);
    }

    /**
     * Ends the looper of the thread started in verUpdate, unless the update module's handler runs
     * on it (the first thread to get the module keeps serving later checks).
     */
    private void quitUpdateLooper() {
        Looper looper = updateLooper;
        if (looper != null && looper != Looper.myLooper()) {
            looper.quit();
        }
        updateLooper = null;
    }

    /**
     * Guarded so repeated callbacks or a dialog that is already closed do nothing.
     */
    private void dismissProgressDialog(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onUpdateError() {
        // An error closes the progress dialog without any message to the user.
        quitUpdateLooper();
        dismissProgressDialog();

    }

    @Override
    public void onAlreadyRecent() {
        // The looper is stopped first, then the dialog is closed and a toast with the
        // flag_ver_recent string is shown.
        quitUpdateLooper();
        dismissProgressDialog();
        JToast.showResText(R.string.flag_ver_recent);
    }

    @Override
    public void onNewVersionFound(final UpdateCheck updateCheck) {
        quitUpdateLooper();
        // Unlike the other callbacks, the dialog work here is posted to the UI thread through
        // runOnUiThread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dismissProgressDialog();
                JAlertDialog dialog = new JAlertDialog(AppSettingActivity.this);
                dialog.hideWarningIcon();
                // An ARGB value with full alpha, drawing the patch notes as opaque black text.
                dialog.setContentTextColor(0xff000000);
                dialog.setTitle(R.string.ver_update_dialog_title);
                dialog.setContent(updateCheck.getPatchNote());
                dialog.setConfirmText(R.string.dialog_update);
                dialog.setOnDialogListener(new JAlertDialog.OnDialogListener() {
                    @Override
                    public void onConfirm(JAlertDialog dialog) {
                        Toast.makeText(AppSettingActivity.this, getString(R.string.flag_updating),
                                Toast.LENGTH_SHORT).show();
                        int id_icon = R.drawable.icon_app_small;
                        int id_title = R.string.app_name;

                        // The local file name comes from the download URL and is put under an
                        // "update/" relative path.
                        String fileName = AutoDownLoadInstall
                                .getFileName(updateCheck.getDownloadUrl());
                        String filePath = "update/" + fileName;
                        // Starts the download and install with the file's MD5 from the update
                        // check, the app's icon and name resources, and null for the last
                        // argument.
                        AutoDownLoadInstall.start(filePath, updateCheck.getMd5(),
                                updateCheck.getDownloadUrl(), 500, id_icon, id_title, null);
                    }

                    // Cancel and close do nothing, so dismissing the dialog simply drops the
                    // update until the next check.
                    @Override
                    public void onCancel(JAlertDialog dialog) {
                    }

                    @Override
                    public void onClose(JAlertDialog dialog) {
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onNoUpdate() {
        // Handled the same way as onAlreadyRecent, with the same toast.
        quitUpdateLooper();
        dismissProgressDialog();
        JToast.showResText(R.string.flag_ver_recent);
    }

}
