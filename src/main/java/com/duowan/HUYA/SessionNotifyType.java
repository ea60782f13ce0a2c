/*
 * Carries four notification strings (body, highlight, action and icon) and converts them between
 * JCE bytes and Android Parcels. writeTo and readFrom handle the strings under tags 0 to 3 in that
 * order, and the two must stay in step. writeToParcel stores the JCE encoding as one parcel byte
 * array, which CREATOR decodes through readFrom on a new instance. equals, hashCode and display
 * all cover the same four fields.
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

public class SessionNotifyType
  extends JceStruct
  implements Cloneable, Parcelable
{
  public static final Parcelable.Creator<SessionNotifyType> CREATOR = new Parcelable.Creator()
  {
    public SessionNotifyType createFromParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream inputStream = new JceInputStream();
      inputStream.warp(bytes);
      SessionNotifyType result = new SessionNotifyType();
      result.readFrom(inputStream);
      return result;
    }
    
    public SessionNotifyType[] newArray(int size)
    {
      return new SessionNotifyType[size];
    }
  };
  /**
   * Fields are declared alphabetically, but the constructor and wire order is sBody, sHighlight,
   * sAction, sIcon, with tags 0 to 3.
   */
  public String sAction;
  public String sBody;
  public String sHighlight;
  public String sIcon;
  
  public SessionNotifyType()
  {
    this.sBody = "";
    this.sHighlight = "";
    this.sAction = "";
    this.sIcon = "";
  }
  
  /**
   * Arguments are taken in tag order; null values are accepted here and are then skipped by
   * writeTo.
   */
  public SessionNotifyType(String sBody, String sHighlight, String sAction, String sIcon)
  {
    this.sBody = sBody;
    this.sHighlight = sHighlight;
    this.sAction = sAction;
    this.sIcon = sIcon;
  }
  
  public String className()
  {
    return "HUYA.SessionNotifyType";
  }
  
  public Object clone()
  {
    try
    {
      Object copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e) {}
    return null;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.sBody, "sBody");
    displayer.display(this.sHighlight, "sHighlight");
    displayer.display(this.sAction, "sAction");
    displayer.display(this.sIcon, "sIcon");
  }
  
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if ((other == null) || (getClass() != other.getClass())) {
      return false;
    }
    SessionNotifyType that = (SessionNotifyType)other;
    // All four strings must match, and the checks stop at the first mismatch.
    return (JceUtil.equals(this.sBody, that.sBody)) && (JceUtil.equals(this.sHighlight, that.sHighlight)) && (JceUtil.equals(this.sAction, that.sAction)) && (JceUtil.equals(this.sIcon, that.sIcon));
  }
  
  public String fullClassName()
  {
    return "com.duowan.HUYA.SessionNotifyType";
  }
  
  public int hashCode()
  {
    // Arrays.hashCode folds the four hashes as ((((31+b)*31+h)*31+a)*31+i), so if all four hashes
    // are 0 the result is 31^4 = 923521.
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.sBody), JceUtil.hashCode(this.sHighlight), JceUtil.hashCode(this.sAction), JceUtil.hashCode(this.sIcon) });
  }
  
  public void readFrom(JceInputStream inputStream)
  {
    // Tags 0 to 3 are read in the same order that writeTo writes them; each value read here
    // replaces the value set by the constructor.
    this.sBody = inputStream.readString(0, false);
    this.sHighlight = inputStream.readString(1, false);
    this.sAction = inputStream.readString(2, false);
    this.sIcon = inputStream.readString(3, false);
  }
  
  public void writeTo(JceOutputStream outputStream)
  {
    // Each null string is omitted, so its tag is missing from the output; every non-null string is
    // written, including an empty one.
    if (this.sBody != null) {
      outputStream.write(this.sBody, 0);
    }
    if (this.sHighlight != null) {
      outputStream.write(this.sHighlight, 1);
    }
    if (this.sAction != null) {
      outputStream.write(this.sAction, 2);
    }
    if (this.sIcon != null) {
      outputStream.write(this.sIcon, 3);
    }
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream outputStream = new JceOutputStream();
    writeTo(outputStream);
    parcel.writeByteArray(outputStream.toByteArray());
  }

    /**
     * Plain accessor for the body text; it is the only field in this class with a getter.
     */
    public String getSBody() {
        return this.sBody;
    }
}
