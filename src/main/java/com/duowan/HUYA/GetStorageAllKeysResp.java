/*
 * Response value carrying a common response struct at JCE tag 0 and a list of string keys at tag
 * 1. Both fields are optional references: writeTo omits whichever is null, and readFrom decodes
 * them with static templates that tell the stream which types to build.
 */
package com.duowan.HUYA;

import com.duowan.ExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetStorageAllKeysResp extends JceStruct implements Cloneable {

    public ExtCommonResponse response;
    public ArrayList<String> dataKeys;

    /**
     * Both fields start null, so a fresh instance encodes no tags at all.
     */
    public GetStorageAllKeysResp() {
        response = null;
        dataKeys = null;
    }

    /**
     * The list is stored by reference, not copied, so later changes to arraylist show up here.
     */
    public GetStorageAllKeysResp(ExtCommonResponse extCommonResponse, ArrayList<String> arraylist) {
        response = null;
        dataKeys = null;
        response = extCommonResponse;
        dataKeys = arraylist;
    }

    public String className() {
        return "HUYA.GetStorageAllKeysResp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetStorageAllKeysResp";
    }

    public ExtCommonResponse getResponse() {
        return response;
    }

    public void setResponse(ExtCommonResponse extCommonResponse) {
        response = extCommonResponse;
    }

    public ArrayList<String> getDataKeys() {
        return dataKeys;
    }

    public void setDataKeys(ArrayList<String> arraylist) {
        dataKeys = arraylist;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetStorageAllKeysResp getStorageAllKeysResp = (GetStorageAllKeysResp) obj;
        // The key list is compared through JceUtil.equals along with the response struct.
        return JceUtil.equals(response, getStorageAllKeysResp.response) && JceUtil.equals(dataKeys, getStorageAllKeysResp.dataKeys);
    }

    public int hashCode() {
        Exception exception = new Exception("Need define key first!");
        exception.printStackTrace();
        return 0;
    }

    public Object clone() {
        Object obj = null;
        try {
            // obj stays null when cloning fails and assertions are disabled.
            obj = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        if (response != null) {
            jceoutputstream.write(response, 0);
        }
        // A null list leaves tag 1 absent, whereas an empty list is still written under tag 1.
        if (dataKeys != null) {
            jceoutputstream.write(dataKeys, 1);
        }
    }

    /**
     * Templates shared by all instances and built once on the first decode.
     */
    static ExtCommonResponse cache_response;
    static ArrayList<String> cache_dataKeys;

    public void readFrom(JceInputStream jceinputstream) {
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        setResponse((ExtCommonResponse) jceinputstream.read(cache_response, 0, false));
        if (cache_dataKeys == null) {
            cache_dataKeys = new ArrayList<>();
            // The single empty-string element lets the stream see that the list holds strings.
            cache_dataKeys.add("");
        }
        // The result is cast unchecked to a list of strings, relying on the template above for its
        // element type.
        setDataKeys((ArrayList<String>) jceinputstream.read(cache_dataKeys, 1, false));
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // Appends the response and the key list by name at indent level i.
        jcedisplayer.display(response, "response");
        jcedisplayer.display(dataKeys, "dataKeys");
    }
}
