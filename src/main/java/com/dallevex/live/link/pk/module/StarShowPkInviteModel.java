/*
 * Keeps one process-wide PK state: the latest PKInfo, a PkSession, several flags and a
 * once-per-second countdown. updatePkInfo drops info whose serial number is lower than the held
 * one, then branches on status codes 0 to 5. Each branch replaces or patches the held info, starts
 * or stops the timer, pushes the info to the live emitters collected by observePkInfo, and calls
 * the Listener when the status changed. Timer ticks are posted to the main handler and decrement
 * the remaining seconds. reset clears the flags and the session and rebuilds a default info in
 * which neither side is ready.
 */
package com.dallevex.live.link.pk.module;

import com.duowan.HUYA.PKInfo;
import com.duowan.HUYA.PKPresenter;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 发起Pk以后以及对Pk进行状态监控
 */
public class StarShowPkInviteModel
{
	//instance
	private static StarShowPkInviteModel gInstance = null;

	//Pk阶段的开始/结束
	private boolean pkStarted = false;

	//是否保留Pk结果
	private boolean keepResult = false;

	//Pk发起是否已经准备好
	private boolean pkInviteEnabled = true;

	//Pk的相关session
	private PkSession pkSession = new PkSession();

	//是否已被主播连麦邀请
	private boolean anchorLinkInvited = false;
	// 广播监听
	private List<ObservableEmitter<PKInfo>> subscribers = new ArrayList<ObservableEmitter<PKInfo>>();
	//Pk页面状态
	private PKInfo pkInfo;
	//Pk相关信息
	private long pkSessionId = 0;
	// pk计时器
	private Timer timer = null;
	// pk回调
	private Listener listener;

	private StarShowPkInviteModel()
	{
	}

	/**
	 * 获取Singleton.
	 * @return Model instance
	 */
	public static synchronized StarShowPkInviteModel getInstance()
	{
		// The lazy creation is guarded by the synchronized method, so concurrent first calls still
		// get one instance.
		if (gInstance == null)
		{
			gInstance = new StarShowPkInviteModel();
		}
		return gInstance;
	}

	void setPkSession(PkSession pkSession)
	{
		// Fields are copied rather than the argument kept, so later edits to the caller's object
		// do not change the model.
		this.pkSession.copyFrom(pkSession);
	}

	public PkSession getPkSession()
	{
		return pkSession;
	}

	public void setListener(Listener listener)
	{
		this.listener = listener;
	}

	public void setPkSessionId(long pkSessionId)
	{
		this.pkSessionId = pkSessionId;
	}

	public long getPkSessionId()
	{
		return pkSessionId;
	}

