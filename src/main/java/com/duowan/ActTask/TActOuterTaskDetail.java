/*
 * Holds one activity task record as a Jce struct with tagged fields 0 to 20, and carries it
 * through Jce byte streams and Android Parcels. writeTo puts each field under its tag and skips
 * null strings and lists. readFrom reads the same tags back, all as optional, and uses static
 * template lists to tell the stream which element type to build. writeToParcel turns the struct
 * into one byte array, and CREATOR reads that array back into a fresh instance through readFrom.
 * Sub-tasks have this same type, so a task can nest other tasks through subTaskList.
 */
package com.duowan.ActTask;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class TActOuterTaskDetail extends JceStruct implements Cloneable, Parcelable {

   public int actId = 0;
   public int taskId = 0;
   public String taskName = "";
   public int taskAttr = 0;
   public int taskType = 0;
   public int taskFrequency = 0;
   public String taskParams = "";
   public String taskTarget = "";
   public String taskIcon = "";
   public String taskDesc = "";
   public int isFinalTask = 0;
   /**
    * Starts as null rather than an empty list, so a fresh instance writes no tag 11 at all.
    */
   public ArrayList<TActOuterPrizeInfo> prizeList = null;
   public String taskUrl = "";
   public int actCount = 0;
   public long taskStartTime = 0L;
   public long taskEndTime = 0L;
   public int taskCanComplete = 0;
   public int taskScope = 0;
   public int isGroupTask = 0;
   public int groupLogic = 0;
   public ArrayList<TActOuterTaskDetail> subTaskList = null;
   /**
    * Shared by every instance and built on first use by readFrom; its single element only tells
    * the stream which element type to create for tag 11.
    */
   static ArrayList<TActOuterPrizeInfo> cache_prizeList;
   static ArrayList<TActOuterTaskDetail> cache_subTaskList;

   /**
    * Object.clone makes a shallow copy, so the clone and the original share the same prizeList and
    * subTaskList. Because the class implements Cloneable, the catch branch is not reached in
    * practice and the result is not null.
    */
   public Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return o;
   }

   /**
    * Tags here must match writeTo one for one. Each read passes false for required, so a tag
    * missing from the stream is not an error. For int and long fields, the current value is passed
    * as the default, so an absent tag leaves that field unchanged.
    */
   public void readFrom(JceInputStream stream) {
      this.actId = stream.read(this.actId, 0, false);
      this.taskId = stream.read(this.taskId, 1, false);
      this.taskName = stream.readString(2, false);
      this.taskAttr = stream.read(this.taskAttr, 3, false);
      this.taskType = stream.read(this.taskType, 4, false);
      this.taskFrequency = stream.read(this.taskFrequency, 5, false);
      this.taskParams = stream.readString(6, false);
      this.taskTarget = stream.readString(7, false);
      this.taskIcon = stream.readString(8, false);
      this.taskDesc = stream.readString(9, false);
      this.isFinalTask = stream.read(this.isFinalTask, 10, false);
      // The template is built once with exactly one default element. Later calls see a non-null
      // list and reuse it.
      if(cache_prizeList == null) {
         cache_prizeList = new ArrayList<>();
         TActOuterPrizeInfo prizeInfo = new TActOuterPrizeInfo();
         cache_prizeList.add(prizeInfo);
      }

      // The raw ArrayList cast drops the generic type. The list's element type depends on the
      // template passed in, not on this cast.
      this.prizeList = (ArrayList)stream.read(cache_prizeList, 11, false);
      this.taskUrl = stream.readString(12, false);
      this.actCount = stream.read(this.actCount, 13, false);
      this.taskStartTime = stream.read(this.taskStartTime, 14, false);
      this.taskEndTime = stream.read(this.taskEndTime, 15, false);
      this.taskCanComplete = stream.read(this.taskCanComplete, 16, false);
      this.taskScope = stream.read(this.taskScope, 17, false);
      this.isGroupTask = stream.read(this.isGroupTask, 18, false);
      this.groupLogic = stream.read(this.groupLogic, 19, false);
      // Making the template element does not recurse: the no-argument constructor only runs the
      // field initializers, and those leave subTaskList null.
      if(cache_subTaskList == null) {
         cache_subTaskList = new ArrayList<>();
         TActOuterTaskDetail subTask = new TActOuterTaskDetail();
         cache_subTaskList.add(subTask);
      }

      // Each element of tag 20 is read as a full TActOuterTaskDetail, so nested sub-tasks are read
      // through this same method.
      this.subTaskList = (ArrayList)stream.read(cache_subTaskList, 20, false);
   }

   /**
    * A null string or list is left out of the stream entirely. For example, with taskName null,
    * tag 2 is missing and a reader keeps whatever it reads for an absent tag. Ints and longs are
    * always written.
    */
   public void writeTo(JceOutputStream stream) {
      stream.write(this.actId, 0);
      stream.write(this.taskId, 1);
      if(this.taskName != null) {
         stream.write(this.taskName, 2);
      }

      stream.write(this.taskAttr, 3);
      stream.write(this.taskType, 4);
      stream.write(this.taskFrequency, 5);
      if(this.taskParams != null) {
         stream.write(this.taskParams, 6);
      }

      if(this.taskTarget != null) {
         stream.write(this.taskTarget, 7);
      }

      if(this.taskIcon != null) {
         stream.write(this.taskIcon, 8);
      }

      if(this.taskDesc != null) {
         stream.write(this.taskDesc, 9);
      }

      stream.write(this.isFinalTask, 10);
      if(this.prizeList != null) {
         stream.write(this.prizeList, 11);
      }

      if(this.taskUrl != null) {
         stream.write(this.taskUrl, 12);
      }

      stream.write(this.actCount, 13);
      stream.write(this.taskStartTime, 14);
      stream.write(this.taskEndTime, 15);
      stream.write(this.taskCanComplete, 16);
      stream.write(this.taskScope, 17);
      stream.write(this.isGroupTask, 18);
      stream.write(this.groupLogic, 19);
      if(this.subTaskList != null) {
         stream.write(this.subTaskList, 20);
      }

   }

   /**
    * Writes every field, in tag order, into the builder as readable text at the given indent
    * level. Null lists are passed as they are.
    */
   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.actId, "actId");
      displayer.display(this.taskId, "taskId");
      displayer.display(this.taskName, "taskName");
      displayer.display(this.taskAttr, "taskAttr");
      displayer.display(this.taskType, "taskType");
      displayer.display(this.taskFrequency, "taskFrequency");
      displayer.display(this.taskParams, "taskParams");
      displayer.display(this.taskTarget, "taskTarget");
      displayer.display(this.taskIcon, "taskIcon");
      displayer.display(this.taskDesc, "taskDesc");
      displayer.display(this.isFinalTask, "isFinalTask");
      displayer.display(this.prizeList, "prizeList");
      displayer.display(this.taskUrl, "taskUrl");
      displayer.display(this.actCount, "actCount");
      displayer.display(this.taskStartTime, "taskStartTime");
      displayer.display(this.taskEndTime, "taskEndTime");
      displayer.display(this.taskCanComplete, "taskCanComplete");
      displayer.display(this.taskScope, "taskScope");
      displayer.display(this.isGroupTask, "isGroupTask");
      displayer.display(this.groupLogic, "groupLogic");
      displayer.display(this.subTaskList, "subTaskList");
   }

   /**
    * The class must match exactly, so a subclass instance never equals a TActOuterTaskDetail. All
    * 21 fields are compared, and the two lists are compared through JceUtil.equals.
    */
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         TActOuterTaskDetail other = (TActOuterTaskDetail)o;
         return JceUtil.equals(this.actId, other.actId) && JceUtil.equals(this.taskId, other.taskId) && JceUtil.equals(this.taskName, other.taskName) && JceUtil.equals(this.taskAttr, other.taskAttr) && JceUtil.equals(this.taskType, other.taskType) && JceUtil.equals(this.taskFrequency, other.taskFrequency) && JceUtil.equals(this.taskParams, other.taskParams) && JceUtil.equals(this.taskTarget, other.taskTarget) && JceUtil.equals(this.taskIcon, other.taskIcon) && JceUtil.equals(this.taskDesc, other.taskDesc) && JceUtil.equals(this.isFinalTask, other.isFinalTask) && JceUtil.equals(this.prizeList, other.prizeList) && JceUtil.equals(this.taskUrl, other.taskUrl) && JceUtil.equals(this.actCount, other.actCount) && JceUtil.equals(this.taskStartTime, other.taskStartTime) && JceUtil.equals(this.taskEndTime, other.taskEndTime) && JceUtil.equals(this.taskCanComplete, other.taskCanComplete) && JceUtil.equals(this.taskScope, other.taskScope) && JceUtil.equals(this.isGroupTask, other.isGroupTask) && JceUtil.equals(this.groupLogic, other.groupLogic) && JceUtil.equals(this.subTaskList, other.subTaskList);
      } else {
         return false;
      }
   }

   /**
    * Hashes the same 21 fields that equals compares, so equal objects get equal hashes.
    * Arrays.hashCode folds them as h = 31*h + x, starting from 1. With only two values a and b,
    * that gives 31*(31+a)+b.
    */
   public int hashCode() {
      int actIdHash = JceUtil.hashCode(this.actId);
      int taskIdHash = JceUtil.hashCode(this.taskId);
      int taskNameHash = JceUtil.hashCode(this.taskName);
      int taskAttrHash = JceUtil.hashCode(this.taskAttr);
      int taskTypeHash = JceUtil.hashCode(this.taskType);
      int taskFrequencyHash = JceUtil.hashCode(this.taskFrequency);
      int taskParamsHash = JceUtil.hashCode(this.taskParams);
      int taskTargetHash = JceUtil.hashCode(this.taskTarget);
      int taskIconHash = JceUtil.hashCode(this.taskIcon);
      int taskDescHash = JceUtil.hashCode(this.taskDesc);
      int isFinalTaskHash = JceUtil.hashCode(this.isFinalTask);
      int prizeListHash = JceUtil.hashCode(this.prizeList);
      int taskUrlHash = JceUtil.hashCode(this.taskUrl);
      int actCountHash = JceUtil.hashCode(this.actCount);
      int taskStartTimeHash = JceUtil.hashCode(this.taskStartTime);
      int taskEndTimeHash = JceUtil.hashCode(this.taskEndTime);
      int taskCanCompleteHash = JceUtil.hashCode(this.taskCanComplete);
      int taskScopeHash = JceUtil.hashCode(this.taskScope);
      int isGroupTaskHash = JceUtil.hashCode(this.isGroupTask);
      int groupLogicHash = JceUtil.hashCode(this.groupLogic);
      int subTaskListHash = JceUtil.hashCode(this.subTaskList);
      int[] hashes = new int[]{actIdHash, taskIdHash, taskNameHash, taskAttrHash, taskTypeHash, taskFrequencyHash, taskParamsHash, taskTargetHash, taskIconHash, taskDescHash, isFinalTaskHash, prizeListHash, taskUrlHash, actCountHash, taskStartTimeHash, taskEndTimeHash, taskCanCompleteHash, taskScopeHash, isGroupTaskHash, groupLogicHash, subTaskListHash};
      return Arrays.hashCode(hashes);
   }

   /**
    * Returns 0 because the parcel holds only a byte array and no file descriptors.
    */
   public int describeContents() {
      return 0;
   }

   /**
    * The whole struct goes into the parcel as one Jce byte array, and flags are ignored.
    * createFromParcel must read it back with createByteArray so the two sides match.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }

   /**
    * Gives the short Jce name without the com.duowan prefix. fullClassName below gives the full
    * package path.
    */
   public String className() {
      return "ActTask.TActOuterTaskDetail";
   }

   public static final Parcelable.Creator<TActOuterTaskDetail> CREATOR = new Parcelable.Creator<TActOuterTaskDetail>() {
      public TActOuterTaskDetail createFromParcel(Parcel parcel) {
         // Reads the same single byte array that writeToParcel stored.
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         // warp gives the stream the parcel's bytes before any field is read.
         stream.warp(bytes);
         // Fields start at their defaults, so any tag missing from the bytes leaves an int or long
         // field at 0.
         TActOuterTaskDetail detail = new TActOuterTaskDetail();
         detail.readFrom(stream);
         return detail;
      }

      // Returns an array of empty slots for the Parcelable framework. No elements are created.
      public TActOuterTaskDetail[] newArray(int size) {
         return new TActOuterTaskDetail[size];
      }
   };

   public String fullClassName() {
      return "com.duowan.ActTask.TActOuterTaskDetail";
   }

   /**
    * Stores each argument as it is, so the lists are shared with the caller, not copied. Null
    * strings or lists are accepted here, and writeTo then skips them.
    */
   public TActOuterTaskDetail(int actId, int taskId, String taskName, int taskAttr, int taskType, int taskFrequency, String taskParams, String taskTarget, String taskIcon, String taskDesc, int isFinalTask, ArrayList<TActOuterPrizeInfo> prizeList, String taskUrl, int actCount, long taskStartTime, long taskEndTime, int taskCanComplete, int taskScope, int isGroupTask, int groupLogic, ArrayList<TActOuterTaskDetail> subTaskList) {
      this.actId = actId;
      this.taskId = taskId;
      this.taskName = taskName;
      this.taskAttr = taskAttr;
      this.taskType = taskType;
      this.taskFrequency = taskFrequency;
      this.taskParams = taskParams;
      this.taskTarget = taskTarget;
      this.taskIcon = taskIcon;
      this.taskDesc = taskDesc;
      this.isFinalTask = isFinalTask;
      this.prizeList = prizeList;
      this.taskUrl = taskUrl;
      this.actCount = actCount;
      this.taskStartTime = taskStartTime;
      this.taskEndTime = taskEndTime;
      this.taskCanComplete = taskCanComplete;
      this.taskScope = taskScope;
      this.isGroupTask = isGroupTask;
      this.groupLogic = groupLogic;
      this.subTaskList = subTaskList;
   }

   /**
    * Leaves the declared defaults: 0 for numbers, "" for strings and null for both lists. CREATOR
    * and the readFrom template both depend on this constructor.
    */
   public TActOuterTaskDetail() {}
}
