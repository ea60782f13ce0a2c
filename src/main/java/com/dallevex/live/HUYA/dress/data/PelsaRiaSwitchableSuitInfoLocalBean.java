/*
 * Describes one switchable suit as a Jce struct with tags 0 to 5: id, type, material detail text,
 * icon, body type and a material id list. It also keeps a client-side list of material beans that
 * is never encoded, so that list is lost whenever the bean crosses a Parcel, because the Parcel
 * path carries only the Jce bytes. equals and hashCode also ignore that list. clone puts both
 * lists into new ArrayLists, while the elements stay shared.
 */
package com.dallevex.live.HUYA.dress.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * switchable suit info
 */
public class PelsaRiaSwitchableSuitInfoLocalBean extends JceStruct implements Cloneable, Parcelable {

  public static final Creator<PelsaRiaSwitchableSuitInfoLocalBean> CREATOR = new Creator<PelsaRiaSwitchableSuitInfoLocalBean>() {

    @Override
    public PelsaRiaSwitchableSuitInfoLocalBean[] newArray(int size) {
      return new PelsaRiaSwitchableSuitInfoLocalBean[size];
    }

    @Override
    public PelsaRiaSwitchableSuitInfoLocalBean createFromParcel(Parcel source) {
      // Reads back the single byte array written by writeToParcel and decodes it with readFrom;
      // the local material list of the result starts empty.
      byte[] data = source.createByteArray();
      JceInputStream jceis = new JceInputStream();
      jceis.warp(data);
      PelsaRiaSwitchableSuitInfoLocalBean result = new PelsaRiaSwitchableSuitInfoLocalBean();
      result.readFrom(jceis);

      return result;
    }
  };
  // 可换装ID
  public int iSuitId = 0;
  // 可换装类型
  public int iSuitType = 0;
  // 材质详情
  public String sMaterialDetail = "";
  // 同主播模型icon
  public String sIcon = "";
  // 身体位置
  public int iBodyType = 0;
  // 材质数组
  public ArrayList<Integer> vMaterialId = null;
  /////////////////// 客户端自己维护的表，不加入jceStruct ///////////////
  // local info，具体的材质信息
  ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> suitMaterialList = new ArrayList<>();

  /**
   * Applies the field defaults, so a new bean has zero ints, empty strings, a null id list and an
   * empty local material list.
   */
  public PelsaRiaSwitchableSuitInfoLocalBean() {
    setISuitId(iSuitId);
    setISuitType(iSuitType);
    setSMaterialDetail(sMaterialDetail);
    setSIcon(sIcon);
    setIBodyType(iBodyType);
    setVMaterialId(vMaterialId);
  }

  /**
   * The id list is stored by reference, not copied, and the local material list stays empty.
   */
  public PelsaRiaSwitchableSuitInfoLocalBean(int iSuitId, int iSuitType, String sMaterialDetail, String sIcon, int iBodyType, ArrayList<Integer> vMaterialId) {
    setISuitId(iSuitId);
    setISuitType(iSuitType);
    setSMaterialDetail(sMaterialDetail);
    setSIcon(sIcon);
    setIBodyType(iBodyType);
    setVMaterialId(vMaterialId);
  }

  @Override
  public Object clone() {
    try {
      // After super.clone, both lists are replaced by new lists holding the same elements, so
      // adding or removing entries in the copy leaves the original's lists unchanged; the material
      // beans themselves are still shared.
      PelsaRiaSwitchableSuitInfoLocalBean info = (PelsaRiaSwitchableSuitInfoLocalBean) super.clone();
      if (suitMaterialList != null) {
        info.suitMaterialList = new ArrayList<>();
        info.suitMaterialList.addAll(suitMaterialList);
      }
      if (vMaterialId != null) {
        info.vMaterialId = new ArrayList<>();
        info.vMaterialId.addAll(vMaterialId);
      }
      return info;
    } catch (Exception e) {
      return null;
    }
  }

  public String className() {
    return "HUYA.PelsaRiaSwitchableSuitInfo";
  }

  public String fullClassName() {
    return "com.duowan.HUYA.PelsaRiaSwitchableSuitInfo";
  }