	private void startCountdown()
	{
		// The null check keeps one timer alive. A delay of 0 and a period of 1000 give a first
		// tick right away: a status-2 info holding 60 seconds drops to 59 almost at once.
		if (null == timer)
		{
			this.timer = new Timer();
			this.timer.schedule(new TimerTask()
			{

				@Override
				public void run()
				{
					// Timer runs on its own thread; posting moves the decrement and the subscriber
					// push onto the main handler.
					ArkValue.gMainHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							onCountdownTick();
						}
					});
				}
			}, 0, 1000);
		}
	}

	private void stopCountdown()
	{
		if (null != timer)
		{
			// Cancel stops future ticks and purge drops the cancelled task. Nulling the field lets
			// the next startCountdown build a fresh timer.
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	private void onCountdownTick()
	{
		// A tick already posted before stopCountdown still runs; this check turns it into a no-op.
		if (null != timer)
		{
			int newLeft = pkInfo.getIRemainingSeconds() - 1;
			// Only in status 4 is the count held at zero: with 0 left, newLeft is -1 and the tick
			// returns without notifying. In other statuses the value keeps falling.
			if (pkInfo.getIStatus() == 4)
			{
				if (newLeft < 0)
				{
					return;
				}
			}
			pkInfo.setIRemainingSeconds(newLeft);

			notifySubscribers();
		}
	}

	// pk页面状态的获取
	public synchronized PKInfo getPkInfo()
	{
		return pkInfo;
	}

	// 广播的通知和监听
	private void notifySubscribers()
	{
		// 先移除已失效的订阅者，再推送当前Pk信息
		Iterator<ObservableEmitter<PKInfo>> it = subscribers.iterator();
		// The first pass prunes null and disposed emitters; the second pass sends the current info
		// to the rest.
		while (it.hasNext())
		{
			ObservableEmitter<PKInfo> s = it.next();
			if (!(s != null && !s.isDisposed()))
			{
				it.remove();
			}
		}
		for (ObservableEmitter<PKInfo> s : subscribers)
		{
			if (s != null)
			{
				s.onNext(pkInfo);
			}
		}
	}

	public Observable<PKInfo> observePkInfo()
	{
		// Each subscription only registers its emitter. Nothing is sent on subscribe, so a
		// subscriber sees the info only at the next notify.
		return Observable.create(new ObservableOnSubscribe<PKInfo>()
		{
			@Override
			public void subscribe(ObservableEmitter<PKInfo> s) throws Exception
			{
				subscribers.add(s);
			}
		});
	}

	//数据的验证
	private PKInfo validateInfo(PKInfo pkInfo)
	{
		PKInfo checkInfo = null;
		if (pkInfo != null)
		{
			// Equal serial numbers are accepted, so a repeated push is applied again. With a held
			// serial of 7, an incoming 6 is logged and gives null, which updatePkInfo ignores,
			// while 7 or 8 pass. A null input also gives null.
			if (this.pkInfo == null || this.pkInfo.getLSerialNum() <= pkInfo.getLSerialNum())
			{
				checkInfo = pkInfo;
			}
			else
			{
				checkInfo = null;
				L.error("starshow_pk",
						"StarShowPkInviteModel checkValid, serial number is invalid. current one=%d, coming one=%d",
						this.pkInfo.getLSerialNum(), pkInfo.getLSerialNum());
			}
		}
		return checkInfo;
	}

	public synchronized void updatePkInfo(PKInfo pkInfo)
	{
		PKInfo tmpInfo = validateInfo(pkInfo);
		if (tmpInfo != null)
		{
			// The old status is read before any replacement; each listener call below compares
			// against it, so a callback fires only on a transition.
			int oldStatus = getStatus();
			switch (tmpInfo.getIStatus())
			{
			// If the held status was 2 or 3, or keepResult is already set, the held info is kept
			// and only its status becomes 0, so the previous result stays visible. Otherwise the
			// incoming info replaces it.
			case 0:
			{
				stopCountdown();
				if (oldStatus == 3
						|| oldStatus == 2 || this.keepResult)
				{
					setKeepResult(true);
					L.info("starshow_pk", "setData mIsKeepResult = true");
					this.pkInfo.setIStatus(0);
				}
				else
				{
					this.pkInfo = tmpInfo;
				}
				// onPkPrepared fires only when leaving statuses 1 to 4, not when the old status is
				// 0 or 5.
				if ((oldStatus == 1
						|| oldStatus == 2
						|| oldStatus == 3
						|| oldStatus == 4) && listener != null)
				{
					listener.onPkPrepared();
				}

				notifySubscribers();
			}
			break;
			case 1:
			{
				stopCountdown();
				// keepResult mirrors the opposite of pkInviteEnabled, and onPkInviteStarted is
				// called only while invites are enabled.
				if (!pkInviteEnabled)
				{
					setKeepResult(true);
				}
				else
				{
					setKeepResult(false);
				}

				setPkSessionId(tmpInfo.getLPKSessionId());
				this.pkInfo = tmpInfo;
				notifySubscribers();
				if (oldStatus != getStatus())
				{
					if (pkInviteEnabled && listener != null)
					{
						listener.onPkInviteStarted();
					}

				}
			}
			break;
			case 2:
			{
				setKeepResult(false);

				setPkSessionId(tmpInfo.getLPKSessionId());

				// While already in status 2, a server count within 5 seconds of the local one is
				// overridden by the local count to avoid visible jumps. A local 57 against a
				// server 59 keeps 57; a server 50 is taken as is.
				if (this.pkInfo != null && this.pkInfo.getIStatus() == 2)
				{
					if (Math.abs(this.pkInfo.getIRemainingSeconds() - tmpInfo.getIRemainingSeconds()) < 5)
					{
						tmpInfo.setIRemainingSeconds(this.pkInfo.getIRemainingSeconds());
					}
				}
				this.pkInfo = tmpInfo;
				notifySubscribers();
				// startCountdown does nothing if a timer already runs, so repeated status-2
				// updates keep one ticking timer.
				startCountdown();
				if (oldStatus != getStatus() && listener != null)
				{
					listener.onPkStarted();
				}
			}
			break;
			case 3:
			{
				setPkSessionId(tmpInfo.getLPKSessionId());
				this.pkInfo = tmpInfo;
				notifySubscribers();
				stopCountdown();
				if (oldStatus != getStatus() && listener != null)
				{
					listener.onPkEnded();
				}
			}
			break;
			case 4:
			{
				// The same 5-second smoothing as status 2, applied while staying in status 4.
				if (this.pkInfo != null && this.pkInfo.getIStatus() == 4)
				{
					if (Math.abs(this.pkInfo.getIRemainingSeconds() - tmpInfo.getIRemainingSeconds()) < 5)
					{
						tmpInfo.setIRemainingSeconds(this.pkInfo.getIRemainingSeconds());
					}
				}
				this.pkInfo = tmpInfo;
				notifySubscribers();
				// A count already below 1 stops the timer instead of starting one. The tick's own
				// status-4 guard also stops the count at zero.
				if (this.pkInfo.getIRemainingSeconds() < 1)
				{
					stopCountdown();
				}
				else
				{
					startCountdown();
				}
				if (oldStatus != getStatus() && listener != null)
				{
					listener.onPkCountdownEnd();
				}
			}
			break;
			case 5:
			{
				setPkSessionId(tmpInfo.getLPKSessionId());
				this.pkInfo = tmpInfo;
				stopCountdown();
				notifySubscribers();
				if (oldStatus != getStatus() && listener != null)
				{
					listener.onPkCancelled();
				}
			}
			break;
			// Other status codes leave every field, the timer and subscribers untouched.
			default:
				break;
			}
		}
	}

	private PKInfo createDefaultPkInfo()
	{
		L.info("starshow_pk", "createDefaultReadyPkInfo()");
		// The existing PKInfo object is reused when present, so anyone holding it sees the reset
		// values. Status, result and remaining seconds are all set to 0.
		if (this.pkInfo == null)
		{
			this.pkInfo = new PKInfo();
		}
		pkInfo.setIStatus(0);
		pkInfo.setIPKResult(0);

		pkInfo.setIRemainingSeconds(0);

		PKPresenter selfPresenter = new PKPresenter();
		selfPresenter.setLPid(LoginApi.getUid());
		selfPresenter.setIIsReady(0);
		selfPresenter.setIIsOurSide(1);

		PKPresenter partnerPresenter = new PKPresenter();
		partnerPresenter.setLPid(pkSession.partnerUid);
		partnerPresenter.setIIsReady(0);
		partnerPresenter.setIIsOurSide(0);

		// With partnerOnLeft false, self goes left and the partner right. After reset the session
		// is cleared, so the partner uid here is 0.
		pkInfo.setTLeftSide(pkSession.partnerOnLeft ? partnerPresenter : selfPresenter);
		pkInfo.setTRightSide(pkSession.partnerOnLeft ? selfPresenter : partnerPresenter);
		return pkInfo;
	}

	public void setSelfReady(boolean isReady)
	{

		if (pkInfo != null)
		{
			// The left side is chosen when its lPid equals the logged-in uid; any other info gets
			// the flag set on its right side.
			PKPresenter self = pkInfo.getTLeftSide().lPid == LoginApi.getUid() ?
					pkInfo.getTLeftSide() :
					pkInfo.getTRightSide();
			self.setIIsReady(isReady ? 1 : 0);

			notifySubscribers();
		}

	}

	public static boolean isStatusValid(int status)
	{
		// Only codes 11 and 6 are rejected; every other code counts as valid, including ones
		// updatePkInfo ignores.
		return !(status == 11
				|| status == 6);
	}

	public int getStatus()
	{
		// Returns 0 with no info, the same code as the ready status.
		return pkInfo == null ? 0 : pkInfo.getIStatus();
	}

	public boolean isPkStarted()
	{
		return pkStarted;
	}

	public void setPkStarted(boolean pkStarted)
	{
		this.pkStarted = pkStarted;
	}

	/**
	 * The countdown stops and the session is cleared before default info is built, so the info
	 * holds no partner from the session being reset.
	 */
	public void reset()
	{
		L.info("starshow_pk", "model reset");
		keepResult = false;
		pkInviteEnabled = true;
		setPkStarted(false);
		pkSessionId = 0;
		stopCountdown();
		pkSession.copyFrom(null);
		pkInfo = createDefaultPkInfo();
		anchorLinkInvited = false;
	}

	public void resetPkInfo()
	{
		L.info("starshow_pk", "model reset pk info");
		this.pkInfo = createDefaultPkInfo();
	}

	public boolean hasPkSession()
	{
		// Only the partner uid is checked here, unlike PkSession.isValid, which also needs a self
		// uid.
		return pkSession != null && pkSession.partnerUid != 0;
	}

	public boolean isSelfReady()
	{

		boolean self_ready = false;

		if (hasPkSession())
		{
			if (null != pkInfo)
			{
				// Self is ready only when the side whose lPid matches the logged-in uid has
				// iIsReady equal to 1; with no session the result is false.
				if (pkInfo.tLeftSide.lPid == LoginApi.getUid()
						&& pkInfo.tLeftSide.iIsReady == 1)
				{
					self_ready = true;
				}
				else if (pkInfo.tRightSide.lPid == LoginApi.getUid()
						&& pkInfo.tRightSide.iIsReady == 1)
				{
					self_ready = true;
				}
			}
		}

		return self_ready;
	}

	public boolean isKeepResult()
	{
		return keepResult;
	}

	public void setPkInviteEnabled(boolean pkInviteEnabled)
	{
		this.pkInviteEnabled = pkInviteEnabled;
	}

	public boolean isPkInviteEnabled()
	{
		return pkInviteEnabled;
	}

	public boolean isAnchorLinkInvited()
	{
		return anchorLinkInvited;
	}

	public void setAnchorLinkInvited(boolean anchorLinkInvited)
	{
		L.info("starshow_pk", "setIsAnchorLinkInvited " + anchorLinkInvited);
		this.anchorLinkInvited = anchorLinkInvited;
	}

	public void setKeepResult(boolean keepResult)
	{
		// Logging happens only on a real change, so repeated sets with the same value are silent.
		if (this.keepResult != keepResult)
		{
			this.keepResult = keepResult;
			L.info("starshow_pk", "setIsKeepResult " + keepResult);
		}
	}

	public static class PkSession
	{
		public long selfUid = 0;
		public long partnerUid = 0;
		public long roomId = 0;
		public long partnerRoomId = 0;
		public boolean invitePending = false;
		public String partnerNick = "";
		public boolean partnerOnLeft;
		public int screenType;

		public PkSession()
		{

		}

		public PkSession(long selfUid, long partnerUid, long roomId, long partnerRoomId, String partnerNick,
				boolean partnerOnLeft, boolean invitePending, int screenType)
		{
			this.selfUid = selfUid;
			this.partnerUid = partnerUid;
			this.roomId = roomId;
			this.partnerRoomId = partnerRoomId;
			this.partnerNick = partnerNick;
			this.partnerOnLeft = partnerOnLeft;
			this.invitePending = invitePending;
			this.screenType = screenType;
		}

		/**
		 * This constructor leaves both room ids at 0.
		 */
		public PkSession(long selfUid, long partnerUid, String partnerNick, boolean partnerOnLeft,
				boolean invitePending, int screenType)
		{
			this.selfUid = selfUid;
			this.partnerUid = partnerUid;
			this.partnerNick = partnerNick;
			this.partnerOnLeft = partnerOnLeft;
			this.invitePending = invitePending;
			this.screenType = screenType;
		}

		public void copyFrom(PkSession item)
		{
			// A null argument zeroes every field except screenType, which keeps its old value.
			if (item == null)
			{
				selfUid = 0;
				partnerUid = 0;
				roomId = 0;
				partnerRoomId = 0;
				partnerNick = "";
				partnerOnLeft = false;
				invitePending = false;
			}
			else
			{
				selfUid = item.selfUid;
				partnerUid = item.partnerUid;
				roomId = item.roomId;
				partnerRoomId = item.partnerRoomId;
				partnerNick = item.partnerNick;
				partnerOnLeft = item.partnerOnLeft;
				invitePending = item.invitePending;
				screenType = item.screenType;
			}

		}

		public boolean isValid()
		{
			return selfUid != 0 && partnerUid != 0;
		}

		public long getPartnerUid()
		{
			return partnerUid;
		}
	}

	/**
	 * Called from updatePkInfo while the model's lock is held, once per status transition into the
	 * matching state.
	 */
	public interface Listener
	{
		void onPkPrepared();

		void onPkInviteStarted();

		void onPkStarted();

		void onPkEnded();

		void onPkCountdownEnd();

		void onPkCancelled();
	}

}
