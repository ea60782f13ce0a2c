/*
 * Holds one UserProfile at tag 0 with a getter and setter. writeTo leaves the tag out when the
 * profile is null, and readFrom fills the field from an optional tag using a shared prototype.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Answer to getUserProfile: the user's profile (tag 0).
 */
public class GetUserProfileRsp extends JceStruct implements Cloneable {

    /**
     * Built on the first readFrom call and reused by every later call as the decode template. It
     * is not the profile that gets stored.
     */
    static UserProfile cache_tUserProfile;
    public UserProfile tUserProfile = null;

    public GetUserProfileRsp() {
    }

    public GetUserProfileRsp(UserProfile tUserProfile) {
        this.tUserProfile = tUserProfile;
    }

    public UserProfile getTUserProfile() {
        return this.tUserProfile;
    }

    public void setTUserProfile(UserProfile tUserProfile) {
        this.tUserProfile = tUserProfile;
    }

    public String className() {
        return "HUYA.GetUserProfileRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserProfileRsp";
    }

    public void writeTo(JceOutputStream _os) {
        // A null profile produces an empty encoded message.
        if (this.tUserProfile != null) {
            _os.write(this.tUserProfile, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tUserProfile == null) {
            cache_tUserProfile = new UserProfile();
        }
        // This assignment replaces any profile that was set earlier, including one passed to the
        // constructor.
        this.tUserProfile = (UserProfile) _is.read(cache_tUserProfile, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer displayer = new JceDisplayer(_os, _level);
        displayer.display(this.tUserProfile, "tUserProfile");
    }
}