  @Override
  public void display(StringBuilder sb, int level) {
    JceDisplayer jd = new JceDisplayer(sb, level);
    jd.display(iSuitId, "iSuitId");
    jd.display(iSuitType, "iSuitType");
    jd.display(sMaterialDetail, "sMaterialDetail");
    jd.display(sIcon, "sIcon");
    jd.display(iBodyType, "iBodyType");
    jd.display(vMaterialId, "vMaterialId");
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    PelsaRiaSwitchableSuitInfoLocalBean t = (PelsaRiaSwitchableSuitInfoLocalBean) o;
    // Only the six Jce fields count, so two beans whose local material lists differ are still
    // equal; hashCode uses the same six fields.
    return (JceUtil.equals(this.iSuitId, t.iSuitId)) && (JceUtil.equals(this.iSuitType, t.iSuitType)) && (JceUtil.equals(this.sMaterialDetail, t.sMaterialDetail)) && (JceUtil.equals(this.sIcon, t.sIcon)) && (JceUtil.equals(this.iBodyType, t.iBodyType)) && (JceUtil.equals(this.vMaterialId, t.vMaterialId));
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(
        new int[]{JceUtil.hashCode(iSuitId), JceUtil.hashCode(iSuitType), JceUtil.hashCode(sMaterialDetail), JceUtil.hashCode(sIcon), JceUtil.hashCode(iBodyType), JceUtil.hashCode(vMaterialId)});
  }

  public int getISuitId() {
    return iSuitId;
  }

  public void setISuitId(int iSuitId) {
    this.iSuitId = iSuitId;
  }

  public int getISuitType() {
    return iSuitType;
  }

  public void setISuitType(int iSuitType) {
    this.iSuitType = iSuitType;
  }

  public String getSMaterialDetail() {
    return sMaterialDetail;
  }

  public void setSMaterialDetail(String sMaterialDetail) {
    this.sMaterialDetail = sMaterialDetail;
  }

  public String getSIcon() {
    return sIcon;
  }

  public void setSIcon(String sIcon) {
    this.sIcon = sIcon;
  }

  public int getIBodyType() {
    return iBodyType;
  }

  public void setIBodyType(int iBodyType) {
    this.iBodyType = iBodyType;
  }

  public ArrayList<Integer> getVMaterialId() {
    return vMaterialId;
  }

  public void setVMaterialId(ArrayList<Integer> vMaterialId) {
    this.vMaterialId = vMaterialId;
  }

  @Override
  public void readFrom(JceInputStream _is) {
    this.setISuitId(_is.read(this.iSuitId, 0, false));
    this.setISuitType(_is.read(this.iSuitType, 1, false));
    // Unlike the int tags, the strings get no fallback argument, so each field is overwritten with
    // whatever readString returns, even when the tag is absent.
    this.setSMaterialDetail(_is.readString(2, false));
    this.setSIcon(_is.readString(3, false));
    this.setIBodyType(_is.read(this.iBodyType, 4, false));
    // Lazily built template holding a single Integer 0, shared through the static field and passed
    // to the reader for tag 5.
    if (cache_vMaterialId == null) {
      cache_vMaterialId = new ArrayList<>();
      cache_vMaterialId.add(0);
    }
    this.setVMaterialId((ArrayList<Integer>) _is.read(cache_vMaterialId, 5, false));
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    // Int tags 0, 1 and 4 are always written; null strings and a null id list are skipped, so
    // those tags are simply absent.
    _os.write(iSuitId, 0);
    _os.write(iSuitType, 1);
    if (sMaterialDetail != null) {
      _os.write(sMaterialDetail, 2);
    }
    if (sIcon != null) {
      _os.write(sIcon, 3);
    }
    _os.write(iBodyType, 4);
    if (vMaterialId != null) {
      _os.write(vMaterialId, 5);
    }
  }

  /**
   * Returns the live list, so changes made by the caller affect this bean.
   */
  public ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> getSuitMaterialList() {
    return suitMaterialList;
  }

  /**
   * Copies into a fresh list, so later edits to the caller's list do not reach this bean; a null
   * argument makes addAll throw NullPointerException.
   */
  public void setSuitMaterialList(ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> materials) {
    suitMaterialList = new ArrayList<>();
    suitMaterialList.addAll(materials);
  }

  /**
   * Template for decoding tag 5; assigned only by readFrom, and only while still null.
   */
  static ArrayList<Integer> cache_vMaterialId;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    JceOutputStream jceos = new JceOutputStream();
    writeTo(jceos);
    dest.writeByteArray(jceos.toByteArray());
  }
}
