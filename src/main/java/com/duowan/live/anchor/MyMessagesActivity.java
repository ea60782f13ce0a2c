package com.duowan.live.anchor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.duowan.HUYA.MsgCommType;
import com.duowan.HUYA.MsgItem;
import com.duowan.HUYA.MsgSession;
import com.duowan.HUYA.MsgSessionRsp;
import com.duowan.HUYA.NewIMMsgCountRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.widget.AsyncImageView;
import com.duowan.auk.util.BitmapUtils;
import com.duowan.live.LiveApplication;
import com.duowan.live.R;
import com.duowan.live.common.AppUtils;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.Utils;
import com.duowan.taf.jce.JceInputStream;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyMessagesActivity extends Activity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

	public static final long SYSTEM_SESSION_ID = 1749462776;
	public static final long OFFICIAL_SESSION_ID = 1749441550;

	private LinearLayout mLlEmptyView;
	private TextView mTvRefresh;
	private SwipeRefreshLayout mSwipeRefreshWidget;
	private ListView mMyMessagesList;

	private List<SessionData> data = new ArrayList<>();

	private MessageListAdapter mAdapter;

	private boolean mOfficialSessionOk = false;
	private boolean mSystemSessionOk = false;
	private boolean mPrivateMessageOk = false;
	private boolean mSignSessionOk = false;
	private boolean mOrderSessionOk = false;

	private static final String HUYA_PACKAGENAME = "com.duowan.kiwi";
	private static final String HUYA_DOWNLOAD_URL = "http://rel.download.example/apk/live.apk";

	private boolean showRedNunber(long sessionId) {
		// 官方和系统消息不显示小红数字
		return sessionId != OFFICIAL_SESSION_ID
				&& sessionId != SYSTEM_SESSION_ID;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArkUtils.register(this);
		setContentView(R.layout.activity_my_messages);
		ButterKnife.bind(this);
		CustomTitleBar custom_title_bar = (CustomTitleBar) findViewById(R.id.custom_title_bar);
		custom_title_bar
				.setCustomTitleBarClickAction(new CustomTitleBar.EmptyClickAction() {
					@Override
					public void onClickBack() {
						super.onClickBack();
						finish();
					}
				});
		mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
		mSwipeRefreshWidget.setOnRefreshListener(this);
		mMyMessagesList = (ListView) findViewById(R.id.my_messages_list);

		mLlEmptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
		mTvRefresh = (TextView) findViewById(R.id.tv_refresh);

		mTvRefresh.setOnClickListener(this);
		mAdapter = new MessageListAdapter();
		mMyMessagesList.setAdapter(mAdapter);

		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initData() {
		mPrivateMessageOk = false;
		mOfficialSessionOk = false;
		mSystemSessionOk = false;
		ArkUtils.send(new AnchorInterface.GetMsgSession(OFFICIAL_SESSION_ID,
				null));
		ArkUtils.send(new AnchorInterface.GetMsgSession(SYSTEM_SESSION_ID,
				null));
		ArkUtils.send(new AnchorInterface.GetNewIMMsgCount());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ArkUtils.unregister(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_refresh:
			mLlEmptyView.setVisibility(View.GONE);
			mSwipeRefreshWidget.setRefreshing(true);
			initData();
			break;
		}
	}

	@IASlot(executorID = 1)
	public void onGetMsgSession(
			AnchorCallback.GetMsgSession getMsgSession) {
		addMsgSession(getMsgSession.rsp);
		if (getMsgSession != null) {
			if (getMsgSession.sessionId == OFFICIAL_SESSION_ID) {
				mOfficialSessionOk = true;
			} else if (getMsgSession.sessionId == SYSTEM_SESSION_ID) {
				mSystemSessionOk = true;
			}
		}
		showEmptyTips();
		if (isInitDataEnd()) {
			mSwipeRefreshWidget.setRefreshing(false);
		}

	}

	// 标记为已读
	private void markRead() {
		if (data != null) {
			for (SessionData sessionData : data) {
				if (sessionData.msgSessionRsp != null) {
					markRead(sessionData.msgSessionRsp.tMsgSession);
				}
			}
		}
	}

	private void markRead(MsgSession msgSession) {
		if (msgSession != null) {
			if (msgSession.lId == SYSTEM_SESSION_ID
					|| msgSession.lId == OFFICIAL_SESSION_ID) {
				if (msgSession.getINewMsgCount() > 0
					&& !msgSession.getVMsgItem().isEmpty()) {
					ArkUtils.send(new AnchorInterface.MarkReadIMMsg(
						msgSession.lId, msgSession.getVMsgItem().get(0).getLMsgId()));
				}
			}
		}
	}

	@IASlot(executorID = 1)
	public void onGetNewIMMsgCount(
			AnchorCallback.GetNewIMMsgCount resp) {
		addMsgCount(resp.data);
		mPrivateMessageOk = true;
		showEmptyTips();
		if (isInitDataEnd()) {
			mSwipeRefreshWidget.setRefreshing(false);
		}
	}

	private void onClickPrivateMsg() {
		if (!AppUtils.isAppInstalled(BaseApp.gContext, HUYA_PACKAGENAME)) {
			new LiveAlert.Builder(this)
					.message(R.string.install_huya_app_tips)
					.positive(R.string.goto_download)
					.negative(R.string.cancel)
					.onClickListener(new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								AppUtils.downloadUrl(MyMessagesActivity.this,
										HUYA_DOWNLOAD_URL);
							}
						}
					}).show();
		} else {
			new LiveAlert.Builder(this)
					.message(R.string.open_huya_app_tips)
					.positive(R.string.jump)
					.negative(R.string.cancel)
					.onClickListener(new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								AppUtils.openApp(MyMessagesActivity.this,
										HUYA_PACKAGENAME);
							}
						}
					}).show();
		}
	}

	private void addMsgSession(MsgSessionRsp msgSessionRsp) {
		if (msgSessionRsp == null || msgSessionRsp.getTMsgSession() == null
				|| msgSessionRsp.getTMsgSession().getVMsgItem().isEmpty()) {
			return;
		}
		int index = -1;
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).msgSessionRsp != null
					&& data.get(i).msgSessionRsp.getTMsgSession().lId == msgSessionRsp
							.getTMsgSession().lId) {
				index = i;
				break;
			}
		}
		if (index == -1) {
			data.add(new SessionData(msgSessionRsp));
		} else {
			data.set(index, new SessionData(msgSessionRsp));
		}
		mAdapter.notifyDataSetChanged();
	}

	private void addMsgCount(NewIMMsgCountRsp msgCountRsp) {
		if (msgCountRsp == null) {
			return;
		}
		int index = -1;
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).msgCountRsp != null) {
				index = i;
				break;
			}
		}

		int privateMsgCount = msgCountRsp.iContactMsg + msgCountRsp.iStrangerMsg;

		if (privateMsgCount == 0 && index != -1) {
			data.remove(index);
			mAdapter.notifyDataSetChanged();
			return;
		}

		if (privateMsgCount == 0) {
			return;
		}
		if (index == -1) {
			data.add(new SessionData(msgCountRsp));
		} else {
			data.set(index, new SessionData(msgCountRsp));
		}
		mAdapter.notifyDataSetChanged();
	}


	private boolean isInitDataEnd() {
		return mPrivateMessageOk && mOfficialSessionOk && mSystemSessionOk;
	}

	private void showEmptyTips() {
		if (isInitDataEnd()) {
			if (mAdapter.getCount() == 0) {
				mLlEmptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onRefresh() {
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13) {// 返回后刷新消息列表
            initData();
        }
    }

	private class MessageListAdapter extends BaseAdapter {

		public void sortData() {
			if (data != null) {
				Collections.sort(data, new SessionDataCompartor());
			}
		}

		@Override
		public void notifyDataSetChanged() {
			sortData();

			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data != null ? data.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return data != null ? data.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CustomViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(MyMessagesActivity.this)
						.inflate(R.layout.msg_session_item, null);
				viewHolder = new CustomViewHolder(convertView);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (CustomViewHolder) convertView.getTag();
			}

			viewHolder.setData(data.get(position));
			return convertView;
		}

		@Override
		public int getItemViewType(int position) {
			return super.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return super.getViewTypeCount();
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return super.getDropDownView(position, convertView, parent);
		}

		public void updateView(View view, int position) {
			if (view != null) {
				CustomViewHolder viewHolder = (CustomViewHolder) view.getTag();
				if (viewHolder != null) {
					viewHolder.setData(data.get(position));
				}
			}
		}

		class CustomViewHolder {

			private SessionData mSessionData;
			private AsyncImageView mIvSessionIcon;
			private TextView mTvRedNumber;
			private View mVRedPoint;
			private TextView mTvMessageTitle;
			private TextView mTvMessageTime;
			private TextView mTvMessageContent;

			public CustomViewHolder(View itemView) {

				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mSessionData != null) {
							// 私信
							if (mSessionData.msgCountRsp != null) {
								Report.event("Click/Setting/Message/private",
										"点击/配置页/消息/私信");
								onClickPrivateMsg();
							}
							// 会话消息
							else if (mSessionData.msgSessionRsp != null) {
								StartActivity.messageSession(
										MyMessagesActivity.this,
										mSessionData.msgSessionRsp.tMsgSession);
							}
						}
					}
				});
				// 图标
				mIvSessionIcon = (AsyncImageView) itemView
						.findViewById(R.id.iv_session_icon);
				// 小红数字
				mTvRedNumber = (TextView) itemView
						.findViewById(R.id.tv_red_number);
				// 小红点
				mVRedPoint = itemView.findViewById(R.id.v_red_point);
				// 标题
				mTvMessageTitle = (TextView) itemView
						.findViewById(R.id.tv_message_title);
				// 主要内容
				mTvMessageContent = (TextView) itemView
						.findViewById(R.id.tv_message_content);
				// 时间
				mTvMessageTime = (TextView) itemView
						.findViewById(R.id.tv_message_time);
			}

			public void setData(SessionData data) {
				mSessionData = data;
				if (data.msgCountRsp != null) {
					String sendTime = DigitUtil.getMessageTime(
							MyMessagesActivity.this, data.msgCountRsp.iTime * 1000L);
					String strangerMsg = Utils.getUnReadCount(data.msgCountRsp.iStrangerMsg);
					String contactMsg = Utils.getUnReadCount(data.msgCountRsp.iContactMsg);
					String totalMsg= Utils.getUnReadCount(data.msgCountRsp.iContactMsg + data.msgCountRsp.iStrangerMsg);;
					String content;
					if (data.msgCountRsp.iContactMsg > 0
						&& data.msgCountRsp.iStrangerMsg > 0) {
						content = String.format(
								getString(R.string.format_private_msg1), strangerMsg,
									contactMsg);
					} else if (data.msgCountRsp.iContactMsg == 0) {
						content = String.format(
								getString(R.string.format_private_msg2), strangerMsg);
					} else {
						content = String.format(
								getString(R.string.format_private_msg3), contactMsg);
					}
					mIvSessionIcon.setImageDrawable(getResources()
							.getDrawable(
									R.drawable.icon_message_private));
					mTvMessageTitle
							.setText(R.string.private_msg);
					mVRedPoint.setVisibility(View.GONE);
					if (data.msgCountRsp.iStrangerMsg + data.msgCountRsp.iContactMsg == 0) {
						mTvRedNumber.setVisibility(View.GONE);
					} else {
						mTvRedNumber.setVisibility(View.VISIBLE);
						mTvRedNumber.setText(totalMsg);
					}
					mTvMessageTime.setText(sendTime);
					mTvMessageContent.setText(content);
				} else if (mSessionData.msgSessionRsp != null
						&& mSessionData.msgSessionRsp.getTMsgSession() != null) {
					mIvSessionIcon.setImageURI(
							mSessionData.msgSessionRsp.getTMsgSession()
									.getSIcon(), new ImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri,
										View view) {

								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									Drawable avatar = new BitmapDrawable(
											LiveApplication.gContext
													.getResources(),
											BitmapUtils
													.getCircle(BitmapFactory
															.decodeResource(
																	LiveApplication.gContext
																			.getResources(),
																	R.drawable.icon_presenter_avatar_default)));
									mIvSessionIcon.setImageDrawable(avatar);
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {

								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {

								}
							});
					mTvMessageTitle.setText(data.msgSessionRsp
							.getTMsgSession().getSTitle());
					ArrayList<MsgItem> msgItems = data.msgSessionRsp
							.getTMsgSession().getVMsgItem();
					String sendTime = DigitUtil.getMessageTime(
							MyMessagesActivity.this, msgItems.get(0).lTime);

					if (showRedNunber(data.msgSessionRsp.getTMsgSession().lId)) {
						if (data.msgSessionRsp.getTMsgSession()
								.getINewMsgCount() > 0) {
							mTvRedNumber.setText(Utils
									.getUnReadCount(data.msgSessionRsp
											.getTMsgSession().getINewMsgCount()));
							mTvRedNumber.setVisibility(View.VISIBLE);
						} else {
							mTvRedNumber.setVisibility(View.GONE);
						}
					} else {
						mTvRedNumber.setVisibility(View.GONE);
						mVRedPoint.setVisibility(data.msgSessionRsp
								.getTMsgSession().getINewMsgCount() > 0 ? View.VISIBLE
								: View.GONE);
					}
					mTvMessageTime.setText(sendTime);
					MsgCommType msgCommType = new MsgCommType();
					msgCommType.readFrom(new JceInputStream(msgItems.get(0)
							.getVData()));
					mTvMessageContent.setText(msgCommType.getSTitle());
				}

			}

		}
	}

	public static class SessionData {
		public MsgSessionRsp msgSessionRsp;
		public NewIMMsgCountRsp msgCountRsp;

		public SessionData(MsgSessionRsp msgSessionRsp) {
			this.msgSessionRsp = msgSessionRsp;
		}

		public SessionData(NewIMMsgCountRsp msgCountRsp) {
			this.msgCountRsp = msgCountRsp;
		}
	}

	class SessionDataCompartor implements Comparator{

		@Override
		public int compare(Object lhs, Object rhs) {
			SessionData left = (SessionData) rhs;
			SessionData right = (SessionData) lhs;
			if (left.msgSessionRsp != null && right.msgSessionRsp != null) {
				ArrayList<MsgItem> leftMsgItem = left.msgSessionRsp.getTMsgSession().getVMsgItem();
				ArrayList<MsgItem> rightMsgItem = right.msgSessionRsp.getTMsgSession().getVMsgItem();
				if (leftMsgItem.isEmpty()) {
					return -1;
				}
				if (rightMsgItem.isEmpty()) {
					return 1;
				}
				return Long.compare(leftMsgItem.get(0).lTime, rightMsgItem.get(0).lTime);
			} else if (left.msgCountRsp != null 	&& right.msgCountRsp != null ) {
				return left.msgCountRsp.getITime() - right.msgCountRsp.getITime();
			} else if (left.msgSessionRsp != null && right.msgCountRsp != null) {
				ArrayList<MsgItem> leftMsgItem = left.msgSessionRsp.getTMsgSession().getVMsgItem();
				if (leftMsgItem.isEmpty()) {
					return -1;
				}
				return Long.compare(leftMsgItem.get(0).lTime, right.msgCountRsp.getITime() * 1000L);
			} else if (left.msgCountRsp != null && right.msgSessionRsp != null) {
				ArrayList<MsgItem> rightMsgItem = right.msgSessionRsp.getTMsgSession().getVMsgItem();
				if (rightMsgItem.isEmpty()) {
					return 1;
				}
				return Long.compare(left.msgCountRsp.getITime() * 1000L, rightMsgItem.get(0).lTime);

			}
			return 0;
		}

	}
}
