/*
 * Holds the state of one video mic seat and the user in it, and converts it between the JCE tagged
 * binary form and Android parcels. writeTo emits each field under a fixed tag from 0 to 15, and
 * readFrom reads the same tags back in the same order. Those tag numbers are the contract with
 * whatever produced or consumes the bytes. writeToParcel and CREATOR reuse that encoding, carrying
 * the whole struct as one byte array. equals, hashCode and display cover all sixteen fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频位置状态
 */
public class MVideoMicSeatStat extends JceStruct implements Cloneable, Parcelable {
	/**
	 * 麦位id
	 */
	public int iPos = 0;

	/**
	 * 状态
	 */
	public int iState = 0;

	/**
	 * 位置更新时间
	 */
	public int iUpdateTime = 0;

	/**
	 * Encoded under tag 3, between the update time and the uid. readFrom passes the current value
	 * as the fallback, so a fresh instance keeps 0 when tag 3 is missing.
	 */
	public int iActiveTime = 0;

	/**
	 * 用户uid
	 */
	public long lUid = 0L;

	/**
	 * 用户昵称
	 */
	public String sNick = "";

	/**
	 * 用户头像
	 */
	public String sIcon = "";

	/**
	 * 动作
	 */
	public int iCurAction = 0;

	/**
	 * 用户类型
	 */
	public int iUserType = 0;

	/**
	 * 频道id
	 */
	public long lTopCid = 0L;

	/**
	 * 子频道id
	 */
	public long lSubCid = 0L;

	/**
	 * 用户yy号
	 */
	public long lYYId = 0L;

	/**
	 * Free-form string map sent under tag 12. It is null by default, and while it is null writeTo
	 * leaves tag 12 out entirely.
	 */
	public Map<String, String> tContext = null;

	/**
	 * 进入房间用户来源
	 */
	public int iSourceType = 0;

	/**
	 * 展示类型
	 */
	public int iScreenType = 0;

	/**
	 * 房间号
	 */
	public int iRoomId = 0;

	public MVideoMicSeatStat() {
	}

	/**
	 * Stores every argument as given, so the nick, icon and context map are shared with the caller
	 * rather than copied. Passing null for any of them only means that tag is skipped on write.
	 */
	public MVideoMicSeatStat(int iPos, int iState, int iUpdateTime, int iActiveTime, long lUid, String sNick, String sIcon, int iCurAction, int iUserType, long lTopCid, long lSubCid, long lYYId, Map<String, String> tContext, int iSourceType, int iScreenType, int iRoomId) {
		this.iPos = iPos;
		this.iState = iState;
		this.iUpdateTime = iUpdateTime;
		this.iActiveTime = iActiveTime;
		this.lUid = lUid;
		this.sNick = sNick;
		this.sIcon = sIcon;
		this.iCurAction = iCurAction;
		this.iUserType = iUserType;
		this.lTopCid = lTopCid;
		this.lSubCid = lSubCid;
		this.lYYId = lYYId;
		this.tContext = tContext;
		this.iSourceType = iSourceType;
		this.iScreenType = iScreenType;
		this.iRoomId = iRoomId;
	}

	public String className() {
		return "HUYA.MVideoMicSeatStat";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.MVideoMicSeatStat";
	}

