/*
 * Carries the reply to a presenter task details request: a return code, two colour strings, a
 * prize struct and a list of task groups. writeTo always emits the return code under tag 0, and it
 * emits the four reference fields under tags 1 to 4 only when they are non-null. readFrom reads
 * those tags back in the same order, all as optional. Static templates tell the reader which
 * struct type and list element type to build. Parcel support wraps the same JCE bytes in a single
 * byte array.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

//	主播任务详情回应协议

public class GetPresenterTaskInfoRsp extends JceStruct implements Cloneable, Parcelable {

	// 返回码
	public int iReturnCode = 0;
	//背景色
	public String sBackground = "";
	//字体颜色
	public String sColor = "";
	//奖品
	public PresenterPrize tPresenterPrize = null;
    //任务组
    public ArrayList<PresenterTaskGroup> vTaskGroups = null;

	public GetPresenterTaskInfoRsp() {
	}

	/**
	 * The list and prize are stored by reference, so later changes the caller makes to vTaskGroups
	 * show through this object.
	 */
	public GetPresenterTaskInfoRsp(int iReturnCode, String sBackground,
								   String sColor, PresenterPrize tPresenterPrize, ArrayList<PresenterTaskGroup> vTaskGroups) {
        this.iReturnCode = iReturnCode;
        this.sBackground = sBackground;
        this.sColor = sColor;
        this.tPresenterPrize = tPresenterPrize;
        this.vTaskGroups = vTaskGroups;
    }

    public String className() {
        return "HUYA.GetPresenterTaskInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterTaskInfoRsp";
    }

    // display格式化输出目录，便于调试
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iReturnCode, "iReturnCode");
        _ds.display(sBackground, "sBackground");
        _ds.display(sColor, "sColor");
        _ds.display(tPresenterPrize, "tPresenterPrize");
        _ds.display(vTaskGroups, "vTaskGroups");
    }

    // Object对象对其中所有的成员进行比较
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        GetPresenterTaskInfoRsp t = (GetPresenterTaskInfoRsp) _o;
        // Each of the five fields must match, including the nested prize and the whole task group
        // list, compared through JceUtil.
        return (JceUtil.equals(iReturnCode, t.iReturnCode))
                && (JceUtil.equals(sBackground, t.sBackground))
                && (JceUtil.equals(sColor, t.sColor))
                && (JceUtil.equals(tPresenterPrize, t.tPresenterPrize))
                && (JceUtil.equals(vTaskGroups, t.vTaskGroups));

    }

    public int hashCode() {
        // With field hashes h0..h4 the result is ((((31+h0)*31+h1)*31+h2)*31+h3)*31+h4, matching
        // the fields equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iReturnCode), JceUtil.hashCode(sBackground),
                JceUtil.hashCode(sColor), JceUtil.hashCode(tPresenterPrize), JceUtil.hashCode(vTaskGroups)});
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
        }
        // Null is returned only when super.clone throws.
        return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(iReturnCode, 0);
		// Null reference fields are skipped, so their tags are absent from the bytes rather than
		// written as empty values.
		if (null != sBackground) {
			_os.write(sBackground, 1);
		}
		if (null != sColor) {
			_os.write(sColor, 2);
		}
		if (null != tPresenterPrize) {
			_os.write(tPresenterPrize, 3);
		}
		if (null != vTaskGroups) {
			_os.write(vTaskGroups, 4);
		}
    }

    static PresenterPrize cache_tPresenterPrize;
    /**
     * Templates shared by all instances, created lazily on the first readFrom and then reused for
     * every later decode.
     */
    static ArrayList<PresenterTaskGroup> cache_vTaskGroups;

    // 用read方法对成员依次赋值
    public void readFrom(JceInputStream _is) {
        // The current value is the default, so a missing tag 0 leaves iReturnCode as it was (0 on
        // a new object).
        iReturnCode = _is.read(iReturnCode, 0, false);
        sBackground = _is.readString(1, false);
        sColor = _is.readString(2, false);
        if (null == cache_tPresenterPrize) {
            cache_tPresenterPrize = new PresenterPrize();
        }
        tPresenterPrize = (PresenterPrize) _is.read(cache_tPresenterPrize, 3, false);
        // The template list gets one placeholder PresenterTaskGroup, which gives the reader an
        // element to take the element type from, since erasure hides it from the ArrayList itself.
        if (null == cache_vTaskGroups) {
            cache_vTaskGroups = new ArrayList<PresenterTaskGroup>();
            PresenterTaskGroup item = new PresenterTaskGroup();
            cache_vTaskGroups.add(item);
        }
        vTaskGroups = (ArrayList<PresenterTaskGroup>) _is.read(cache_vTaskGroups, 4, false);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _jos = new JceOutputStream();

        // Parcel writing depends on writeTo, so a field added there is parcelled too, and readFrom
        // must read it under the same tag.
        writeTo(_jos);
        byte[] _ret = _jos.toByteArray();

        parcel.writeByteArray(_ret);
    }

    public static final Creator<GetPresenterTaskInfoRsp> CREATOR = new Creator<GetPresenterTaskInfoRsp>() {
		public GetPresenterTaskInfoRsp createFromParcel(Parcel source) {
            GetPresenterTaskInfoRsp _jt = null;

            byte[] b = source.createByteArray();
			JceInputStream _jis = new JceInputStream();
			// The byte array from the parcel is wrapped and decoded into a new object built with
			// the no-argument constructor.
			_jis.warp(b);
            _jt = new GetPresenterTaskInfoRsp();
            _jt.readFrom(_jis);
            return _jt;
        }

		public GetPresenterTaskInfoRsp[] newArray(int size) {
            return new GetPresenterTaskInfoRsp[size];
        }
    };
}
