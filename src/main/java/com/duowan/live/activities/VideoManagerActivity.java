/*
 * Shows the user's recorded videos in one list grouped under date headers, merging MP4 files found
 * in the movies directory with the videos the server lists for the logged-in user, and lets each
 * row be played, deleted, uploaded or shared. Loading runs off the main thread: a local scan or an
 * HTTP list request fills nativeItems and serverItems, sortNativeVideos orders them newest first,
 * and buildDisplayList interleaves date strings into groupedItems. A MyHandler message then copies
 * groupedItems into showObjects, which the adapter renders. The flags refreshing, nativeLoading
 * and serverLoading stop overlapping loads and are reset when the handler finishes or onPause
 * drops pending messages. Upload callbacks from UploadCenter and login callbacks from LoginModule
 * update row states and the header, and can start a share.
 */
package com.duowan.live.activities;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.duowan.asc.Utils;
import com.duowan.live.LiveApp;
import com.duowan.live.R;
import com.duowan.live.adapter.VideoFile;
import com.duowan.live.adapter.VideoManagerListAdapter;
import com.duowan.live.adapter.VideoManagerListItemBean;
import com.duowan.live.adapter.VideoManagerListItemBean.VideoTypeEnum;
import com.duowan.live.adapter.VideoPlayClick;
import com.duowan.live.adapter.asyncpic.FileCache;
import com.duowan.live.base.CustomListView;
import com.duowan.live.base.JUiActivity;
import com.duowan.live.base.RoundImageView;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.common.JReport;
import com.duowan.live.common.JToast;
import com.duowan.live.common.LoginPreferences;
import com.duowan.live.common.ViewRef;
import com.duowan.live.data.Properties;
import com.duowan.live.data.Tables.FileInfo;
import com.duowan.live.dialog.JAlertDialog;
import com.duowan.live.dialog.JAlertDialog.OnDialogListener;
import com.duowan.live.http.JHttpGetThread;
import com.duowan.live.http.JHttpPostThread;
import com.duowan.live.http.JHttpUtil;
import com.duowan.live.http.bean.VideoAddClientBean;
import com.duowan.live.http.bean.VideoDelClientBean;
import com.duowan.live.http.bean.VideoListBean;
import com.duowan.live.http.bean.VideoListServerBean;
import com.duowan.live.module.LoginInterface;
import com.duowan.live.module.LoginModule;
import com.duowan.live.upload.UploadCenter;
import com.duowan.live.upload.UploadCenter.UploadTask;
import com.duowan.live.utils.JActivityUtils;
import com.duowan.live.utils.JTimeUtils;
import com.duowan.live.utils.JUI;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoManagerActivity extends JUiActivity implements LoginInterface, UploadCenter.OnUploadTaskStateChangedListener {

	/**
	 * The list and the progress bar are toggled together by showLoadingView, so exactly one of
	 * them is visible after each call.
	 */
	private ViewRef<CustomListView> listView = new ViewRef<CustomListView>(this, R.id.vm_videolist_lv);
	private ViewRef<ProgressBar> loadingView = new ViewRef<ProgressBar>(this, R.id.vm_loading_data_pb);
	private LayoutInflater inflater;
	private View headerView;
	private ViewRef<RoundImageView> avatarView;
	private ViewRef<TextView> nickView;
	private int loginType;
	private VideoManagerListAdapter adapter;
	/**
	 * File entries for the movies directory, rebuilt on every scan by loadNativeVideos on a worker
	 * thread.
	 */
	private ArrayList<VideoFile> videoFiles = new ArrayList<VideoFile>();
	/**
	 * Beans from the local scan; the server list handler appends serverItems to it before sorting,
	 * so after a server load it holds both local and remote rows.
	 */
	private List<Object> nativeItems = new ArrayList<Object>();
	/**
	 * Beans for server videos whose file name matched no local file.
	 */
	private List<Object> serverItems = new ArrayList<Object>();
	/**
	 * Date header strings, one per group, handed to the adapter by reference; buildDisplayList
	 * appends to it and loadNativeVideos or onResume clears it.
	 */
	private List<Object> recordDates = new ArrayList<Object>();
	/**
	 * The list the adapter renders: date Strings mixed with beans. It is replaced only on the main
	 * thread, in handler cases msgLocalRefresh and 3, and edited in place by the delete dialog.
	 */
	private List<Object> showObjects = new ArrayList<Object>();
	/**
	 * Built on worker threads by buildDisplayList and copied into showObjects by the handler, so
	 * the adapter never sees it half built.
	 */
	private List<Object> groupedItems = new ArrayList<Object>();
	private MyHandler handler = new MyHandler();
	private List<VideoAddClientBean> serverVideos;
	/**
	 * Handler message codes; the server merge thread also posts the literal 3, which MyHandler
	 * handles separately from these.
	 */
	private final int msgListLoaded = 100;
	private final int msgDeleteResult = 200;
	private final int msgLocalRefresh = 300;
	/**
	 * Request code for every login and user-info launch; onActivityResult acts only on this code.
	 */
	private final int requestShare = 1;
	private final int requestLogin = 2;
	private final int resultLogout = 3;
	private final int resultLoginFailed = 3;
	private ProgressDialog progressDialog;
	/**
	 * True while a refresh is in flight. stopRefreshAnimation and onPause clear it; the refresh
	 * button, the login callbacks and onResume skip starting another while it is set.
	 */
	private boolean refreshing = false;
	/**
	 * Set when a list reply is handled and cleared when the merged list is published or an error
	 * is shown; onResume does not send a second list request while it is true.
	 */
	private boolean serverLoading = false;
	/**
	 * Guards the logged-out scan thread started in onResume; cleared when msgLocalRefresh is
	 * handled.
	 */
	private boolean nativeLoading = false;
	/**
	 * Starts true so the first onResume does a full reload behind the loading view; a login result
	 * with code 2 sets it again.
	 */
	private boolean needsReload = true;
	/**
	 * Set by a login result with code 2 so that, once the merged list arrives, handler case 3
	 * shares pendingShareBean.
	 */
	private boolean shareAfterReload = false;
	private boolean resumed = true;
	private NotificationManager mNM;
	/**
	 * Allows one share dialog per resume: showShareDialog clears it and onResume sets it back.
	 */
	private boolean shareEnabled = true;
	/**
	 * Row whose share button was tapped last. The avatar tap and any upload state change clear it,
	 * and the list merge marks it uploaded when the server lists its file name.
	 */
	private VideoManagerListItemBean pendingShareBean;

	@Override
	public int getContentViewId() {
		return R.layout.activity_video_manager;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Zeroes the share tip count and broadcasts the tip action so its receivers can update.
		LiveApp.getInstance().setShareTipCount(0);
        Intent intent = new Intent("com.duowan.live.sharetip.receiver");
        LiveApp.getInstance().sendBroadcast(intent);
		shareEnabled = true;
		resumed = true;
		mNM.cancel(100);
		JLog.info(Developer.Elileo, "isThreadRunning isLoadingData: " + serverLoading + " ," + needsReload);
		// A full reload clears the lists and shows the loading view. When logged out (lastType is
		// Exit), only the movies directory is scanned; otherwise the server list is requested, and
		// its handler also rescans local files.
		if (needsReload) {
			refreshing = true;
			if (loginType == LoginPreferences.LoginTypeEnum.Exit.getCode()) {
				showLoadingView(true);
				// A scan already in progress keeps its thread; the lists are cleared here on the
				// main thread before the new worker starts.
				if(!nativeLoading) {
					nativeLoading = true;
					nativeItems.clear();
					serverItems.clear();
					recordDates.clear();
					new Thread() {
						public void run() {
							super.run();
							loadNativeVideos();
							sortNativeVideos();
							buildDisplayList();
							handler.sendEmptyMessage(msgLocalRefresh);
						}
					}.start();
				}
			} else {
				showLoadingView(true);
				String url = JHttpUtil.buildPageUrl("http://video-api.example:80/video/list", LiveApp.getInstance().getUserInfo().getUid(), 1, 100);
				// If a list request is already running, none is sent, but the loading view is
				// still shown and needsReload is still cleared.
				if (!serverLoading) {
					nativeItems.clear();
					serverItems.clear();
					recordDates.clear();
					new JHttpGetThread(handler, msgListLoaded, url).start();
				}
			}
			needsReload = false;
		} else {
			// Without a reload, the unshare flags are resynced from the app-wide unshared set,
			// which may have changed while paused, and a background refresh runs unless one is
			// already in flight.
			for (int i = 0; i < showObjects.size(); i++) {
				if (showObjects.get(i) instanceof VideoManagerListItemBean) {
					VideoManagerListItemBean videoBean = (VideoManagerListItemBean) showObjects.get(i);
					if (videoBean.getVideoFile() != null) {
						if (LiveApp.getInstance().getUnsharedVideos().contains(videoBean.getVideoFile().name())) {
							videoBean.setUnshareFlag(true);
						} else {
							videoBean.setUnshareFlag(false);
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
			if (!refreshing) {
				refreshing = true;
				refreshList(null);
			}
		}
		// A known login status other than success resets the header to the login prompt and
		// default portrait.
		if (LoginModule.getStatus() != null
				&& LoginModule.getStatus().getCode() != LoginModule.LoginStatusEnum.LoginSuccess.getCode()) {
			nickView.get().setText(R.string.action_login_tip);
			avatarView.get().setImageResource(R.drawable.icon_portrait_default);
		}
		if(LoginModule.getInstance() != null) {
			// Registers for onSuccess and onError2; the listener is detached before launching the
			// login screen from the avatar and in onDestroy.
			LoginModule.getInstance().setSecondaryListener(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		// Queued result messages, including the literal 3, are about to be dropped by
		// removeCallbacksAndMessages. The flags they would have cleared are reset here, or
		// refreshing and the loading flags would stay true and block every later load.
		boolean dropped = handler.hasMessages(msgListLoaded) || handler.hasMessages(msgDeleteResult)
				|| handler.hasMessages(msgLocalRefresh) || handler.hasMessages(3);
		handler.removeCallbacksAndMessages(null);
		if (dropped) {
			refreshing = false;
			nativeLoading = false;
			serverLoading = false;
			dismissProgress();
			showLoadingView(false);
		}
	}

	@Override
	protected void onCreateContentView() {
		super.onCreateContentView();
		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		inflater = LayoutInflater.from(this);
		// The header view and its avatar and nick refs are created before the adapter, and the
		// adapter shares showObjects and recordDates by reference, so handler updates plus
		// notifyDataSetChanged redraw the list.
		headerView = inflater.inflate(R.layout.my_record_header, null);
		avatarView = new ViewRef<RoundImageView>(headerView, R.id.vm_myicon_iv);
		nickView = new ViewRef<TextView>(headerView, R.id.vm_mynick_tv);
		adapter = new VideoManagerListAdapter(this, showObjects, recordDates);

		ShareSDK.initSDK(LiveApp.getInstance().getApplicationContext());
		// ListView on older platform versions requires header views to be added before setAdapter.
		listView.get().addHeaderView(headerView);
		listView.get().setAdapter(adapter);
		adapter.setVideoPlayClick(new VideoPlayClick() {

			@Override
			public void onItemClick(VideoManagerListItemBean bean, int pos, String photoPath) {
				// Local rows open the file path with ACTION_VIEW as video/mp4; remote rows open a
				// CDN address built from the server file name.
				if (bean.isNative()) {
					Uri uri = Uri.parse("file://" + photoPath);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "video/mp4");
					startActivity(intent);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://video-cdn.example/" + bean.getServerFileName()));
					startActivity(intent);
				}
			}

			@Override
			public void onLongClick(final VideoManagerListItemBean bean, final int position) {
					final JAlertDialog jAlertDialog = new JAlertDialog(VideoManagerActivity.this);
					jAlertDialog.setTitle("删除");
					// Rows still uploading get a different confirmation text.
					if (bean.getVideoUploadType() == VideoTypeEnum.Uploading) {
						jAlertDialog.setContent(Html.fromHtml(VideoManagerActivity.this.getString(R.string.m_dialog_file_uploading_delete_content)));
					} else {
						jAlertDialog.setContent(Html.fromHtml(VideoManagerActivity.this.getString(R.string.m_dialog_file_delete_content)));
					}
					jAlertDialog.enableCancelButton();
					jAlertDialog.setOnDialogListener(new OnDialogListener() {

						@Override
						public void onConfirm(JAlertDialog dialog) {
							// Local rows first cancel an uploading or paused task and drop its
							// stored file info, keyed by task name, then delete the file.
							if (bean.isNative()) {
								if (bean.getUploadTask() != null && (bean.getUploadTask().isUploading() || bean.getUploadTask().isPaused())) {
									UploadCenter.getInstance().cancelTask(bean.getUploadTask());
									Properties.fileInfoKeys.removeByKey(bean.getUploadTask().getName());
								}
								bean.getVideoFile().file.delete();
								// drop the date header when this was the only item under it
								if (showObjects.get(position - 1) != null && showObjects.get(position - 1) instanceof String) {
									// position indexes showObjects. The header at position-1 is
									// removed when the next entry is another header or when this
									// row is the last entry. Example: [D1, A, D2, B] deleting A at
									// 1: entry 0 is a String and entry 2 is a String, so D1 goes.
									if (showObjects.size() > position + 1) {
										if (showObjects.get(position + 1) instanceof String) {
											showObjects.remove(position - 1);
										}
									} else {
										showObjects.remove(position - 1);
									}
								}
								// Uploaded local rows are also deleted on the server; that reply
								// triggers a list reload that rebuilds showObjects. Other rows are
								// removed by object, which still works after the header removal
								// has shifted the indices.
								if(bean.getVideoUploadType() == VideoTypeEnum.Uploaded) {
									VideoManagerActivity.this.deleteVideo(bean.getId(), bean.getUid());
								} else {
                                    showObjects.remove(bean);
                                    adapter.notifyDataSetChanged();
                                }
							} else {
								// Remote-only rows have no local file, so only the server delete
								// runs.
								VideoManagerActivity.this.deleteVideo(bean.getId(), bean.getUid());
							}
						}

						@Override
						public void onCancel(JAlertDialog dialog) {

						}

						@Override
						public void onClose(JAlertDialog dialog) {

						}

					});
					jAlertDialog.show();
			}

			@Override
			public void onShareBtnClick(VideoManagerListItemBean bean, int pos) {
				// Remembered so the share can resume after a login result forces a reload and
				// handler case 3 sees shareAfterReload.
				pendingShareBean = bean;
				shareVideo(bean);
			}

			@Override
			public void onRestartBtnClick(UploadTask task, int pos) {
				JLog.info(Developer.Elileo, "界面中续传按钮： 任务状态 " + task.mState);
				UploadCenter.getInstance().restartTask(task);
			}

			@Override
			public void onStopClick(UploadTask task, int pos) {
				JLog.info(Developer.Elileo, "界面中暂停按钮： 任务状态 " + task.mState);
				UploadCenter.getInstance().stopTask(task);
			}

			@Override
			public void onCancelClick(final UploadTask task, int pos) {
				JLog.info(Developer.Elileo, "界面中取消按钮： 任务状态 " + task.mState);
				// Waiting or cancelling tasks only get a toast. Paused tasks are stop-cancelled,
				// set to state -1 and removed from the task list; failed tasks are set to -1 and
				// cancel-failed; any other state goes through cancelTask.
				if (task.isWaiting() || task.isCancel()) {
					JUI.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							JToast.showText("等待中，请稍候操作");
						}
					});
				} else if (task.isPaused()) {
					UploadCenter.getInstance().stopCancelTask(task);
					task.setState(-1);
					adapter.notifyDataSetChanged();
					if (UploadCenter.getInstance().getTasks().contains(task)) {
						UploadCenter.getInstance().getTasks().remove(task);
					}
				} else if (task.isFailed()) {
					task.setState(-1);
					UploadCenter.getInstance().cancelFailTask(task);
					adapter.notifyDataSetChanged();
				} else {
					UploadCenter.getInstance().cancelTask(task);
				}
			}

			@Override
			public void onRefreshClick(View view) {
				// A tap is ignored while any refresh is running.
				if (!refreshing) {
					// Set before the request so the result's stopRefreshAnimation both stops the
					// spin and clears the flag.
					refreshing = true;
					view.startAnimation(AnimationUtils.loadAnimation(VideoManagerActivity.this, R.anim.btn_fresh_anim));
					refreshList(view);
				}
			}
		});

		UploadCenter.getInstance().addUplaodTaskStateListener(this);
		updateLoginHeader();
		avatarView.get().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the pending share means a login started from the avatar never triggers
				// the after-reload share in handler case 3.
				pendingShareBean = null;
				// Logged out opens login with the login listener detached; while logging in only a
				// toast is shown; a logged-in user with a uid opens user info; otherwise login
				// again.
				if (loginType == LoginPreferences.LoginTypeEnum.Exit.getCode()) {
					if (LoginModule.getInstance() != null) {
						LoginModule.getInstance().setSecondaryListener(null);
					}
					JActivityUtils.startActivityForResult(VideoManagerActivity.this, LoginActivity.class, requestShare);
				} else if (LoginModule.getStatus().getCode() == LoginModule.LoginStatusEnum.Logining.getCode()) {
					Toast.makeText(VideoManagerActivity.this, "登录中", Toast.LENGTH_SHORT).show();
				} else {
					if (LiveApp.getInstance().getUserInfo().getUid() != null && !"".equals(LiveApp.getInstance().getUserInfo().getUid())) {
						JActivityUtils.startActivityForResult(VideoManagerActivity.this, UserInfoActivity.class, requestShare);
					} else {
						if (LoginModule.getInstance() != null) {
							LoginModule.getInstance().setSecondaryListener(null);
						}
						JActivityUtils.startActivityForResult(VideoManagerActivity.this, LoginActivity.class, requestShare);
					}
				}
			}
		});

	}

	private void deleteVideo(String id, String uid) {
		// The progress dialog stays up until the handler dismisses it: on a null delete reply, or
		// in case 3 after the follow-up list reload.
		progressDialog = ProgressDialog.show(VideoManagerActivity.this, null, "删除中,请稍候...");
		ObjectMapper objectMapper = new ObjectMapper();
		VideoDelClientBean videoDelClientBean = new VideoDelClientBean();
		videoDelClientBean.setId(id);
		videoDelClientBean.setUid(uid);
		try {
			// The body is the JSON form of the id and uid bean as written by Jackson; the reply
			// arrives as msgDeleteResult.
			new JHttpPostThread(handler, msgDeleteResult, objectMapper.writeValueAsString(videoDelClientBean), "http://video-api.example:80/video/del").start();
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}

	private void refreshList(final View refreshView) {
		// The path is chosen by whether a uid is present rather than by loginType. The refresh
		// view rides along in the message so its animation can be stopped when the result is
		// handled.
		if (LiveApp.getInstance().getUserInfo().getUid() != null && !"".equals(LiveApp.getInstance().getUserInfo().getUid())) {
			String url = JHttpUtil.buildPageUrl("http://video-api.example:80/video/list", LiveApp.getInstance().getUserInfo().getUid(), 1, 100);
			new JHttpGetThread(handler, msgListLoaded, url, refreshView).start();
		} else {
			new Thread() {
				public void run() {
					super.run();
					loadNativeVideos();
					sortNativeVideos();
					buildDisplayList();
					Message message = new Message();
					message.what = msgLocalRefresh;
					message.obj = refreshView;
					handler.sendMessage(message);
				}
			}.start();
		}
	}

	private void shareVideo(VideoManagerListItemBean bean) {
		// Re-reads the stored login type. Logged out, unlogged or failed logins open the login
		// screen; a later result with code 2 reloads the list and then shares pendingShareBean.
		loginType = LoginPreferences.getInt("lastType", LoginPreferences.LoginTypeEnum.Exit.getCode());
		if (loginType == LoginPreferences.LoginTypeEnum.Exit.getCode()) {
			JActivityUtils.startActivityForResult(this, LoginActivity.class, requestShare);
		} else if (LoginModule.LoginStatusEnum.UnLogin.getCode() == LoginModule.getStatus().getCode()
				|| LoginModule.LoginStatusEnum.LoginFail.getCode() == LoginModule.getStatus().getCode()) {
			JActivityUtils.startActivityForResult(this, LoginActivity.class, requestShare);
		} else if (LoginModule.LoginStatusEnum.Logining.getCode() == LoginModule.getStatus().getCode()) {
			Toast.makeText(this, "登录中...", Toast.LENGTH_SHORT).show();
		} else if (bean.getVideoUploadType() == VideoTypeEnum.Uploaded) {
			File imgCache = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ImgCach");
			if (!imgCache.exists()) {
				imgCache.mkdirs();
			}
			if (bean.isNative()) {
				// Sharing a video removes it from the unshared set and decrements the tip count,
				// never below zero, then broadcasts the tip action.
				if (LiveApp.getInstance().getUnsharedVideos().contains(bean.getVideoFile().name())) {
					LiveApp.getInstance().getUnsharedVideos().remove(bean.getVideoFile().name());
					int count = LiveApp.getInstance().getShareTipCount();
					if (count > 0) {
						count--;
					}
					LiveApp.getInstance().setShareTipCount(count);
                    Intent intent = new Intent("com.duowan.live.sharetip.receiver");
                    LiveApp.getInstance().sendBroadcast(intent);
				}
				// The thumbnail name comes from the video name, e.g. "20150312093005.mp4" becomes
				// "20150312093005_1.jpg"; it is generated once in the cache directory and reused
				// afterwards.
				String path = bean.getVideoFile().name().replaceAll(".mp4", "_1.jpg");
				String imgPath = imgCache.getAbsolutePath() + "/" + path;
				if(!new File(imgPath).exists()) {
					Utils.saveBitmap(ThumbnailUtils.createVideoThumbnail(bean.getVideoFile().path(), MediaStore.Images.Thumbnails.MINI_KIND), imgCache, path,
							Bitmap.CompressFormat.JPEG);
				}
				showShareDialog(this, "http://video-cdn.example/" + bean.getVideoFile().name(), imgPath);
			} else {
				// Remote rows use the file the image cache maps to the row's thumbnail URL.
				FileCache fileCache = new FileCache(LiveApp.getInstance().getApplicationContext());
				File file = fileCache.getFile(bean.getImageURL());
				showShareDialog(this, "http://video-cdn.example/" + bean.getServerFileName(), file.getAbsolutePath());
			}
		} else {
			JLog.info(Developer.Elileo, "界面中分享按钮");
			queueUpload(bean.getVideoFile().path(), bean.getVideoTimeLen());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == requestShare) {
			switch (resultCode) {
			// Code 2 marks a reload with a share afterwards and clears serverLoading so that
			// onResume, which runs after this callback, sends a fresh list request. It also
			// empties the unshared set and tip count and updates the header.
			case 2:
				shareAfterReload = true;
				needsReload = true;
				serverLoading = false;
				LiveApp.getInstance().getUnsharedVideos().clear();
				LiveApp.getInstance().setShareTipCount(0);
                Intent intent = new Intent("com.duowan.live.sharetip.receiver");
                LiveApp.getInstance().sendBroadcast(intent);
				updateLoginHeader();
				break;
			case 3:
				// Code 3 refreshes the nick and, when the updateAvatar extra is true, reloads the
				// avatar from the HD logo unless that is an empty string.
				nickView.get().setText(LiveApp.getInstance().getUserInfo().getNick());
				boolean flag = data.getBooleanExtra("updateAvatar", false);
				if (flag) {
					if ("".equals(LiveApp.getInstance().getUserInfo().getHdLogo144())) {
						avatarView.get().loadImage(LiveApp.getInstance().getUserInfo().getCustomLogo(), R.drawable.icon_portrait_default, false);
					} else {
						avatarView.get().loadImage(LiveApp.getInstance().getUserInfo().getHdLogo144(), R.drawable.icon_portrait_default, false);
					}
				}
				break;
			}
		}
	}

	private void updateLoginHeader() {
		// Login-type users with a nick get their nick and an avatar from the HD logo or, when that
		// is empty, the custom logo. Third-party users with a uid get a stored avatar fallback.
		// Everyone else gets the prompt, and all uploads are stopped.
		loginType = LoginPreferences.getInt("lastType", LoginPreferences.LoginTypeEnum.Exit.getCode());
		if (loginType == LoginPreferences.LoginTypeEnum.Login.getCode()) {
			String nickName = LiveApp.getInstance().getUserInfo().getNick();
			if (nickName != null && !"".equals(nickName)) {
				nickView.get().setText(nickName);
				if ("".equals(LiveApp.getInstance().getUserInfo().getHdLogo144())) {
					JLog.info(Developer.Elileo, "user avatar：" + LiveApp.getInstance().getUserInfo().getCustomLogo());
					avatarView.get().loadImage(LiveApp.getInstance().getUserInfo().getCustomLogo(), R.drawable.icon_portrait_default, false);
				} else {
					JLog.info(Developer.Elileo, "user avatar：" + LiveApp.getInstance().getUserInfo().getHdLogo144());
					avatarView.get().loadImage(LiveApp.getInstance().getUserInfo().getHdLogo144(), R.drawable.icon_portrait_default, false);
				}
			} else {
				nickView.get().setText(R.string.action_login_tip);
				avatarView.get().setImageResource(R.drawable.icon_portrait_default);
			}
		} else if (loginType == LoginPreferences.LoginTypeEnum.ThirdLogin.getCode()) {
			if (LiveApp.getInstance().getUserInfo().getUid() != null && !"".equals(LiveApp.getInstance().getUserInfo().getUid())) {
				nickView.get().setText(LiveApp.getInstance().getUserInfo().getNick());
				if ("".equals(LiveApp.getInstance().getUserInfo().getHdLogo144())) {
					avatarView.get().loadImage(LoginPreferences.getString("lastThirdAvatar", ""), R.drawable.icon_portrait_default, true);
				} else {
					avatarView.get().loadImage(LiveApp.getInstance().getUserInfo().getHdLogo144(), R.drawable.icon_portrait_default, true);
				}
			} else {
				nickView.get().setText(R.string.action_login_tip);
				avatarView.get().setImageResource(R.drawable.icon_portrait_default);
			}
		} else {
			nickView.get().setText(R.string.action_login_tip);
			avatarView.get().setImageResource(R.drawable.icon_portrait_default);
			UploadCenter.getInstance().stopAll();
		}
	}

	private void loadNativeVideos() {
		// Runs on worker threads and rebuilds videoFiles, nativeItems and recordDates from scratch
		// on each call.
		videoFiles.clear();
		File dir = new File(Utils.getMoviesDirectory(getApplicationContext()));
		File[] files = dir.listFiles(new VideoFileFilter());
		if (files != null) {
			// newest first
			Arrays.sort(files, new Comparator<Object>() {
				@Override
				public int compare(Object o1, Object o2) {
					File file1 = (File) o1;
					File file2 = (File) o2;
					return compareFiles(file1, file2);
				}

				int compareFiles(File file1, File file2) {
					return Long.valueOf(file2.lastModified()).compareTo(Long.valueOf(file1.lastModified()));
				}
			});
			List<File> fileLst = Arrays.asList(files);
			for (int i = 0; i < videoFiles.size(); i++) {
				if (!fileLst.contains(videoFiles.get(i).file)) {
					videoFiles.remove(i--);
				}
			}
			// Adds a VideoFile per listed file, skipping any that equals one already present.
			for (int i = 0; i < fileLst.size(); i++) {
				VideoFile videoFile = new VideoFile(fileLst.get(i), false);
				if (!videoFiles.contains(videoFile)) {
					videoFiles.add(videoFile);
				}
			}
		} else {
			videoFiles.clear();
		}
		nativeItems.clear();
		recordDates.clear();
		for (int i = 0; i < videoFiles.size(); i++) {
			VideoFile videoFile = videoFiles.get(i);
			VideoManagerListItemBean bean = new VideoManagerListItemBean();
			MediaPlayer mediaPlayer = null;
			try {
				// file names carry the recording time
				Date recordTime = new SimpleDateFormat("yyyyMMddHHmmss").parse(videoFile.file.getName().split("\\.")[0]);
				// The part before the first dot is parsed as yyyyMMddHHmmss; e.g.
				// "20150312093005.mp4" gives date 2015年3月12日, time 09:30:05, and sortTime in epoch
				// milliseconds. A name that fails to parse, or a file MediaPlayer cannot prepare,
				// is skipped by the continue below.
				bean.setSortTime(recordTime.getTime());
				String str1 = new SimpleDateFormat("yyyy年M月d日").format(recordTime);
				bean.setVideoFile(videoFile);
				bean.setVideoRecordDate(str1);
				String str2 = new SimpleDateFormat("HH:mm:ss").format(recordTime);
				bean.setVideoRecordTime(str2);
				bean.setVideoLength(Utils.formatSize(videoFile.size()));
				// MediaPlayer is prepared synchronously only to read the duration, and is released
				// on both the success and the failure path.
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDataSource(videoFile.path());
				mediaPlayer.prepare();
				long duration = mediaPlayer.getDuration();
				// 3,600,000 ms or more uses the hours formatter; 3,599,999 ms uses the
				// minutes-and-seconds one.
				if (duration >= 60 * 60 * 1000) {
					bean.setVideoTimeLen("" + JTimeUtils.formatHoursMinutesSeconds(duration));
				} else {
					bean.setVideoTimeLen("" + JTimeUtils.formatMinutesSeconds(duration));
				}
				mediaPlayer.reset();
				mediaPlayer.release();
			} catch (Exception e) {
				e.printStackTrace();
				if (mediaPlayer != null) {
					mediaPlayer.release();
				}
				JLog.error(Developer.Elileo, "nativeViedoFile(): nativeFresh " + nativeLoading + " serverFresh " + serverLoading, e);
				continue;
			}
			bean.setVideoUploadType(VideoTypeEnum.Unupload);
			// Rows whose length text is exactly "00:00" are left out of the list.
			if (!bean.getVideoTimeLen().equals("00:00")) {
				nativeItems.add(bean);
			}
		}
	}

	private void buildDisplayList() {
		// Expects nativeItems already sorted, since a header is added whenever the date differs
		// from the previous row. Example: dates [D1, D1, D2] give [D1, b1, b2, D2, b3] and add D1
		// and D2 to recordDates. It also refreshes each local row's unshare flag.
		this.groupedItems.clear();
		String lastDate = "";
		for (int i = 0; i < nativeItems.size(); i++) {
			VideoManagerListItemBean bean = (VideoManagerListItemBean) nativeItems.get(i);
			if (bean.isNative()) {
				if (LiveApp.getInstance().getUnsharedVideos().contains(bean.getVideoFile().name())) {
					bean.setUnshareFlag(true);
				} else {
					bean.setUnshareFlag(false);
				}
			}
			String str1 = bean.getVideoRecordDate();
			if (!lastDate.equals(str1)) {
				groupedItems.add(str1);
				recordDates.add(str1);
			}
			groupedItems.add(bean);
			lastDate = str1;
		}
	}

	private void sortNativeVideos() {
		Collections.sort(nativeItems, new Comparator<Object>() {
			@Override
			public int compare(Object lhs, Object rhs) {
				VideoManagerListItemBean item1 = (VideoManagerListItemBean) lhs;
				VideoManagerListItemBean item2 = (VideoManagerListItemBean) rhs;
				// Long.compareTo orders by descending sortTime without the overflow a subtraction
				// cast to int could give.
				return Long.valueOf(item2.getSortTime()).compareTo(Long.valueOf(item1.getSortTime()));
			}
		});
	}

	private static class VideoFileFilter implements FilenameFilter {
		@Override
		public boolean accept(File dir, String filename) {
			// Locale.US keeps the lowercasing independent of the device locale, so ".MP4" matches
			// too.
			return filename.toLowerCase(Locale.US).endsWith(".mp4");
		}
	}

	private boolean queueUpload(final String path, final String timeLen) {
		// Hands the path and its length text to UploadCenter; the result is always true.
		UploadCenter.getInstance().addVideoTask(path, timeLen);
		return true;
	}

	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply carries its text under "result"; null means the request got no response.
			Bundle data = msg.getData();
			final String result = data.getString("result");
			switch (msg.what) {
			case msgListLoaded:
				// Marks a list load as in progress until the merge is published or an error is
				// shown.
				serverLoading = true;
				final View refreshView2 = (View) msg.obj;
				if (result == null) {
					dismissProgress();
					showLoadingView(false);
					stopRefreshAnimation(refreshView2);
					JToast.showText(getString(R.string.action_network_error));
					serverLoading = false;
				} else {
					serverItems.clear();
					ObjectMapper objectMapper = new ObjectMapper();
					VideoListServerBean serverBean;
					try {
						serverBean = objectMapper.readValue(result, VideoListServerBean.class);
						// Only code "0" is merged. Any other code, or a parse exception, shows the
						// server error and resets the loading state.
						if ("0".equals(serverBean.getCode())) {
							new Thread() {
								public void run() {
									super.run();
									loadNativeVideos();
									VideoListBean videoListBean = serverBean.getData();
									if(serverVideos != null) {
										serverVideos.clear();
									}
									serverVideos = videoListBean.getItems();
									if(serverVideos != null) {
										VideoAddClientBean serverBean;
										VideoManagerListItemBean webBean;
										for (int i = 0; i < serverVideos.size(); i++) {
											serverBean = serverVideos.get(i);
											// If the server already has the pending share's file,
											// the bean is marked native and uploaded, so the
											// after-reload share shows the dialog instead of
											// uploading again.
											if(pendingShareBean != null && pendingShareBean.getVideoFile() != null && serverBean.getFilename().equals(pendingShareBean.getVideoFile().name())) {
												pendingShareBean.setNative(true);
												pendingShareBean.setVideoUploadType(VideoTypeEnum.Uploaded);
											}
											boolean inList = false;
											// A local row with the same file name takes the server
											// id and uid and becomes Uploaded; otherwise a
											// remote-only bean is built.
											for (int j = 0; j < nativeItems.size(); j++) {
												if (nativeItems.get(j) instanceof VideoManagerListItemBean) {
													VideoManagerListItemBean item = (VideoManagerListItemBean) nativeItems.get(j);
													if (item.getVideoFile() != null && item.getVideoFile().name() != null
															&& serverBean.getFilename() != null && serverBean.getFilename().equals(item.getVideoFile().name())) {
														item.setVideoUploadType(VideoTypeEnum.Uploaded);
														item.setId(serverBean.getId());
														item.setUid(serverBean.getUid());
														inList = true;
														break;
													}
												}
											}
											if (!inList) {
												webBean = new VideoManagerListItemBean();
												webBean.setNative(false);
												webBean.setServerFileName(serverBean.getFilename());
												webBean.setVideoUploadType(VideoTypeEnum.Uploaded);
												// Upload time arrives in seconds, e.g. "1420070400"
												// becomes 1,420,070,400,000 ms for sorting and for
												// the date and time text.
												webBean.setSortTime(Long.parseLong(serverBean.getUploadtime()) * 1000L);
												Date recordTime = new Date(Long.parseLong(serverBean.getUploadtime()) * 1000L);
												String str1 = new SimpleDateFormat("yyyy年M月d日").format(recordTime);
												webBean.setVideoRecordDate(str1);
												String str2 = new SimpleDateFormat("HH:mm:ss").format(recordTime);
												webBean.setVideoRecordTime(str2);
												webBean.setImageURL("http://video-cdn.example/" + serverBean.getFilename().replaceAll(".mp4", "_1.jpg"));
												webBean.setId(serverBean.getId());
												webBean.setUid(serverBean.getUid());
												// Video length is in seconds, e.g. "75" gives 75,000
												// ms, which is under an hour, so the minutes
												// formatter is used.
												long duration = Long.parseLong(serverBean.getVideolen()) * 1000L;
												if (duration >= 60 * 60 * 1000) {
													webBean.setVideoTimeLen("" + JTimeUtils.formatHoursMinutesSeconds(duration));
												} else {
													webBean.setVideoTimeLen("" + JTimeUtils.formatMinutesSeconds(duration));
												}
												serverItems.add(webBean);
											}
										}
									}
									// Appending before sorting interleaves remote and local rows
									// by time under shared date headers.
									nativeItems.addAll(serverItems);
									sortNativeVideos();
									buildDisplayList();
									JLog.info(Developer.Elileo, "showObjects number: "
											+ (showObjects == null ? 0 : showObjects.size()));
									// resume uploads that did not finish
									List fileList = Properties.fileInfoKeys.getValue();
									if (fileList != null) {
										JLog.info(Developer.Elileo, "upload fileInfo num: " + fileList.size());
										for (int i = 0; i < fileList.size(); i++) {
											FileInfo fileInfo = (FileInfo) fileList.get(i);
											// Each stored file info whose fileFlags is not 100
											// marks the matching local row as Uploading, attaches
											// the existing task from the task map if present, and
											// queues the file again by its stored fileName.
											if (fileInfo.fileFlags != 100) {
												for (int j = 0; j < groupedItems.size(); j++) {
													if (groupedItems.get(j) instanceof VideoManagerListItemBean) {
														VideoManagerListItemBean item = (VideoManagerListItemBean) groupedItems.get(j);
														if (item.isNative() && fileInfo.fileId.equals(item.getVideoFile().name())) {
															item.setVideoUploadType(VideoTypeEnum.Uploading);
															if (UploadCenter.getInstance().getmTaskMap() != null
																	&& UploadCenter.getInstance().getmTaskMap().containsKey(fileInfo.fileId)
																	&& UploadCenter.getInstance().getmTaskMap().get(fileInfo.fileId) != null) {
																item.setUploadTask(UploadCenter.getInstance().getmTaskMap().get(fileInfo.fileId));
															}
															queueUpload(fileInfo.fileName, item.getVideoTimeLen());
														}
													}
												}
											}
										}
									}
			        				// Posts the literal 3 with the refresh view so the merged list
			        				// is published on the main thread.
			        				Message message = new Message();
			        				message.what = 3;
			        				message.obj = refreshView2;
			        				handler.sendMessage(message);
								}
							}.start();
						} else {
							dismissProgress();
							showLoadingView(false);
							stopRefreshAnimation(refreshView2);
							JToast.showText(getString(R.string.action_server_error));
							serverLoading = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						dismissProgress();
						showLoadingView(false);
						stopRefreshAnimation(refreshView2);
						JToast.showText(getString(R.string.action_server_error));
						serverLoading = false;
					}
				}
				break;
			case msgDeleteResult:
				// The delete reply text is not inspected: any non-null reply reloads the list, and
				// case 3 of that reload dismisses the progress dialog.
				if (result == null) {
					dismissProgress();
					JToast.showText(getString(R.string.action_network_error));
				} else {
					String url = JHttpUtil.buildPageUrl("http://video-api.example:80/video/list", LiveApp.getInstance().getUserInfo().getUid(), 1, 100);
					new JHttpGetThread(handler, msgListLoaded, url).start();
				}
				break;
			case msgLocalRefresh:
				// Publishes the local scan: groupedItems is copied into showObjects here on the
				// main thread before notifying the adapter.
				final View refreshView1 = (View) msg.obj;
				stopRefreshAnimation(refreshView1);
				showLoadingView(false);
				nativeLoading = false;
				showObjects.clear();
				for (Object o : groupedItems) {
					showObjects.add(o);
				}
				adapter.notifyDataSetChanged();
				break;
			case 3:
				// Publishes the server merge, clears serverLoading, and runs the share deferred by
				// a login result if a pending bean remains.
				View loadedView = (View) msg.obj;
				dismissProgress();
				showObjects.clear();
				for (Object o : groupedItems) {
					showObjects.add(o);
				}
				showLoadingView(false);
				stopRefreshAnimation(loadedView);
				adapter.notifyDataSetChanged();
				serverLoading = false;
				if(shareAfterReload) {
					shareAfterReload = false;
					if(pendingShareBean != null) {
						shareVideo(pendingShareBean);
					}
				}
				break;
			}
		}
	}

	private void stopRefreshAnimation(View v) {
		// Clears refreshing even when the view is null, as it is for reloads not started by the
		// refresh button.
		refreshing = false;
		if (v != null && v.getAnimation() != null) {
			v.clearAnimation();
		}
	}

	private void showLoadingView(boolean show) {
		if (show) {
			loadingView.get().setVisibility(View.VISIBLE);
			listView.get().setVisibility(View.GONE);
		} else {
			loadingView.get().setVisibility(View.GONE);
			listView.get().setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onUploadStateChanged() {
	}

	@Override
	public void onUploadFailed(UploadTask task, int state) {
		if (task != null) {
			// State 407 gets a message saying the upload will be retried automatically; any other
			// state asks the user to upload again.
			if (state == 407) {
				JToast.showText(task.getName() + "上传失败, 马上自动上传");
			} else {
				JToast.showText(task.getName() + "上传失败, 请重新上传");
			}
		}
	}

	@Override
	public void onUploadSucceed(UploadTask task) {
		// Every local row matching the task's name becomes Uploaded. The redraw and the share run
		// on the UI thread, and the share only while resumed, so a finished upload never opens the
		// share dialog behind another screen.
		for (int i = 0; i < showObjects.size(); i++) {
			if (showObjects.get(i) instanceof VideoManagerListItemBean) {
				final VideoManagerListItemBean item = (VideoManagerListItemBean) showObjects.get(i);
				if (item.isNative() && task.getName().equals(item.getVideoFile().name())) {
					item.setVideoUploadType(VideoTypeEnum.Uploaded);
					JUI.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							adapter.notifyDataSetChanged();
							if (resumed) {
								shareVideo(item);
							}
						}
					});
				}
			}
		}
	}

	@Override
	public void onUploadProgress(UploadTask task) {
	}

	private void showShareDialog(Context context, final String url, String filePath) {
		// Only one dialog opens per resume until onResume sets shareEnabled again; the text is the
		// share message followed by the URL, and each share is reported as a VideoShare event.
		if (shareEnabled) {
			shareEnabled = false;
			OnekeyShare oks = new OnekeyShare();
			oks.setNotification(R.drawable.icon_app_small, context.getString(R.string.app_name));
			oks.setTitle(context.getString(R.string.vu_share_tile));
			oks.setTitleUrl(url);
			oks.setText(context.getString(R.string.vu_share_content) + url);
			oks.setImagePath(filePath);
			oks.setUrl(url);
			oks.setComment(context.getString(R.string.share));
			oks.setSite(context.getString(R.string.app_name));
			oks.setSiteUrl(url);
			oks.setSilent(false);
			oks.disableSSOWhenAuthorize();
			oks.show(context);
			JReport.reportEventWithLabel("VideoShare", "url:" + url);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with initSDK in onCreateContentView and detaches the login listener.
		ShareSDK.stopSDK(LiveApp.getInstance().getApplicationContext());
		if(LoginModule.getInstance() != null) {
			LoginModule.getInstance().setSecondaryListener(null);
		}
	}

	@Override
	public void onUploadStateChanged(UploadTask task) {
		// Any upload state change drops the pending share, so a later reload does not share that
		// row again.
		if(pendingShareBean != null) {
			pendingShareBean = null;
		}
		for (int i = 0; i < showObjects.size(); i++) {
			if (showObjects.get(i) instanceof VideoManagerListItemBean) {
				final VideoManagerListItemBean item = (VideoManagerListItemBean) showObjects.get(i);
				if (item.isNative() && task.getName().equals(item.getVideoFile().name())) {
					// A matching local row shows Unupload when logged out and Uploading otherwise;
					// it takes the task so its buttons act on it, and the redraw is posted to the
					// UI thread.
					if (LoginPreferences.getInt("lastType", LoginPreferences.LoginTypeEnum.Exit.getCode()) == LoginPreferences.LoginTypeEnum.Exit.getCode()) {
						item.setVideoUploadType(VideoTypeEnum.Unupload);
					} else {
						item.setVideoUploadType(VideoTypeEnum.Uploading);
					}
					item.setUploadTask(task);
					JLog.info(Developer.Elileo, "界面更新信息： " + item.getVideoUploadType().getValue() + " " + task.mState + " uploadType: " + item.getVideoUploadType().getValue());
					JUI.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							adapter.notifyDataSetChanged();
						}
					});
				}
			}
		}
	}

	private void dismissProgress() {
		// The reference is nulled after dismissal, so repeated calls do nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onSuccess() {
		// Login success and failure both refresh the header on the UI thread and, while resumed
		// and idle, reload the list.
		JUI.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateLoginHeader();
				if (resumed) {
					JLog.info(Developer.Elileo, "loginsuccess fresh data");
					if (!refreshing) {
						refreshing = true;
						refreshList(null);
					}
				}
			}
		});
	}

	@Override
	public void onError2(String strError) {
		// Same as onSuccess: the header is refreshed for the new login state and the list reloads
		// only if visible and no refresh is running.
		JUI.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateLoginHeader();
				if (resumed) {
					JLog.info(Developer.Elileo, "loginfail fresh data");
					if (!refreshing) {
						refreshing = true;
						refreshList(null);
					}
				}
			}
		});
	}

}
