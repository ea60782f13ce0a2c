/*
 * Holds one PK team's name and score and encodes them under JCE tags 0 and 1, the form in which
 * MakeFriendsPKInfo nests them. Android parcelling reuses that byte encoding.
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

/**
 * 交友pk team
 */
public class MakeFriendsPKTeam extends JceStruct implements Cloneable, Parcelable {
	/**
	 * 队伍名称
	 */
	public String sTeamName = "";

	/**
	 * 队伍分数
	 */
	public long lScore = 0L;

	public MakeFriendsPKTeam() {
	}

	public MakeFriendsPKTeam(String sTeamName, long lScore) {
		this.sTeamName = sTeamName;
		this.lScore = lScore;
	}

	public String className() {
		return "HUYA.MakeFriendsPKTeam";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.MakeFriendsPKTeam";
	}

	/**
	 * Shallow copy. The name is an immutable String and the score a primitive, so the clone is
	 * independent.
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
	 * Requires the exact same class and matches on both the name and the score.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		MakeFriendsPKTeam that = (MakeFriendsPKTeam) o;
		return JceUtil.equals(this.sTeamName, that.sTeamName) &&
		JceUtil.equals(this.lScore, that.lScore);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[]
			{
			JceUtil.hashCode(this.sTeamName), 
			JceUtil.hashCode(this.lScore)
			}
		);
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);

		_os.display(this.sTeamName, "sTeamName");
		_os.display(this.lScore, "lScore");
	}

	/**
	 * A null name omits tag 0 and leaves only the score. The score is always written.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.sTeamName) {
			_os.write(this.sTeamName, 0);
		}
		_os.write(this.lScore, 1);
	}

	/**
	 * Reads the name first and the score second, matching the tag order of writeTo. A missing
	 * score tag keeps the current score.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.sTeamName = _is.readString(0, false);
		this.lScore = _is.read(this.lScore, 1, false);
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Stores the JCE bytes as one array for CREATOR to decode into a fresh team.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		parcel.writeByteArray(_os.toByteArray());
	}

	public static final Parcelable.Creator<MakeFriendsPKTeam> CREATOR = new Parcelable.Creator<MakeFriendsPKTeam>() {
		public MakeFriendsPKTeam createFromParcel(Parcel parcel) {
			byte[] bytes = parcel.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(bytes);
			MakeFriendsPKTeam _o = new MakeFriendsPKTeam();
			_o.readFrom(_is);
			return _o;
		}

		public MakeFriendsPKTeam[] newArray(int size) {
			return new MakeFriendsPKTeam[size];
		}
	};
}
