/*
 * Holds the fields of one request message and converts them to and from the JCE tagged binary
 * format, with each field bound to a fixed tag from 0 to 8. writeTo emits the fields in tag order
 * and leaves out tId and the two maps when they are null. readFrom reads the same tags back
 * through the setters, so the two methods must change together whenever a field or tag changes.
 * equals, hashCode and display walk the same nine fields, and readFrom is the only user of the
 * static cache fields, which serve as decode templates.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MVideoSytaToActionReq extends JceStruct implements Cloneable {
   /**
    * These sample values are handed to the input stream as templates for decoding the two string
    * maps and the UserId. They are static, so every instance shares them, and readFrom creates
    * each one lazily the first time it is needed.
    */
   static Map<String, String> cache_mpOpInfo;
   static Map<String, String> cache_tContext;
   static UserId cache_tId;
   public UserId tId = null;
   public int iAction = 0;
   public long lLiveId = 0L;
   public int iPos = 0;
   public long lUid = 0L;
   public int iUserType = 0;
   public Map<String, String> tContext = null;
   public long lSessionId = 0L;
   public Map<String, String> mpOpInfo = null;

   /**
    * Passes each field's initializer back through its setter, so a new request starts with tId and
    * both maps null and every number at zero; writeTo then sends only tags 1 to 5 and 7.
    */
   public MVideoSytaToActionReq() {
      this.setTId(this.tId);
      this.setIAction(this.iAction);
      this.setLLiveId(this.lLiveId);
      this.setIPos(this.iPos);
      this.setLUid(this.lUid);
      this.setIUserType(this.iUserType);
      this.setTContext(this.tContext);
      this.setLSessionId(this.lSessionId);
      this.setMpOpInfo(this.mpOpInfo);
   }

   public String className() {
      return "HUYA.MVideoSytaToActionReq";
   }

   public Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return o;
   }

   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.tId, "tId");
      _ds.display(this.iAction, "iAction");
      _ds.display(this.lLiveId, "lLiveId");
      _ds.display(this.iPos, "iPos");
      _ds.display(this.lUid, "lUid");
      _ds.display(this.iUserType, "iUserType");
      _ds.display(this.tContext, "tContext");
      _ds.display(this.lSessionId, "lSessionId");
      _ds.display(this.mpOpInfo, "mpOpInfo");
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o == null) {
         return false;
      } else if(this.getClass() != o.getClass()) {
         return false;
      } else {
         MVideoSytaToActionReq t = (MVideoSytaToActionReq)o;
         // Compares the nine fields in tag order and stops at the first mismatch; because the
         // class check uses getClass, a subclass instance is never equal to a plain request.
         return !JceUtil.equals(this.tId, t.tId)?false:(!JceUtil.equals(this.iAction, t.iAction)?false:(!JceUtil.equals(this.lLiveId, t.lLiveId)?false:(!JceUtil.equals(this.iPos, t.iPos)?false:(!JceUtil.equals(this.lUid, t.lUid)?false:(!JceUtil.equals(this.iUserType, t.iUserType)?false:(!JceUtil.equals(this.tContext, t.tContext)?false:(!JceUtil.equals(this.lSessionId, t.lSessionId)?false:JceUtil.equals(this.mpOpInfo, t.mpOpInfo))))))));
      }
   }

   public MVideoSytaToActionReq(UserId tId, int iAction, long lLiveId, int iPos, long lUid, int iUserType, Map<String, String> tContext, long lSessionId, Map<String, String> mpOpInfo) {
      this.setTId(tId);
      this.setIAction(iAction);
      this.setLLiveId(lLiveId);
      this.setIPos(iPos);
      this.setLUid(lUid);
      this.setIUserType(iUserType);
      this.setTContext(tContext);
      this.setLSessionId(lSessionId);
      this.setMpOpInfo(mpOpInfo);
   }

   public String fullClassName() {
      return "com.duowan.HUYA.MVideoSytaToActionReq";
   }

   public int getIAction() {
      return this.iAction;
   }

   public int getIPos() {
      return this.iPos;
   }

   public int getIUserType() {
      return this.iUserType;
   }

   public long getLLiveId() {
      return this.lLiveId;
   }

   public long getLSessionId() {
      return this.lSessionId;
   }

   public long getLUid() {
      return this.lUid;
   }

   public Map<String, String> getMpOpInfo() {
      return this.mpOpInfo;
   }

   public Map<String, String> getTContext() {
      return this.tContext;
   }

   public UserId getTId() {
      return this.tId;
   }

   public int hashCode() {
      // Packs the per-field hashes into one int array so Arrays.hashCode mixes them by position;
      // it covers exactly the fields equals compares, which keeps equal requests hashing alike.
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iAction), JceUtil.hashCode(this.lLiveId), JceUtil.hashCode(this.iPos), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.iUserType), JceUtil.hashCode(this.tContext), JceUtil.hashCode(this.lSessionId), JceUtil.hashCode(this.mpOpInfo)});
   }

   /**
    * Every read is non-required, so a numeric tag missing from the stream returns the current
    * value as its fallback; for example, a message carrying only tag 2 changes lLiveId and leaves
    * iAction as it was.
    */
   public void readFrom(JceInputStream _is) {
      if(cache_tId == null) {
         cache_tId = new UserId();
      }

      this.setTId((UserId)_is.read(cache_tId, 0, false));
      this.setIAction(_is.read(this.iAction, 1, false));
      this.setLLiveId(_is.read(this.lLiveId, 2, false));
      this.setIPos(_is.read(this.iPos, 3, false));
      this.setLUid(_is.read(this.lUid, 4, false));
      this.setIUserType(_is.read(this.iUserType, 5, false));
      // The map reads need a one-entry String-to-String sample so the stream knows which key and
      // value types to decode for tags 6 and 8.
      if(cache_tContext == null) {
         (cache_tContext = new HashMap<>()).put("", "");
      }

      this.setTContext((Map)_is.read(cache_tContext, 6, false));
      this.setLSessionId(_is.read(this.lSessionId, 7, false));
      if(cache_mpOpInfo == null) {
         (cache_mpOpInfo = new HashMap<>()).put("", "");
      }

      this.setMpOpInfo((Map)_is.read(cache_mpOpInfo, 8, false));
   }

   public void setIAction(int iAction) {
      this.iAction = iAction;
   }

   public void setIPos(int iPos) {
      this.iPos = iPos;
   }

   public void setIUserType(int iUserType) {
      this.iUserType = iUserType;
   }

   public void setLLiveId(long lLiveId) {
      this.lLiveId = lLiveId;
   }

   public void setLSessionId(long lSessionId) {
      this.lSessionId = lSessionId;
   }

   public void setLUid(long lUid) {
      this.lUid = lUid;
   }

   public void setMpOpInfo(Map<String, String> mpOpInfo) {
      this.mpOpInfo = mpOpInfo;
   }

   public void setTContext(Map<String, String> tContext) {
      this.tContext = tContext;
   }

   public void setTId(UserId tId) {
      this.tId = tId;
   }

   /**
    * Only tags 0, 6 and 8 have null checks, because only those fields are objects; the primitive
    * tags 1 to 5 and 7 are always written, even when they hold zero.
    */
   public void writeTo(JceOutputStream _os) {
      if(this.tId != null) {
         _os.write(this.tId, 0);
      }

      _os.write(this.iAction, 1);
      _os.write(this.lLiveId, 2);
      _os.write(this.iPos, 3);
      _os.write(this.lUid, 4);
      _os.write(this.iUserType, 5);
      if(this.tContext != null) {
         _os.write(this.tContext, 6);
      }

      _os.write(this.lSessionId, 7);
      if(this.mpOpInfo != null) {
         _os.write(this.mpOpInfo, 8);
      }

   }
}
