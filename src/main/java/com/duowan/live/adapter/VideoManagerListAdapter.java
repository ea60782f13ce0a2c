/*
 * Binds a list that mixes two kinds of entries: String section titles and VideoManagerListItemBean
 * video rows. Each row shows its video's upload, share or play state. getView checks the runtime
 * type of each entry and picks one of three row layouts. A title at position 0 gets a refresh
 * button. Row views are reused through view-holder tags set in the three init methods. Button
 * clicks first change the row's own widgets right away, then report the action through the
 * VideoPlayClick callback, which the caller installs with setVideoPlayClick. Upload status is read
 * from the bean's upload task each time the row is bound.
 */
package com.duowan.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.live.LiveApp;
import com.duowan.live.R;
import com.duowan.live.adapter.VideoManagerListItemBean.VideoTypeEnum;
import com.duowan.live.adapter.asyncpic.ImageLoader;
import com.duowan.live.base.CustomProgressBar;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.common.JToast;
import com.duowan.live.http.JHttpUtil;
import com.duowan.live.module.LoginModule;

import java.util.List;

/**
 * Built with layout resource 0, because every row is inflated by the init methods below and never
 * by the base class.
 */
public class VideoManagerListAdapter extends ArrayAdapter<Object> {

	/**
	 * Mixed list in display order: String entries are section titles and every other entry is cast
	 * to VideoManagerListItemBean in getView.
	 */
	private List<Object> listObjects = null;// item对象
	/**
	 * Entries that isEnabled treats as non-clickable; they are matched against listObjects by
	 * equals, not by index.
	 */
	private List<Object> listTag = null;//标题对象
	private Context context;// adapter的父Context
	/**
	 * Row listeners are attached only while this is non-null, so it must be set before rows are
	 * bound.
	 */
	private VideoPlayClick videoPlayClick = null;// 视频播放按钮事件
	/**
	 * Loads each video row's preview picture into its ImageView at the end of getView.
	 */
	public ImageLoader imageLoader;// 图片加载对象

	/**
	 * @param context
	 *            Adapter的父Context
	 * @param listObjects
	 *            item的数据
	 * @param listTag
	 *            标题的数据
	 */
	public VideoManagerListAdapter(Context context, List<Object> listObjects,
			List<Object> listTag) {

		// The same list object is handed to the base class and kept in listObjects, so getCount
		// and getItem read the list the caller passed in.
		super(context, 0, listObjects);
		this.listObjects = listObjects;
		this.listTag = listTag;
		this.context = context;
		// Built with the application context, while the adapter's own context is still used for
		// resources and the Activity cast.
		imageLoader = new ImageLoader(context.getApplicationContext());// 初始化
	}

	/**
	 * Affects only rows bound after this call; rows already on screen keep the listeners from
	 * their last bind.
	 */
	public void setVideoPlayClick(VideoPlayClick videoPlayClick) {
		this.videoPlayClick = videoPlayClick;// 初始化事件
	}

	@Override
	public int getCount() {

		// A null list is treated as empty, so the list shows no rows instead of failing.
		return this.listObjects == null ? 0 : this.listObjects.size();
	}

	@Override
	public Object getItem(int position) {

		return listObjects.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The id is just the position, so ids shift when entries are inserted or removed.
		return position;
	}

