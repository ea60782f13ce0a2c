/*
 * Holds the reply to a profile extension-list request: a common response struct under tag 0 and a
 * list of ExtMain entries under tag 1, both optional and null by default. writeTo and readFrom
 * share these tags. writeToParcel and CREATOR move the encoded JCE bytes through an Android
 * Parcel. readFrom uses two static templates, created on the first decode and shared by all
 * instances, to tell the stream which types to build.
 */
package com.duowan.MidExtQuery;

public class GetProfileExtListResp extends com.duowan.taf.jce.JceStruct implements java.lang.Cloneable,android.os.Parcelable {
    public com.duowan.MidExtComm.ExtCommonResponse response = null;

    public java.util.ArrayList<com.duowan.MidExtQuery.ExtMain> extMainList = null;

    public GetProfileExtListResp() {
        this.response = null;
        this.extMainList = null;
    }

    public GetProfileExtListResp(com.duowan.MidExtComm.ExtCommonResponse response, java.util.ArrayList<com.duowan.MidExtQuery.ExtMain> extMainList) {
        this.response = response;
        this.extMainList = extMainList;
    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _ios) {
        // Built once and shared; the stream uses it as the struct type to construct for tag 0.
        if (cache_response == null) {
            cache_response = new com.duowan.MidExtComm.ExtCommonResponse();
        }
        this.response = (com.duowan.MidExtComm.ExtCommonResponse) _ios.read(cache_response, 0, false);
        // The list template gets one ExtMain because the stream takes a list's element type from
        // its first element.
        if (cache_extMainList == null) {
            cache_extMainList = new java.util.ArrayList<com.duowan.MidExtQuery.ExtMain>();
            cache_extMainList.add(new com.duowan.MidExtQuery.ExtMain());
        }
        // Unchecked cast of the stream's Object result to the list type.
        this.extMainList = (java.util.ArrayList<com.duowan.MidExtQuery.ExtMain>) _ios.read(cache_extMainList, 1, false);
    }

    /**
     * Omits each tag whose field is null, so a default-built response encodes no fields at all.
     */
    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        if (this.response != null) {
            _os.write(this.response, 0);
        }
        if (this.extMainList != null) {
            _os.write(this.extMainList, 1);
        }
    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.response, "response");
        _ds.display(this.extMainList, "extMainList");
    }

    /**
     * Requires the exact same class, then compares both fields with JceUtil.equals.
     */
    @Override
    public boolean equals(final java.lang.Object _that) {
        if (this == _that)
            return true;
        if (_that == null || getClass() != _that.getClass())
            return false;
        GetProfileExtListResp _o = (GetProfileExtListResp) _that;
        return ((com.duowan.taf.jce.JceUtil.equals(this.response, _o.response)) && (com.duowan.taf.jce.JceUtil.equals(this.extMainList, _o.extMainList)));
    }

    /**
     * Combines the two field hashes in tag order with Arrays.hashCode; keep it in step with
     * equals.
     */
    @Override
    public int hashCode() {
        int[] arr = new int[2];
        arr[0] = com.duowan.taf.jce.JceUtil.hashCode(this.response);
        arr[1] = com.duowan.taf.jce.JceUtil.hashCode(this.extMainList);
        return java.util.Arrays.hashCode(arr);
    }

    @Override
    public java.lang.Object clone() {
        java.lang.Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel P, int F) {
        com.duowan.taf.jce.JceOutputStream os = new com.duowan.taf.jce.JceOutputStream();
        this.writeTo(os);
        P.writeByteArray(os.toByteArray());
    }

    /**
     * Rebuilds the object from the byte array written by writeToParcel, starting from a default
     * instance whose fields are both null.
     */
    public static final android.os.Parcelable.Creator<GetProfileExtListResp> CREATOR = new android.os.Parcelable.Creator<GetProfileExtListResp>(){
        @Override
        public GetProfileExtListResp createFromParcel(android.os.Parcel P){
            byte[] bs = P.createByteArray();
            com.duowan.taf.jce.JceInputStream js = new com.duowan.taf.jce.JceInputStream();
            js.warp(bs);
            GetProfileExtListResp st = new GetProfileExtListResp();
            st.readFrom(js);
            return (GetProfileExtListResp)st;
        }
        @Override
        public GetProfileExtListResp[] newArray(int size) {
            return new GetProfileExtListResp[size];
        }
    };

    public java.lang.String fullClassName() {
        return "com.duowan.MidExtQuery.GetProfileExtListResp";
    }

    public java.lang.String className() {
        return "MidExtQuery.GetProfileExtListResp";
    }

    /**
     * Decode template for tag 0, created lazily by readFrom.
     */
    static com.duowan.MidExtComm.ExtCommonResponse cache_response;

    /**
     * List template for tag 1, holding the one sample element that readFrom adds to it.
     */
    static java.util.ArrayList<com.duowan.MidExtQuery.ExtMain> cache_extMainList;

}
