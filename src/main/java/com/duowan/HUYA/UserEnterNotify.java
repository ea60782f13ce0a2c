/*
 * JCE notice listing viewers who entered a channel: top and sub channel ids at tags 0 and 1 and a
 * list of ViewerUserInfo at tag 2. These are read through the getters after readFrom.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Viewers who entered a channel: top and sub channel ids and the viewers (tags 0 to 2).
 */
public final class UserEnterNotify extends JceStruct implements Cloneable {

    /**
     * One-element sample list, shared by all instances and built on the first read, that tells the
     * reader the list holds ViewerUserInfo structs.
     */
    static ArrayList<ViewerUserInfo> cache_vUsers;

    public long lTopCid = 0;
    public long lSubCid = 0;
    public ArrayList<ViewerUserInfo> vUsers = null;

    public long getLTopCid() {
        return lTopCid;
    }

    public long getLSubCid() {
        return lSubCid;
    }

    public ArrayList<ViewerUserInfo> getVUsers() {
        return vUsers;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(lTopCid, 0);
        os.write(lSubCid, 1);
        // A null list is skipped, so the encoded notice then carries only tags 0 and 1.
        if (vUsers != null) {
            os.write(vUsers, 2);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        lTopCid = is.read(lTopCid, 0, false);
        lSubCid = is.read(lSubCid, 1, false);
        if (cache_vUsers == null) {
            cache_vUsers = new ArrayList<>();
            cache_vUsers.add(new ViewerUserInfo());
        }
        vUsers = (ArrayList<ViewerUserInfo>) is.read(cache_vUsers, 2, false);
    }
}