	/**
	 * Shallow copy through Object.clone: primitives are copied, but the clone and the original
	 * share the same tContext map. The catch cannot fire while the class implements Cloneable, so
	 * null is not returned in practice.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	/**
	 * Requires the exact same runtime class, so a subclass instance is never equal to this one. It
	 * then compares all sixteen fields through JceUtil. Keep it in step with hashCode when adding
	 * a field.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		MVideoMicSeatStat that = (MVideoMicSeatStat) o;
		return JceUtil.equals(this.iPos, that.iPos) &&
		JceUtil.equals(this.iState, that.iState) &&
		JceUtil.equals(this.iUpdateTime, that.iUpdateTime) &&
		JceUtil.equals(this.iActiveTime, that.iActiveTime) &&
		JceUtil.equals(this.lUid, that.lUid) &&
		JceUtil.equals(this.sNick, that.sNick) &&
		JceUtil.equals(this.sIcon, that.sIcon) &&
		JceUtil.equals(this.iCurAction, that.iCurAction) &&
		JceUtil.equals(this.iUserType, that.iUserType) &&
		JceUtil.equals(this.lTopCid, that.lTopCid) &&
		JceUtil.equals(this.lSubCid, that.lSubCid) &&
		JceUtil.equals(this.lYYId, that.lYYId) &&
		JceUtil.equals(this.tContext, that.tContext) &&
		JceUtil.equals(this.iSourceType, that.iSourceType) &&
		JceUtil.equals(this.iScreenType, that.iScreenType) &&
		JceUtil.equals(this.iRoomId, that.iRoomId);
	}

	/**
	 * Hashes each field separately into an int array and combines them with Arrays.hashCode. The
	 * position of each field in the array changes the result, and objects equal under equals get
	 * equal hashes.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[]
			{
			JceUtil.hashCode(this.iPos), 
			JceUtil.hashCode(this.iState), 
			JceUtil.hashCode(this.iUpdateTime), 
			JceUtil.hashCode(this.iActiveTime), 
			JceUtil.hashCode(this.lUid), 
			JceUtil.hashCode(this.sNick), 
			JceUtil.hashCode(this.sIcon), 
			JceUtil.hashCode(this.iCurAction), 
			JceUtil.hashCode(this.iUserType), 
			JceUtil.hashCode(this.lTopCid), 
			JceUtil.hashCode(this.lSubCid), 
			JceUtil.hashCode(this.lYYId), 
			JceUtil.hashCode(this.tContext), 
			JceUtil.hashCode(this.iSourceType), 
			JceUtil.hashCode(this.iScreenType), 
			JceUtil.hashCode(this.iRoomId)
			}
		);
	}

	/**
	 * Appends each field with its name at the given indent level, in declaration order, for debug
	 * dumps.
	 */
	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);

		_os.display(this.iPos, "iPos");
		_os.display(this.iState, "iState");
		_os.display(this.iUpdateTime, "iUpdateTime");
		_os.display(this.iActiveTime, "iActiveTime");
		_os.display(this.lUid, "lUid");
		_os.display(this.sNick, "sNick");
		_os.display(this.sIcon, "sIcon");
		_os.display(this.iCurAction, "iCurAction");
		_os.display(this.iUserType, "iUserType");
		_os.display(this.lTopCid, "lTopCid");
		_os.display(this.lSubCid, "lSubCid");
		_os.display(this.lYYId, "lYYId");
		_os.display(this.tContext, "tContext");
		_os.display(this.iSourceType, "iSourceType");
		_os.display(this.iScreenType, "iScreenType");
		_os.display(this.iRoomId, "iRoomId");
	}

	/**
	 * Writes fields in ascending tag order. The three reference fields are skipped when null, so a
	 * reader sees those tags as absent rather than empty.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.iPos, 0);
		_os.write(this.iState, 1);
		_os.write(this.iUpdateTime, 2);
		_os.write(this.iActiveTime, 3);
		_os.write(this.lUid, 4);
		if (null != this.sNick) {
			_os.write(this.sNick, 5);
		}
		if (null != this.sIcon) {
			_os.write(this.sIcon, 6);
		}
		_os.write(this.iCurAction, 7);
		_os.write(this.iUserType, 8);
		_os.write(this.lTopCid, 9);
		_os.write(this.lSubCid, 10);
		_os.write(this.lYYId, 11);
		if (null != this.tContext) {
			_os.write(this.tContext, 12);
		}
		_os.write(this.iSourceType, 13);
		_os.write(this.iScreenType, 14);
		_os.write(this.iRoomId, 15);
	}

	/**
	 * Static template for decoding tag 12, shared by all instances and created lazily on the first
	 * readFrom. Its single empty-string entry gives the reader the key and value types to expect.
	 */
	static Map<String, String> cache_tContext;
	/**
	 * Reads tags 0 to 15, all optional. For primitives the current field value is the fallback, so
	 * on a reused instance an absent tag leaves the old value in place instead of resetting it to
	 * 0.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.iPos = _is.read(this.iPos, 0, false);
		this.iState = _is.read(this.iState, 1, false);
		this.iUpdateTime = _is.read(this.iUpdateTime, 2, false);
		this.iActiveTime = _is.read(this.iActiveTime, 3, false);
		this.lUid = _is.read(this.lUid, 4, false);
		this.sNick = _is.readString(5, false);
		this.sIcon = _is.readString(6, false);
		this.iCurAction = _is.read(this.iCurAction, 7, false);
		this.iUserType = _is.read(this.iUserType, 8, false);
		this.lTopCid = _is.read(this.lTopCid, 9, false);
		this.lSubCid = _is.read(this.lSubCid, 10, false);
		this.lYYId = _is.read(this.lYYId, 11, false);
		if (null == cache_tContext) {
			cache_tContext = new HashMap<String, String>();
			cache_tContext.put("", "");
		}
		// The cast is unchecked; the element types of the decoded map come from the template
		// above.
		this.tContext = (Map<String, String>) _is.read(cache_tContext, 12, false);
		this.iSourceType = _is.read(this.iSourceType, 13, false);
		this.iScreenType = _is.read(this.iScreenType, 14, false);
		this.iRoomId = _is.read(this.iRoomId, 15, false);
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Encodes the struct with writeTo into a fresh JceOutputStream and stores the bytes as one
	 * array; flags are ignored. createFromParcel must read exactly one byte array to stay aligned
	 * with this.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		parcel.writeByteArray(_os.toByteArray());
	}

	/**
	 * Rebuilds an instance by wrapping the parcel's byte array in a JceInputStream and running
	 * readFrom on a new default object. Primitive tags missing from the bytes keep their
	 * initializer values.
	 */
	public static final Parcelable.Creator<MVideoMicSeatStat> CREATOR = new Parcelable.Creator<MVideoMicSeatStat>() {
		public MVideoMicSeatStat createFromParcel(Parcel parcel) {
			byte[] bytes = parcel.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(bytes);
			MVideoMicSeatStat _o = new MVideoMicSeatStat();
			_o.readFrom(_is);
			return _o;
		}

		public MVideoMicSeatStat[] newArray(int size) {
			return new MVideoMicSeatStat[size];
		}
	};

    /**
     * Accessors return fields as stored. getTContext hands out the live map, so changes made
     * through it alter this object.
     */
    public int getICurAction() {
        return iCurAction;
    }

    public int getIPos() {
        return iPos;
    }

    public int getIState() {
        return iState;
    }

    public long getLSubCid() {
        return lSubCid;
    }

    public long getLTopCid() {
        return lTopCid;
    }

    public long getLUid() {
        return lUid;
    }

    public long getLYYId() {
        return lYYId;
    }

    public String getSNick() {
        return sNick;
    }

    public Map<String, String> getTContext() {
        return tContext;
    }

    public int getIActiveTime() {
        return iActiveTime;
    }

    public int getIUpdateTime() {
        return iUpdateTime;
    }

    public int getIUserType() {
        return iUserType;
    }

    public String getSIcon() {
        return sIcon;
    }
}
