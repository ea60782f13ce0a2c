/*
 * Holds one set of audio settings: reverb, voice change, gender, volume and a noise-reduction
 * flag. It moves this set through a Parcel by writing enum ordinals and plain values in a fixed
 * order, which the Parcel constructor reads back.
 */
package com.dallevex.svkit.basic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.dallevex.svkit.c.parcel.AudioEffectCreator;

@Keep
public class AudioEffect implements Parcelable {
	public static final Creator<AudioEffect> CREATOR = new AudioEffectCreator();

	public Reverbs reverb;
	public Changes change;
	public int volume;
	public Gender gender = Gender.kAUTO;
	public boolean deNoise = false;

	public Changes getChange() {
		return change;
	}

	public Gender getGender() {
		return gender;
	}

	public Reverbs getReverb() {
		return reverb;
	}

	public int getVolume() {
		return volume;
	}

	public boolean isDeNoise() {
		return deNoise;
	}

	public void setChange(Changes change) {
		this.change = change;
	}

	public void setDeNoise(boolean deNoise) {
		this.deNoise = deNoise;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public void setReverb(Reverbs reverb) {
		this.reverb = reverb;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// reverb, change and gender must be non-null here, because their ordinals are written
		// without a check. The Parcel constructor must read these five values in the same order.
		parcel.writeInt(reverb.ordinal());
		parcel.writeInt(change.ordinal());
		parcel.writeInt(gender.ordinal());
		parcel.writeInt(volume);
		parcel.writeByte((byte) (deNoise ? 1 : 0));
	}

	public AudioEffect () {

	}

	/**
	 * gender stays kAUTO and deNoise stays false, from their field initializers.
	 */
	public AudioEffect (Reverbs reverb, Changes change, int volume) {
		this.reverb = reverb;
		this.change = change;
		this.volume = volume;
	}



	public AudioEffect(Parcel in) {
		reverb = Reverbs.parseReverbs(in.readInt());
		change = Changes.parseChanges(in.readInt());
		gender = Gender.parse(in.readInt());
		volume = in.readInt();
		// Any nonzero byte counts as true, matching the 1 or 0 written above.
		deNoise = in.readByte() != 0;
	}
}
