/*
 * Shows the user's cached games that are still installed and launches one either for recording or
 * for live streaming to a PC, chosen by the integer "type" extra read when the content view is
 * built. The list adapter is bound to Properties.cachedGameAppKeys, and its setData drops games
 * whose package is no longer installed by writing the trimmed list back to that property. Tapping
 * a row calls startRecordGame or startLiveGame. Live mode needs a PC link; when there is none, a
 * dialog offers a QR scan, and onActivityResult parses the result into an ip and port for the PC
 * link binder. In live mode, a broadcast receiver registered in onResume and removed in onPause
 * keeps the link tip and success banner in step with the connection state.
 */
package com.duowan.live.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.live.LiveApp;
import com.duowan.live.R;
import com.duowan.live.base.JApplication;
import com.duowan.live.base.JUiActivity;
import com.duowan.live.common.AppPreferences;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.common.JToast;
import com.duowan.live.common.ViewRef;
import com.duowan.live.data.Properties;
import com.duowan.live.data.Tables;
import com.duowan.live.dialog.JAlertDialog;
import com.duowan.live.property.Binding;
import com.duowan.live.service.FloatingWindowService;
import com.duowan.live.utils.JActivityUtils;
import com.duowan.live.utils.JUI;
import com.duowan.live.view.JListAdapter;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class GameRecordActivity extends JUiActivity {
	/**
	 * These references are created along with the activity, and their views are read through get()
	 * from onCreateContentView and later callbacks.
	 */
	private ViewRef<Button> addGameBtn = new ViewRef<Button>(this, R.id.game_record_addgame_btn);
	private ViewRef<ListView> gameListView = new ViewRef<ListView>(this, R.id.game_record_lv);
	private ViewRef<TextView> recordTip = new ViewRef<TextView>(this, R.id.game_record_record_tip);
	private ViewRef<LinearLayout> liveTip = new ViewRef<LinearLayout>(this, R.id.game_record_live_tip);
	private ViewRef<ImageButton> helpLink = new ViewRef<ImageButton>(this, R.id.game_record_help_link);
	private ViewRef<TextView> liveSuccess = new ViewRef<TextView>(this, R.id.game_record_live_success);
	
	// 1 = record a game, 2 = live-stream a game
	private int launchType;
	
	/**
	 * Created in onCreateContentView and bound to the cached game list; onDestroy unbinds this
	 * same instance, so the field must not be reassigned while bound.
	 */
	private GameRecordAdapter adapter;
	
	/**
	 * The player and its asset descriptor hold the sound played after a successful QR scan; both
	 * are freed before a new sound is loaded and again in onDestroy.
	 */
	private MediaPlayer mediaPlayer = null;
	private AssetFileDescriptor assetFd = null;
	@Override
	public int getContentViewId() {
		return R.layout.activity_game_record;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onCreateContentView() {
		super.onCreateContentView();

		// Defaults to 0 when the extra is missing; then neither branch below runs, rows get no
		// action label or color, and taps on them do nothing.
		launchType = getIntent().getIntExtra("type", 0);

		switch(launchType) {
		case 1:
			recordTip.get().setVisibility(View.VISIBLE);
			liveTip.get().setVisibility(View.GONE);
			liveSuccess.get().setVisibility(View.GONE);
			break;
		case 2:
			recordTip.get().setVisibility(View.GONE);
			liveTip.get().setVisibility(View.VISIBLE);
			liveSuccess.get().setVisibility(View.GONE);
			break;
		}

		adapter=new GameRecordAdapter(GameRecordActivity.this, R.layout.game_record_list_item);
		gameListView.get().setAdapter(adapter); 
		// Ties the adapter to the cached game keys; onDestroy undoes this with the same property
		// and adapter pair.
		Binding.bind(Properties.cachedGameAppKeys, adapter);
		
		addGameBtn.setOnClickListener2(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				JActivityUtils.startActivity(GameRecordActivity.this, LocalAppListActivity.class);
			}
		});
		
		helpLink.setOnClickListener2(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				JActivityUtils.startActivity(GameRecordActivity.this, HelpLiveActivity.class);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The floating window is hidden whenever this screen comes back to the front; both game
		// launch methods show it again.
		FloatingWindowService.hideWindow(GameRecordActivity.this);
		// Only live mode tracks the PC link; onPause unregisters the receiver under the same
		// launchType check, so registration and removal stay paired.
		if(launchType == 2) {
			updateLinkStatus();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.duowan.live.broadcast.pc.connect.status");
			registerReceiver(statusReceiver, intentFilter);
			
			// A second check 300 ms later catches a link state that settles just after the screen
			// resumes.
			JUI.postDelayed(new Runnable() {
				@Override
				public void run() {
					updateLinkStatus();
				}
			}, 300L);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the scan sound player and its descriptor only if a QR scan ever created them.
		if(mediaPlayer!=null){
			mediaPlayer.stop();
			mediaPlayer.release(); 
			mediaPlayer=null;
		}
		if(assetFd!=null){
			try {
				assetFd.close();
				assetFd=null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Binding.unbind(Properties.cachedGameAppKeys, adapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(launchType == 2) {
			unregisterReceiver(statusReceiver);
		}
	}

	/**
	 * Does nothing when the PC link binder is absent. A RemoteException from isConnected counts as
	 * not connected, so the link dialog is shown instead of launching the game.
	 */
	public void startLiveGame(String appPackageName) {
		 if(LiveApp.getPcLinkBinder() != null) {
			boolean pcConnected = false;
			try {
				pcConnected = LiveApp.getPcLinkBinder().isConnected();
			} catch (RemoteException e2) {
				e2.printStackTrace();
			}
			if(!pcConnected) {
				//show link dialog
				showLinkDialog();
			} else {
				//launch the game
				AppPreferences.putStringAsync("key.last.record.game", appPackageName);
				// The package is saved as the last game before this check, so an empty name is
				// still stored; a package with no launch intent is skipped, but the floating
				// window is still shown.
				if(!TextUtils.isEmpty(appPackageName)) {
					Intent i = getPackageManager().getLaunchIntentForPackage(appPackageName);
					if(i != null) {
						i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(i);
					}
				}
				
				// Unlike startRecordGame, this calls showWindow without the extra true argument,
				// then resets the window.
				FloatingWindowService.showWindow(GameRecordActivity.this);
				FloatingWindowService.resetWindow(GameRecordActivity.this);
			}
		 }
	}

	/**
	 * Needs no PC link: saves the package as the last game, launches it when it has a launch
	 * intent, then shows the floating window with true as its second argument and resets it.
	 */
	public void startRecordGame(String appPackageName) {
		AppPreferences.putStringAsync("key.last.record.game", appPackageName);
		if(!TextUtils.isEmpty(appPackageName)) {
			Intent i = getPackageManager().getLaunchIntentForPackage(appPackageName);
			if(i != null) {
				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);
			}
		}
		FloatingWindowService.showWindow(GameRecordActivity.this, true);
		FloatingWindowService.resetWindow(GameRecordActivity.this);
	}
	
	/**
	 * Confirm starts the in-app scanner with request code 100, which onActivityResult handles;
	 * cancel opens HelpLiveActivity, and close does nothing.
	 */
	private void showLinkDialog() {
		JAlertDialog alertDialog = new JAlertDialog(GameRecordActivity.this);
		alertDialog.hideWarningIcon();
		alertDialog.showLinkpcIcon();
		alertDialog.hideDivider();
		alertDialog.setContent(Html.fromHtml(getString(R.string.m_dialog_link_pc_new_content)));
		alertDialog.setConfirmText(R.string.m_dialog_link_pc_confirm);
		alertDialog.setCancelText(R.string.m_dialog_link_pc_howtolink);
		alertDialog.setOnDialogListener(new JAlertDialog.OnDialogListener() {
			@Override
			public void onClose(JAlertDialog dialog) {

			}
			@Override
			public void onConfirm(JAlertDialog dialog) {
				Intent intent = new Intent("com.google.zxing.client.android.SCAN.INNER");
				intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				GameRecordActivity.this.startActivityForResult(intent, 100);
			}
			@Override
			public void onCancel(JAlertDialog dialog) {
				JActivityUtils.startActivity(GameRecordActivity.this, HelpLiveActivity.class);
			}
		});

		alertDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		case 100:
			// Only a successful scan is processed; a cancelled scan changes nothing.
			if(resultCode == RESULT_OK) {
				try {
					// Any earlier player and descriptor are freed first so repeated scans do not
					// pile them up; a failure while playing the sound is only logged, and parsing
					// still goes on.
					if(mediaPlayer!=null){
						mediaPlayer.release();
						mediaPlayer=null;
					}
					if(assetFd!=null){
						assetFd.close();
						assetFd=null;
					}
					assetFd = getAssets().openFd("qrcode_completed.mp3");
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setDataSource(assetFd.getFileDescriptor());
					mediaPlayer.prepare();
					mediaPlayer.start();
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// Two forms are accepted: text starting with "YYPCIP:" that splits on colons into
				// prefix, ip and port, or an http URL whose ip and port query parameters are read.
				// Anything else is rejected with a toast.
				String codedContent = data.getStringExtra("SCAN_RESULT");
				JLog.info(Developer.Jagle, "QRCode:" + codedContent);
				String ip = null;
				String port = null;
				if(codedContent.startsWith("YYPCIP:")) {
					// split drops trailing empty strings, so "YYPCIP:x:" yields two parts and is
					// rejected. Four or more parts still pass, and only parts 1 and 2 are used.
					String[] sq = codedContent.split(":");
					if(sq.length < 3 || !sq[0].equals("YYPCIP")) {
						JLog.error(Developer.Jagle, "error qrcode format:" + codedContent);
						JToast.showResText(R.string.toast_bad_qcord);
						return;
					}
					ip = sq[1];
					port = sq[2];
				} else if(codedContent.startsWith("http:")) {
					 List<NameValuePair> params;
					 try {
						 // URI.create throws IllegalArgumentException on malformed text, which is
						 // handled here as a bad code.
						 params = URLEncodedUtils.parse(URI.create(codedContent), "UTF-8");
					 } catch (IllegalArgumentException e) {
						 JLog.error(Developer.Jagle, "error qrcode format:" + codedContent);
						 JToast.showResText(R.string.toast_bad_qcord);
						 return;
					 }
					 // Names are matched ignoring case, and if a name repeats, its last value
					 // wins.
					 for (NameValuePair param : params) { 
						 if(param.getName().equalsIgnoreCase("ip")) {
							 ip = param.getValue(); 
						 } else if(param.getName().equalsIgnoreCase("port")) {
							 port = param.getValue(); 
						 }
					 }
				} else {
					JLog.error(Developer.Jagle, "error qrcode format:" + codedContent);
					JToast.showResText(R.string.toast_bad_qcord);
					return;
				}

				// Either form may leave a value unset, for example a URL with an ip parameter but
				// no port; both are required.
				if(ip == null || port == null) {
					JLog.error(Developer.Jagle, "error qrcode format:" + codedContent);
					JToast.showResText(R.string.toast_bad_qcord);
					return;
				}
				
				// Integer.valueOf throws NumberFormatException for a non-numeric port, which gets
				// the same toast as a binder failure. Without a binder, the parsed address is
				// silently dropped.
				if(LiveApp.getPcLinkBinder() != null) {
					try {
						LiveApp.getPcLinkBinder().sendMessage(ip, Integer.valueOf(port));  //link ip
					} catch(NumberFormatException e) {
						Toast.makeText(GameRecordActivity.this, R.string.pl_toast_error_qrcord, Toast.LENGTH_LONG).show();
						JLog.error(Developer.Jagle, "error qrcode format");
					} catch (RemoteException e) {
						Toast.makeText(GameRecordActivity.this, R.string.pl_toast_error_qrcord, Toast.LENGTH_LONG).show();
						JLog.error(Developer.Jagle, "error qrcode format");
					}
				}
	        }
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
	
	/**
	 * Refreshes the link views when the PC connection status broadcast arrives; it is registered
	 * only between onResume and onPause in live mode.
	 */
	private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
		@Override  
        public void onReceive(Context context, Intent intent) {  
            if("com.duowan.live.broadcast.pc.connect.status".equals(intent.getAction())) {
            	updateLinkStatus();
            }
		}
	};
	
	/**
	 * Switches between the link tip and the success banner and leaves the record tip alone.
	 */
	private void updateLinkStatus() {
        if(!isPcConnected()) {
            showLinkTip();
        } else {
            showLinkSuccess();
        }
	}
	
	/**
	 * Returns false when the binder is absent or the remote call fails.
	 */
	private boolean isPcConnected() {
		boolean pcConnected = false;
		if(LiveApp.getPcLinkBinder() != null) {
			try {
				pcConnected = LiveApp.getPcLinkBinder().isConnected();
			} catch (RemoteException e2) {
				e2.printStackTrace();
			}
		}
		return pcConnected;
	}
	
	private void showLinkTip() {
		liveTip.get().setVisibility(View.VISIBLE);
		liveSuccess.get().setVisibility(View.GONE);
	}
	
	private void showLinkSuccess() {
		liveTip.get().setVisibility(View.GONE);
		liveSuccess.get().setVisibility(View.VISIBLE);
	}

	/**
	 * Holds the cached games, keeps only installed ones, and maps each package name to its
	 * ApplicationInfo so rows can load its label and icon.
	 */
	private class GameRecordAdapter extends JListAdapter {
		private HashMap<String, ApplicationInfo> appInfoMap=new HashMap<String, ApplicationInfo>();
		public GameRecordAdapter(Context context, int itemLayout) {
			super(context, itemLayout);
		}

		/**
		 * Builds a lookup of all installed packages, keeps each cached game found there, and
		 * stores its ApplicationInfo. If any game is missing, the trimmed list is written back to
		 * cachedGameAppKeys instead of being shown, so super.setData runs only for a list in which
		 * every game is installed.
		 */
		@Override
		public void setData(List listData) {
			// The map is cleared on every call, so entries for removed games do not linger.
			if(appInfoMap != null){
				appInfoMap.clear();
			}
			//if local game list has changed
			boolean isAppsChange = false;
			List<Tables.CacheGameApp> newDisplayList = new ArrayList<Tables.CacheGameApp>();
			PackageManager pm = JApplication.getInstance().getPackageManager();
			List<ApplicationInfo> applicationInfoList = pm.getInstalledApplications(0);
			HashMap<String, ApplicationInfo> packageAppInfoMap = new HashMap<String, ApplicationInfo>();
			for (ApplicationInfo applicationInfo : applicationInfoList) {
				packageAppInfoMap.put(applicationInfo.packageName, applicationInfo);
			}
			
			// For example, with three cached games where the second was uninstalled,
			// newDisplayList gets the first and third, and isAppsChange becomes true.
			for(int i=0; i<listData.size(); i++) {
				if(packageAppInfoMap.containsKey(((Tables.CacheGameApp)listData.get(i)).packageName)) {
					newDisplayList.add((Tables.CacheGameApp)listData.get(i));
					this.putAppInfo(((Tables.CacheGameApp)listData.get(i)).packageName, packageAppInfoMap.get(((Tables.CacheGameApp)listData.get(i)).packageName));
				} else {
					isAppsChange = true;
				}
			}
			if(isAppsChange) {
				Properties.cachedGameAppKeys.setAll(newDisplayList);
			} else {
				super.setData(listData);
			}
		}
		
		public void putAppInfo(String appPackageName, ApplicationInfo applicationInfo) {
			appInfoMap.put(appPackageName, applicationInfo);
		}
		
		public ApplicationInfo getAppInfo(String appPackageName) {
			return appInfoMap.get(appPackageName);
		}

		/**
		 * Returns the game for the displayed row, so callers see the reversed order as well.
		 */
		@Override
		public Object getItem(int pos) {
			return getGameApp(pos);
		}

		// items are shown newest first
		public Tables.CacheGameApp getGameApp(int pos) {
			// Reverses the index: with 5 items, row 0 reads item 4 and row 4 reads item 0.
			return (Tables.CacheGameApp) super.getItem(getCount()-1 - pos);
		}

		/**
		 * The id is just the displayed row position.
		 */
		@Override
		public long getItemId(int pos) {
			return pos;
		}

		/**
		 * bindView casts the row tag to ViewHolder, so every row must pass through here before it
		 * is bound.
		 */
		@Override
		protected void createViewHolder(View convertView) {
			super.createViewHolder(convertView);
			convertView.setTag(new ViewHolder(convertView));
		}

		@Override
		public void bindView(View convertView, int position) {
			final Tables.CacheGameApp app = getGameApp(position);
			final ViewHolder vHolder=(ViewHolder) convertView.getTag();
			vHolder.bind(position, app);
		}



		class ViewHolder extends JViewHolder<Tables.CacheGameApp> {
			public ViewRef<ImageView> iconView = new ViewRef<ImageView>(itemView, R.id.game_record_item_icon);
			public ViewRef<TextView> nameView = new ViewRef<TextView>(itemView, R.id.game_record_item_name);
			public ViewRef<TextView> recordView = new ViewRef<TextView>(itemView, R.id.game_record_item_record_tv);
			public ViewRef<LinearLayout> recordLayout = new ViewRef<LinearLayout>(itemView, R.id.game_record_item_record_ll);

			public ViewHolder(View convertView) {
				super(convertView);
			}

			/**
			 * A row is filled only when the last setData stored an ApplicationInfo for its
			 * package; otherwise it is left untouched.
			 */
			public void bind(int position, final Tables.CacheGameApp app) {
				final ApplicationInfo appInfo = getAppInfo(app.packageName);
				if(appInfo != null) {
					
					// Mode 1 shows the record label and start-record icon, and mode 2 shows the
					// live label and start-live icon, each in its own text color.
					if(launchType == 1) {
						recordView.get().setTextColor(Color.parseColor("#0099ff"));
						recordView.get().setText("录制");
						recordView.get().setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_record_start, 0, 0);
					} else if(launchType == 2) {
						recordView.get().setTextColor(Color.parseColor("#ff6500"));
						recordView.get().setText("直播");
						recordView.get().setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_live_start, 0, 0);
					}
					
					// The label and icon are loaded from the package manager each time a row is
					// bound.
					nameView.get().setText(appInfo.loadLabel(GameRecordAdapter.this.getContext().getPackageManager()));
					iconView.get().setImageDrawable(appInfo.loadIcon(GameRecordAdapter.this.getContext().getPackageManager()));
					recordLayout.get().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The click reads launchType at tap time and starts recording or live
							// streaming for this row's package.
							if(!TextUtils.isEmpty(app.packageName)) {
								if(launchType == 1) {
									startRecordGame(app.packageName);
								} else if(launchType == 2) {
									startLiveGame(app.packageName);
								}
							}
						}
					});
				}
			}
		}
	}
}
