/*
 * Holds a request for a presenter's tasks: the caller id, presenter id, a version number and a
 * task type. The fields are encoded in the JCE tagged format under tags 0 to 3, and readFrom reads
 * the same tags that writeTo writes. Parcel support stores the JCE bytes as one byte array and
 * restores them through readFrom on a new instance.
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

// 主播任务请求协议

public class GetPresenterTasksReq extends JceStruct implements Cloneable, Parcelable {

	// 调用者的id
	public UserId tId = null;
	// 主播id
	public long lPid = 0L;
	/**
	 * Written under tag 2 every time, even when 0.
	 */
	public int iVersion = 0;
	// 任务类型
	public int iTaskType = 0;

	public GetPresenterTasksReq() {
	}

    /**
     * tId may be null; writeTo then omits tag 0, and the other three fields are always written.
     */
    public GetPresenterTasksReq(UserId tId, long lPid, int iVersion, int iTaskType) {
        this.tId = tId;
        this.lPid = lPid;
        this.iVersion = iVersion;
        this.iTaskType = iTaskType;
    }

    public String className() {
        return "HUYA.GetPresenterTasksReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterTasksReq";
    }

    // display格式化输出目录，便于调试
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lPid, "lPid");
        _ds.display(iVersion, "iVersion");
        _ds.display(iTaskType, "iTaskType");
    }

    // Object对象对其中所有的成员进行比较
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        GetPresenterTasksReq t = (GetPresenterTasksReq) _o;
        // All four fields must match; a subclass instance never equals this class because of the
        // getClass check.
        return (JceUtil.equals(tId, t.tId)) && (JceUtil.equals(lPid, t.lPid))
                && (JceUtil.equals(iVersion, t.iVersion))
                && (JceUtil.equals(iTaskType, t.iTaskType));

    }

    public int hashCode() {
        // For field hashes h0..h3 the result is (((31+h0)*31+h1)*31+h2)*31+h3, consistent with
        // equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(lPid), JceUtil.hashCode(iVersion),
                JceUtil.hashCode(iTaskType)});
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
        }
        // Null only if super.clone throws, as the exception is swallowed.
        return o;
	}

	public void writeTo(JceOutputStream _os) {

		// A null tId is skipped, so no tag 0 appears in the encoded bytes.
		if (null != tId) {
			_os.write(tId, 0);
		}
		_os.write(lPid, 1);
		_os.write(iVersion, 2);
		_os.write(iTaskType, 3);
	}

	/**
	 * Shared UserId template, created on the first readFrom and reused after that, telling the
	 * reader which struct to build for tag 0.
	 */
	static UserId cache_tId;

	// 用read方法对成员依次赋值
	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		tId = (UserId) _is.read(cache_tId, 0, false);
		// Each read is optional and takes the current value as the default, so a missing tag
		// leaves the field unchanged.
		lPid = _is.read(lPid, 1, false);
		iVersion = _is.read(iVersion, 2, false);
		iTaskType = _is.read(iTaskType, 3, false);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		JceOutputStream _jos = new JceOutputStream();

		writeTo(_jos);
		byte[] _ret = _jos.toByteArray();

		// Only this byte array goes into the parcel, so createFromParcel must read it back with
		// createByteArray.
		parcel.writeByteArray(_ret);
	}

    public static final Creator<GetPresenterTasksReq> CREATOR = new Creator<GetPresenterTasksReq>() {
        public GetPresenterTasksReq createFromParcel(Parcel source) {
            GetPresenterTasksReq _jt = null;

            byte[] b = source.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(b);
            _jt = new GetPresenterTasksReq();
            _jt.readFrom(_jis);
            return _jt;
        }

        public GetPresenterTasksReq[] newArray(int size) {
            return new GetPresenterTasksReq[size];
        }
    };
}
