/*
 * Pairs a file with a checked flag so it can be passed in a Parcel. Only the absolute path and the
 * flag are written, and the file is rebuilt from that path when read. Equality and hashing use the
 * absolute path alone, so entries for the same path match whatever their flag.
 */
package com.duowan.live.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class VideoFile implements Parcelable {

	public VideoFile(File file, boolean checked) {
		this.file = file;

		this.checked = checked;
	}

	public String path() {
		return file.getAbsolutePath();
	}

	public String name() {
		return file.getName();
	}

	public long size() {

		return file.length();

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(file.getAbsolutePath());
		out.writeByte((byte) (checked ? 1 : 0));
	}

	public static final Parcelable.Creator<VideoFile> CREATOR = new Parcelable.Creator<VideoFile>() {
		@Override
		public VideoFile createFromParcel(Parcel in) {
			return new VideoFile(in);
		}

		@Override
		public VideoFile[] newArray(int size) {
			return new VideoFile[size];
		}
	};

	public VideoFile(Parcel in) {
		String path = in.readString();
		file = new File(path);
		// Fields must be read in the order writeToParcel wrote them, path first, then the flag
		// byte.
		checked = (in.readByte() == 1);

	}

	public File file;
	public boolean checked;

	@Override
	public boolean equals(Object o) {
		return o != null && o instanceof VideoFile
				&& path().compareTo(((VideoFile) o).path()) == 0;
	}

	@Override
	public int hashCode() {
		return path().hashCode();
	}
}