	@Override
	public boolean isEnabled(int position) {

		// 将标题项设置为不可用，这样将不触发Item点击
		if (listTag.contains(getItem(position))) {
			// A title entry found in listTag is disabled, so tapping it fires no item click.
			return false;
		}
		return super.isEnabled(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The entry's runtime type picks the layout: String becomes a header and anything else is
		// cast to a video bean.
		Object listItem = listObjects.get(position);

		if (listItem instanceof String) {// 如果是标题，转化tag
			// Only a title at index 0 gets the refresh header; titles anywhere else use the plain
			// header layout.
			if (position == 0) {// 第一项，带刷新
				ViewFirstTitle vht;
				if (convertView == null) {
					vht = new ViewFirstTitle();
					convertView = initConvertFirstTitleView(vht, convertView);
				} else {
					// A recycled view may belong to another row kind, so its tag is checked and a
					// fresh view is inflated when the type does not match.
					if (convertView.getTag() instanceof ViewFirstTitle)
						vht = (ViewFirstTitle) convertView.getTag();
					else {
						vht = new ViewFirstTitle();
						convertView = initConvertFirstTitleView(vht,
								convertView);

					}
				}
				vht.headerTimeTv.setText((String) listItem);
				// The refresh button itself is passed to onRefreshClick, so the callback can act
				// on that widget.
				if (videoPlayClick != null) {
					final ViewFirstTitle firstTitle = vht;
					vht.freshIb.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							videoPlayClick
									.onRefreshClick(firstTitle.freshIb);// 刷新视频列表

						}

					});
				}
			} else {// 不需刷新的标题
				ViewTitle vht;
				if (convertView == null) {
					vht = new ViewTitle();
					convertView = initConvertTitleView(vht, convertView);
				} else {
					if (convertView.getTag() instanceof ViewTitle)
						vht = (ViewTitle) convertView.getTag();
					else {
						vht = new ViewTitle();
						convertView = initConvertTitleView(vht, convertView);
					}
				}
				vht.headerTimeTv.setText((String) listItem);
			}

		} else {// 如果是item转化tag

			// A non-String entry that is not a VideoManagerListItemBean would throw
			// ClassCastException here.
			final VideoManagerListItemBean vmItemBean = ((VideoManagerListItemBean) (listItem));
			final ViewTag vht;
			if (convertView == null) {
				vht = new ViewTag();
				convertView = initConvertView(vht, convertView);
			} else {
				Object tag = convertView.getTag();
				// Same reuse rule as the title rows: only a ViewTag-tagged view is rebound; any
				// other view is replaced by a newly inflated item view.
				if (tag instanceof ViewTag)
					vht = (ViewTag) tag;
				else {
					vht = new ViewTag();
					convertView = initConvertView(vht, convertView);
				}
			}
			// 视频预览截图播放时长
			if (vmItemBean.getVideoLength() != null
					&& !"".equals(vmItemBean.getVideoLength())) {
				vht.videoLengthTv.setVisibility(View.VISIBLE);
				vht.videoLengthTv.setText(vmItemBean.getVideoLength());
			} else {
				vht.videoLengthTv.setVisibility(View.GONE);
			}
			// The record time is inserted into the video_uploaded_show_time format string.
			vht.recordTimeTv.setText(String.format(
					context.getString(R.string.video_uploaded_show_time),
					vmItemBean.getVideoRecordTime()));// item时间
			vht.videoTimeLenTv.setText(vmItemBean.getVideoTimeLen());// 视频的长度
			// Re-enabled on every bind, because a share click on a reused row disables this
			// button.
			vht.videoShareBtn.setEnabled(true);
			// Not yet uploaded: the progress overlay is hidden and reset to 0% with the normal
			// drawable, so a reused row shows no leftover progress.
			if (vmItemBean.getVideoUploadType() == VideoTypeEnum.Unupload) { // 待上传

				vht.videoUploadRl.setVisibility(View.GONE);// 隐藏上传进度显示
				vht.videoUploadFlagTv.setVisibility(View.GONE);
				vht.videoShareBtn.setVisibility(View.VISIBLE);// 显示分享按钮
				vht.videoUploadPb.setProgress(0);// 上传进度条
				vht.videoUploadPb.setProgressDrawable(context.getResources()
						.getDrawable(R.drawable.download_progressbar_style));
				vht.videoUploadState.setText(context.getResources().getString(
						R.string.action_uploadwait_tips));// 等待中
				vht.videoUploadPbTip.setTextColor(context.getResources()
						.getColor(R.color.color_pb_start));
				vht.videoUploadPbTip
						.setText(context
								.getString(R.string.video_uploading_title) + "0"
								+ "%");// 上传进度
				vht.unShareRl.setVisibility(View.GONE);// 隐藏未分享提示
				vht.videoPlayIb.setVisibility(View.VISIBLE);
			} else if (vmItemBean.getVideoUploadType() == VideoTypeEnum.Uploading) { // 上传中

				// Uploading state: the share button is hidden and all three control buttons are
				// enabled before the task's own state refines them.
				vht.videoShareBtn.setVisibility(View.GONE);
				vht.unShareRl.setVisibility(View.GONE);// 隐藏未分享提示
				vht.videoPlayIb.setVisibility(View.VISIBLE);
				vht.cancelUploadIB.setEnabled(true);// 取消按钮可用
				vht.restartUploadIB.setEnabled(true);// 重新按钮可用
				vht.stopUploadIB.setEnabled(true);// 上传中的暂停按钮
				vht.videoUploadFlagTv.setVisibility(View.GONE);
				vht.videoUploadRl.setVisibility(View.VISIBLE);// 显示上传进度显示
				vht.videoUploadState.setText(context.getResources().getString(
						R.string.action_uploadwait_tips));
				// No upload task yet means the upload has not started, so the null branch below
				// shows a waiting look at 0%.
				if (vmItemBean.getUploadTask() != null) {
					JLog.log(Developer.Elileo,
							"viewItem: "
									+ vmItemBean.getVideoFile().name()
									+ " "
									+ vmItemBean.getUploadTask().mState);// 打印上传状态

					// A cancelled task hides the overlay and shows the share button again, while
					// the progress bar and text still hold the task's last percentage.
					if (vmItemBean.getUploadTask().isCancel()) {// 取消了的话
						vht.videoUploadRl.setVisibility(View.GONE);// 隐藏上传进度显示
						vht.videoShareBtn.setVisibility(View.VISIBLE);
						vht.videoUploadPbTip.setTextColor(context
								.getResources()
								.getColor(R.color.color_pb_start));
						vht.videoUploadPbTip.setText(context
								.getString(R.string.video_uploading_title)
								+ vmItemBean.getUploadTask().getProgeress()
								+ "%");// 显示上传进度
						vht.videoUploadPb.setProgress(vmItemBean
								.getUploadTask().getProgeress());
						vht.videoUploadPb.setProgressDrawable(context
								.getResources()
								.getDrawable(
										R.drawable.download_progressbar_style));
					} else {
						// The bar takes the task's raw progress value, which is also printed
						// followed by a percent sign.
						vht.videoUploadPb.setProgress(vmItemBean
								.getUploadTask().getProgeress());
						vht.videoShareBtn.setVisibility(View.GONE);
						// Waiting: the cancel button is hidden and disabled, and the row shows the
						// wait text with the task's progress.
						if (vmItemBean.getUploadTask().isWaiting()) {// 正在等待
							vht.cancelUploadIB.setVisibility(View.GONE);// 隐藏取消按钮
							vht.cancelUploadIB.setEnabled(false);// 取消按钮不可用
							vht.videoUploadPb.setProgressDrawable(context
									.getResources()
									.getDrawable(
											R.drawable.download_progressbar_style));

							vht.videoUploadState.setText(context
									.getResources()
									.getString(R.string.action_uploadwait_tips));
							vht.videoUploadPbTip
									.setTextColor(context.getResources()
											.getColor(R.color.color_pb_start));
							vht.videoUploadPbTip
									.setText(context
											.getString(R.string.video_uploading_title)
											+ vmItemBean.getUploadTask()
													.getProgeress()
											+ "%");
						} else if (vmItemBean.getUploadTask().isPaused()
								|| vmItemBean.getUploadTask().isFailed()) {// 暂停或出错
							// Paused and failed look the same: stop colour, pause drawable and the
							// stopped title instead of a percentage.
							vht.cancelUploadIB.setVisibility(View.VISIBLE);// 取消按钮可见
							vht.cancelUploadIB.setEnabled(true);// 取消按钮可用
							vht.videoUploadPbTip
									.setTextColor(context.getResources()
											.getColor(R.color.color_pb_stop));
							vht.videoUploadPbTip.setText(context
									.getString(R.string.video_uploading_stop_title));// 把进度显示为暂停
							vht.videoUploadPb.setProgressDrawable(context
									.getResources()
									.getDrawable(
											R.drawable.pause_progressbar_style));// 上传进度条变为暂停样式
							vht.videoUploadState.setText(context
									.getResources()
									.getString(R.string.action_uploadint_tips));
						} else {// 正常上传中
							// Running normally: cancel is available and the tip shows the live
							// percentage in the start colour.
							vht.cancelUploadIB.setVisibility(View.VISIBLE);// 取消可见
							vht.cancelUploadIB.setEnabled(true);// 取消可用
							vht.videoUploadPbTip
									.setTextColor(context.getResources()
											.getColor(R.color.color_pb_start));
							vht.videoUploadPbTip
									.setText(context
											.getString(R.string.video_uploading_title)
											+ vmItemBean.getUploadTask()
													.getProgeress()
											+ "%");// 显示上传进度
							vht.videoUploadPb.setProgressDrawable(context
									.getResources()
									.getDrawable(
											R.drawable.download_progressbar_style));
							vht.videoUploadState.setText(context
									.getResources()
									.getString(R.string.action_uploadint_tips));
						}
						// 处理停止按钮和重新按钮状态
						vht.stopUploadIB
								.setVisibility(vmItemBean.getUploadTask()
										.isUploading() ? View.VISIBLE
										: View.GONE);
						// Stop shows only while the task reports uploading, and restart only when
						// it is failed or paused. For example, a paused task shows restart and
						// hides stop.
						vht.restartUploadIB
								.setVisibility((vmItemBean.getUploadTask()
										.isFailed() || vmItemBean
										.getUploadTask().isPaused()) ? View.VISIBLE
										: View.GONE);
					}
				} else {
					// The cancel button stays visible here; its listener handles a null task by
					// resetting the row locally.
					vht.cancelUploadIB.setVisibility(View.VISIBLE);// 取消可见
					vht.videoUploadPb.setProgress(0);
					vht.videoUploadPb.setProgressDrawable(context
							.getResources().getDrawable(
									R.drawable.download_progressbar_style));
					vht.videoUploadState.setText(context.getResources()
							.getString(R.string.action_uploadwait_tips));
					vht.videoUploadPbTip.setTextColor(context.getResources()
							.getColor(R.color.color_pb_start));
					vht.videoUploadPbTip.setText(context
							.getString(R.string.video_uploading_title) + "0"
							+ "%");// 上传进度
				}

			} else {// 已上传

				// Any type other than Unupload or Uploading lands here and shows the uploaded
				// mark.
				vht.videoUploadFlagTv.setVisibility(View.VISIBLE);// 显示已上传标示
				vht.videoUploadRl.setVisibility(View.GONE);
				// With the unshare flag set, the unshare panel replaces both the share button and
				// the play button.
				if (vmItemBean.isUnshareFlag()) {// 已分享但真正状态未分享
					vht.unShareRl.setVisibility(View.VISIBLE);
					vht.videoShareBtn.setVisibility(View.GONE);
					vht.videoPlayIb.setVisibility(View.GONE);

				} else {// 真实已分享
					vht.unShareRl.setVisibility(View.GONE);
					vht.videoShareBtn.setVisibility(View.VISIBLE);
					vht.videoPlayIb.setVisibility(View.VISIBLE);
				}

			}

			// 添加事件监听
			if (videoPlayClick != null) {
				// Listeners are set again on every bind so that the bean and position they capture
				// match the current entry, not a recycled row's old one.
				vht.videoPlayIb.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Local videos pass their file path; other videos pass null to
						// onItemClick.
						if (vmItemBean.isNative()) {// 本地视频或者在线视频
							videoPlayClick.onItemClick(vmItemBean, position,//点击播放事件，区分本地视频或在线视频
									vmItemBean.getVideoFile().path());
						} else
							videoPlayClick
									.onItemClick(vmItemBean, position, null);
					}
				});
				// Gives the play button inside the unshare panel the same local-path or null rule
				// as the main play button.
				vht.unSharePlayBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (vmItemBean.isNative())//区分本地视频或者在线视频逻辑
							videoPlayClick.onItemClick(vmItemBean, position,
									vmItemBean.getVideoFile().path());
						else
							videoPlayClick
									.onItemClick(vmItemBean, position, null);
					}
				});
				vht.contentLl.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// Returning false reports the long click as not consumed.
						videoPlayClick.onLongClick(vmItemBean, position);//长按事件
						return false;
					}

				});

				// A final copy of the holder so the click listeners below can change this row's
				// widgets.
				final ViewTag itemTag = vht;

				vht.videoShareBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Without a network connection only a toast is shown; with one,
						// onShareBtnClick is called whether or not a user id exists.
						if (JHttpUtil
								.isNetworkAvailable(context)) {
							if (LiveApp.getInstance()
									.getUserInfo().getUid() != null
									&& !"".equals(LiveApp.getInstance()
											.getUserInfo().getUid())) {
								// With a user id, an uploaded video just hides the overlay.
								// Otherwise the share button and all upload controls are disabled
								// and the overlay is shown before the callback runs.
								if (vmItemBean.getVideoUploadType() == VideoTypeEnum.Uploaded)
									itemTag.videoUploadRl
											.setVisibility(View.GONE);
								else {
									itemTag.videoShareBtn
											.setEnabled(false);
									itemTag.videoShareBtn
											.setVisibility(View.GONE);
									itemTag.cancelUploadIB
											.setEnabled(false);
									itemTag.restartUploadIB
											.setEnabled(false);
									itemTag.stopUploadIB
											.setEnabled(false);
									itemTag.videoUploadRl
											.setVisibility(View.VISIBLE);
								}

							}
							videoPlayClick.onShareBtnClick(vmItemBean, position);
						} else
							JToast.showResText(R.string.action_network_error);
					}
				});

				// Behaves like the share button, except that videoShareBtn is hidden here but not
				// disabled.
				vht.unShareBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (JHttpUtil
								.isNetworkAvailable(context)) {
							if (LiveApp.getInstance()
									.getUserInfo().getUid() != null
									&& !"".equals(LiveApp.getInstance()
											.getUserInfo().getUid())) {
                                if (vmItemBean.getVideoUploadType() == VideoTypeEnum.Uploaded)
									itemTag.videoUploadRl
											.setVisibility(View.GONE);
                                else {
                                    itemTag.videoShareBtn
                                            .setVisibility(View.GONE);
                                    itemTag.cancelUploadIB
                                            .setEnabled(false);
                                    itemTag.restartUploadIB
                                            .setEnabled(false);
                                    itemTag.stopUploadIB
                                            .setEnabled(false);
                                    itemTag.videoUploadRl
                                            .setVisibility(View.VISIBLE);
                                }

							}
							videoPlayClick.onShareBtnClick(vmItemBean, position);
						} else
							JToast.showResText(R.string.action_network_error);
					}
				});


				// Needs both network and a successful login. It enables restart, disables stop and
				// cancel, and shows the pausing text before onStopClick gets the task.
				vht.stopUploadIB
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (JHttpUtil.isNetworkAvailable(context)
										&& LoginModule.LoginStatusEnum.LoginSuccess.getCode() == LoginModule
												.getInstance().getStatus().getCode()) {
									itemTag.restartUploadIB.setEnabled(true);
									itemTag.stopUploadIB.setEnabled(false);
									itemTag.cancelUploadIB.setEnabled(false);
									itemTag.videoUploadState
											.setText(context.getResources()
													.getString(
															R.string.action_pause_tips));// 点击后显示暂停中
									videoPlayClick.onStopClick(
											vmItemBean.getUploadTask(), position);

								} else {
									JToast.showResText(R.string.action_network_error);
								}

							}
						});

				// Mirror of stop: enables stop, disables restart and cancel, and shows the
				// restarting text before onRestartBtnClick.
				vht.restartUploadIB
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (JHttpUtil.isNetworkAvailable(context)
										&& LoginModule.LoginStatusEnum.LoginSuccess.getCode() == LoginModule
												.getInstance().getStatus().getCode()) {
									itemTag.stopUploadIB.setEnabled(true);
									itemTag.restartUploadIB.setEnabled(false);
									itemTag.cancelUploadIB.setEnabled(false);
									itemTag.videoUploadState
											.setText(context.getResources()
													.getString(
															R.string.action_restart_tips));// 点击后显示重启中
									videoPlayClick.onRestartBtnClick(
											vmItemBean.getUploadTask(), position);
								} else
									JToast.showResText(R.string.action_network_error);
							}
						});
				
				vht.cancelUploadIB
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// With no task there is nothing to cancel remotely, so the row is
								// reset to the not-uploaded look locally and no callback runs.
								if (vmItemBean.getUploadTask() == null) {// 上传还未开始自动回到待上传状态
									itemTag.cancelUploadIB.setEnabled(true);
									itemTag.restartUploadIB.setEnabled(true);
									itemTag.stopUploadIB.setEnabled(true);
									itemTag.videoUploadRl
											.setVisibility(View.GONE);//隐藏上传进度显示
									itemTag.videoShareBtn
											.setVisibility(View.VISIBLE);
									itemTag.videoUploadPbTip
											.setTextColor(context.getResources()
													.getColor(
															R.color.color_pb_start));
									itemTag.videoUploadPbTip
											.setText(context
													.getString(R.string.video_uploading_title)
													+ "0" + "%");// 上传进度
									// 重置进度
									itemTag.videoUploadPb.setProgress(0);
									itemTag.videoUploadPb
											.setProgressDrawable(context
													.getResources()
													.getDrawable(
															R.drawable.download_progressbar_style));
								} else if (JHttpUtil.isNetworkAvailable(context)
										&& LoginModule.LoginStatusEnum.LoginSuccess.getCode() == LoginModule
												.getInstance().getStatus().getCode()) {
									// All three controls are disabled until the next bind, so the
									// cancel request cannot be sent twice from this row.
									itemTag.cancelUploadIB.setEnabled(false);
									itemTag.restartUploadIB
											.setEnabled(false);
									itemTag.stopUploadIB.setEnabled(false);
									itemTag.videoUploadState
											.setText(context.getResources()
													.getString(
															R.string.action_cancel_tips));// 点击后显示取消中
									videoPlayClick.onCancelClick(
											vmItemBean.getUploadTask(), position);
								} else
									JToast.showResText(R.string.action_network_error);
							}
						});
			}

			// 加载图片
			imageLoader.DisplayImage(vmItemBean, vht.videoPicIv);
		}

		// Always returns the view that was bound, whether it was reused or newly inflated.
		return convertView;
	}

	/**
	 * Inflates a video row, caches every child view in the holder, sizes the picture area and
	 * stores the holder as the view's tag.
	 */
	private View initConvertView(ViewTag vht, View convertView) {

		// Inflated without a parent, so any layout parameters from the layout root are dropped.
		convertView = LayoutInflater.from(getContext()).inflate(
				R.layout.video_manager_list_item, null);
		vht.contentLl = (LinearLayout) convertView
				.findViewById(R.id.vm_list_item_content_ll);
		vht.recordTimeTv = (TextView) convertView
				.findViewById(R.id.vm_list_item_time_tv);// 显示时间
		vht.videoPicIv = (ImageView) convertView
				.findViewById(R.id.vm_list_item_pic_iv);// 显示图片
		vht.videoTimeLenTv = (TextView) convertView
				.findViewById(R.id.vm_list_item_timelen_tv);// 视频时长
		vht.videoShareBtn = (ImageButton) convertView
				.findViewById(R.id.vm_list_item_share_btn);// 分享按钮
		vht.videoUploadRl = (RelativeLayout) convertView
				.findViewById(R.id.vm_list_item_pb_rl);// 上传进度显示
		vht.videoUploadPb = (CustomProgressBar) convertView
				.findViewById(R.id.vm_list_item_pb);// 上传进度条
		vht.videoUploadState = (TextView) convertView
				.findViewById(R.id.vm_list_item_upload_state_tv);// 上传状态
		vht.videoUploadPbTip = (TextView) convertView
				.findViewById(R.id.vm_list_item_upload_pbtip_tv);// 上传进度
		vht.videoUploadFlagTv = (ImageView) convertView
				.findViewById(R.id.vm_list_item_uploadflag_tv);// 上传标示
		vht.videoPlayIb = (ImageButton) convertView
				.findViewById(R.id.vm_list_item_videopaly_ib);// 视频播放按钮
		vht.restartUploadIB = (ImageButton) convertView
				.findViewById(R.id.vm_list_item_restart_ib);// 重新上传按钮
		vht.stopUploadIB = (ImageButton) convertView
				.findViewById(R.id.vm_list_item_stop_ib);// 停止上传按钮

		vht.cancelUploadIB = (ImageButton) convertView
				.findViewById(R.id.vm_list_item_cancel_ib);// 取消上传按钮

		vht.unShareRl = (RelativeLayout) convertView
				.findViewById(R.id.vm_list_item_unshare_rl);// 未分享显示
		vht.unShareBtn = (ImageButton) convertView
				.findViewById(R.id.vm_list_item_unshare_btn);// 再次分享的按钮
		
		vht.videoLengthTv = (TextView) convertView
                .findViewById(R.id.vm_list_item_videoLength_tv);//视频预览截图播放时长 
		vht.unSharePlayBtn = (ImageButton) convertView
				.findViewById(R.id.vm_list_item_unshare_videopaly_ib);//未分享中的视频播放

		/**
		 * 按屏幕宽度调整图片和遮罩层尺寸（16:9）
		 */
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// Picture width is the screen width minus 45 pixels and the height keeps 16:9. For
		// example, 1080 pixels gives 1035 wide and 1035*9/16 = 582 high after integer division.
		int windowW = dm.widthPixels - 45;
		int windowH = windowW * 9 / 16;
		// One LayoutParams object is shared by the picture, the upload overlay and the unshare
		// panel, so all three get the same size. This step needs the adapter's context to be an
		// Activity, or the cast above throws.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(windowW, windowH);
		vht.videoPicIv.setLayoutParams(lp);
		vht.videoUploadRl.setLayoutParams(lp);
		vht.unShareRl.setLayoutParams(lp);
		// The tag is what getView's instanceof checks use to recognise a reusable item view.
		convertView.setTag(vht);
		return convertView;
	}

	/**
	 * Plain header: one time text view, tagged with a ViewTitle holder.
	 */
	private View initConvertTitleView(ViewTitle vht, View convertView) {

		convertView = LayoutInflater.from(getContext()).inflate(
				R.layout.video_manager_list_item_header, null);
		vht.headerTimeTv = (TextView) convertView
				.findViewById(R.id.vm_list_item_header_time_tv);
		convertView.setTag(vht);
		return convertView;
	}

	/**
	 * Refresh header used only at position 0: time text plus refresh button, tagged with a
	 * ViewFirstTitle holder.
	 */
	private View initConvertFirstTitleView(ViewFirstTitle vht, View convertView) {

		convertView = LayoutInflater.from(getContext()).inflate(
				R.layout.video_manager_list_item_header_fresh, null);
		vht.headerTimeTv = (TextView) convertView
				.findViewById(R.id.vm_list_item_header_fresh_time_tv);
		vht.freshIb = (ImageButton) convertView
				.findViewById(R.id.vm_list_item_header_fresh_ib);
		convertView.setTag(vht);
		return convertView;
	}

	/**
	 * 首项带刷新按钮的标题控件集合
	 */
	public final class ViewFirstTitle {
		/**
		 * Filled by initConvertFirstTitleView; getView sets its text from the title string.
		 */
		public TextView headerTimeTv;
		/**
		 * Gets a new refresh listener on each bind while a callback is set.
		 */
		public ImageButton freshIb;

	}

	/**
	 * 不需要刷新按钮标题控件集合
	 */
	public final class ViewTitle {
		/**
		 * The only widget of a plain title row.
		 */
		public TextView headerTimeTv;
	}

	/**
	 * 内容item视图集合
	 */
	public final class ViewTag {
		// 公共部分
		public LinearLayout contentLl;
		/**
		 * Filled with the formatted record time on each bind.
		 */
		public TextView recordTimeTv;
		public ImageView videoPicIv;
		// 上传部分
		public ImageButton videoShareBtn;
		/**
		 * Upload overlay holding the progress bar, state text and stop, restart and cancel
		 * buttons; it is shown only while uploading.
		 */
		public RelativeLayout videoUploadRl;
		public CustomProgressBar videoUploadPb;
		public TextView videoUploadPbTip;
		public TextView videoUploadState;
		/**
		 * Uploaded mark, visible only in the branch for types other than Unupload and Uploading.
		 */
		public ImageView videoUploadFlagTv;
		public ImageButton stopUploadIB;
		public ImageButton restartUploadIB;
		public ImageButton cancelUploadIB;
		// 未分享部分
		public ImageButton unShareBtn;
		public RelativeLayout unShareRl;
		/**
		 * Hidden with GONE when the bean's video length is null or empty.
		 */
		public TextView videoLengthTv;//视频预览截图播放时长
		// 播放部分
		public TextView videoTimeLenTv;
		/**
		 * Play button inside the unshare panel; it uses the same click logic as videoPlayIb.
		 */
		public ImageButton unSharePlayBtn;
		public ImageButton videoPlayIb;
	};

}
