/*
 * Carries two strings (sServerIP, sServerHost) and two ints (iServerPort, iSignalProtocol) under
 * JCE tags 0 to 3. writeTo and readFrom share those tags, while writeToParcel and CREATOR tunnel
 * the same encoding through a Parcel as one byte array. equals and hashCode compare all four
 * values through JceUtil, and display prints them in tag order.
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

public class ZennoRioGatewayInfo extends JceStruct implements Cloneable, Parcelable {
   /**
    * Strings start empty rather than null, so a default instance still writes both string tags.
    */
   public String sServerIP = "";
   public int iServerPort = 0;
   public String sServerHost = "";
   public int iSignalProtocol = 0;
   public ZennoRioGatewayInfo() {
   }

   /**
    * Null strings are accepted here; writeTo then omits their tags.
    */
   public ZennoRioGatewayInfo(String sServerIP, int iServerPort, String sServerHost, int iSignalProtocol) {
      this.sServerIP = sServerIP;
      this.iServerPort = iServerPort;
      this.sServerHost = sServerHost;
      this.iSignalProtocol = iSignalProtocol;
   }

   /**
    * Rebuilds an instance from the byte array written by writeToParcel by running readFrom on a
    * default object.
    */
   public static final Creator<ZennoRioGatewayInfo> CREATOR = new Creator<ZennoRioGatewayInfo>() {
       public ZennoRioGatewayInfo createFromParcel(Parcel p) {
           byte[] bs = p.createByteArray();
           JceInputStream jis = new JceInputStream();
           jis.warp(bs);
           ZennoRioGatewayInfo result = new ZennoRioGatewayInfo();
           result.readFrom(jis);
           return result;
       }
       public ZennoRioGatewayInfo[] newArray(int size) {
           return new ZennoRioGatewayInfo[size];
       }
   };

   public String className() {
      return "HUYA.ZennoRioGatewayInfo";
   }

   @Override
   public int describeContents() {
       return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
       JceOutputStream jou = new JceOutputStream();
       writeTo(jou);
       out.writeByteArray(jou.toByteArray());
   }


   public String fullClassName() {
      return "com.duowan.HUYA.ZennoRioGatewayInfo";
   }


   /**
    * Strings are written only when non-null, and the ints always are; a null sServerIP therefore
    * leaves no tag 0 in the output, and a null sServerHost leaves no tag 2.
    */
   public void writeTo(JceOutputStream os) {
       if (null != this.sServerIP) {
           os.write(this.sServerIP, 0);
       }
       os.write(this.iServerPort, 1);
       if (null != this.sServerHost) {
           os.write(this.sServerHost, 2);
       }
       os.write(this.iSignalProtocol, 3);
   }

   public void readFrom(JceInputStream is) {
       // Unlike the int reads, readString takes no fallback value, so the empty-string initial
       // values are not passed in as defaults.
       this.sServerIP = is.readString(0, false);
       this.iServerPort = is.read(this.iServerPort, 1, false);
       this.sServerHost = is.readString(2, false);
       this.iSignalProtocol = is.read(this.iSignalProtocol, 3, false);
   }

   public void display(StringBuilder sb, int level) {
       JceDisplayer jd = new JceDisplayer(sb, level);
       jd.display(this.sServerIP, "sServerIP");
       jd.display(this.iServerPort, "iServerPort");
       jd.display(this.sServerHost, "sServerHost");
       jd.display(this.iSignalProtocol, "iSignalProtocol");
   }

   @Override
   public boolean equals(Object o) {
       if (this == o)
           return true;

       if (null == o || getClass() != o.getClass())
           return false;

       ZennoRioGatewayInfo other = (ZennoRioGatewayInfo) o;

       // Both strings and both ints must match through JceUtil.equals; the getClass check above
       // rules out subclass instances.
       return (JceUtil.equals(this.sServerIP, other.sServerIP)) && (JceUtil.equals(this.iServerPort, other.iServerPort)) && (JceUtil.equals(this.sServerHost, other.sServerHost)) && (JceUtil.equals(this.iSignalProtocol, other.iSignalProtocol));
   }

   @Override
   public int hashCode() {
       // Builds one hash per field in tag order and folds them with Arrays.hashCode, matching the
       // fields equals compares.
       int hs[] = new int[4];
       hs[0] = JceUtil.hashCode(this.sServerIP);
       hs[1] = JceUtil.hashCode(this.iServerPort);
       hs[2] = JceUtil.hashCode(this.sServerHost);
       hs[3] = JceUtil.hashCode(this.iSignalProtocol);
       return Arrays.hashCode(hs);
   }

   @Override
   public Object clone() {
       Object o = null;
       try {
           // If super.clone throws CloneNotSupportedException, the exception is swallowed and null
           // is returned.
           o = super.clone();
       } catch (CloneNotSupportedException cnse) {
       }
       return o;
   }
}
