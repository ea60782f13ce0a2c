/*
 * Holds a response made of two strings and seven lists of VideoSDKMaterialClass, and converts it
 * to and from the JCE tagged encoding. writeTo emits each non-null field under a fixed tag, and
 * readFrom reads the same tags back in the same order, so the tag numbers in the two methods must
 * stay paired. Tag 5 is used by neither method. For Android IPC, writeToParcel stores the whole
 * JCE encoding as one byte array, and CREATOR decodes that array into a fresh default instance
 * through readFrom. The static cache lists are shared by every instance and are filled on the
 * first readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetVideoSDKMaterialPkgAbstractRsp extends JceStruct implements Cloneable, Parcelable {
    public String sMessage;
    public ArrayList<VideoSDKMaterialClass> vVideoClassTree;
    public ArrayList<VideoSDKMaterialClass> vPasterClassTree;
    public ArrayList<VideoSDKMaterialClass> vAudioClassTree;
    public String sQuickFunc;
    public ArrayList<VideoSDKMaterialClass> vCoverClassTree;
    public ArrayList<VideoSDKMaterialClass> vBubbleTextTree;
    public ArrayList<VideoSDKMaterialClass> vColorTextTree;
    public ArrayList<VideoSDKMaterialClass> vAnimationTextTree;

    /**
     * Strings start empty and lists start null. Because writeTo skips null fields, encoding a
     * default instance emits only tags 0 and 4.
     */
    public GetVideoSDKMaterialPkgAbstractRsp() {
        this.sMessage = "";
        this.vVideoClassTree = null;
        this.vPasterClassTree = null;
        this.vAudioClassTree = null;
        this.sQuickFunc = "";
        this.vCoverClassTree = null;
        this.vBubbleTextTree = null;
        this.vColorTextTree = null;
        this.vAnimationTextTree = null;
    }

    /**
     * Returns the short struct name with the HUYA prefix. fullClassName, by contrast, returns the
     * Java package-qualified name.
     */
    public String className() {
        return "HUYA.GetVideoSDKMaterialPkgAbstractRsp";
    }

    @Override
    public Object clone() {
        try {
            return (GetVideoSDKMaterialPkgAbstractRsp) super.clone();
        } catch (CloneNotSupportedException exception) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only a plain byte array, with no file descriptors.
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Appends every field with its name to sb, indented by level, in tag order.
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.sMessage, "sMessage");
        _os.display(this.vVideoClassTree, "vVideoClassTree");
        _os.display(this.vPasterClassTree, "vPasterClassTree");
        _os.display(this.vAudioClassTree, "vAudioClassTree");
        _os.display(this.sQuickFunc, "sQuickFunc");
        _os.display(this.vCoverClassTree, "vCoverClassTree");
        _os.display(this.vBubbleTextTree, "vBubbleTextTree");
        _os.display(this.vColorTextTree, "vColorTextTree");
        _os.display(this.vAnimationTextTree, "vAnimationTextTree");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetVideoSDKMaterialPkgAbstractRsp t = (GetVideoSDKMaterialPkgAbstractRsp) o;
        // All nine fields must match under JceUtil.equals. A single differing field, such as
        // sQuickFunc, makes the result false.
        if (JceUtil.equals(this.sMessage, t.sMessage) && JceUtil.equals(this.vVideoClassTree, t.vVideoClassTree) && JceUtil.equals(this.vPasterClassTree, t.vPasterClassTree) && JceUtil.equals(this.vAudioClassTree, t.vAudioClassTree) && JceUtil.equals(this.sQuickFunc, t.sQuickFunc) && JceUtil.equals(this.vCoverClassTree, t.vCoverClassTree) && JceUtil.equals(this.vBubbleTextTree, t.vBubbleTextTree) && JceUtil.equals(this.vColorTextTree, t.vColorTextTree) && JceUtil.equals(this.vAnimationTextTree, t.vAnimationTextTree)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetVideoSDKMaterialPkgAbstractRsp";
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so instances that are equal produce
        // equal hash codes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vVideoClassTree), JceUtil.hashCode(this.vPasterClassTree), JceUtil.hashCode(this.vAudioClassTree), JceUtil.hashCode(this.sQuickFunc), JceUtil.hashCode(this.vCoverClassTree), JceUtil.hashCode(this.vBubbleTextTree), JceUtil.hashCode(this.vColorTextTree), JceUtil.hashCode(this.vAnimationTextTree)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The false flag marks tag 0 as optional, so a stream that lacks it does not fail the
        // read.
        this.sMessage = _is.readString(0, false);
        // The cache list is built once, holding one default VideoSDKMaterialClass, and is passed
        // to _is.read as the template for the list at tag 1. Each cache is created the first time
        // it is found null and is reused on every later readFrom by any instance.
        if (cache_vVideoClassTree == null) {
            cache_vVideoClassTree = new ArrayList<>();
            cache_vVideoClassTree.add(new VideoSDKMaterialClass());
        }
        // The raw ArrayList cast is unchecked. The element type of the decoded list follows the
        // template element in the cache.
        this.vVideoClassTree = (ArrayList) _is.read(cache_vVideoClassTree, 1, false);
        if (cache_vPasterClassTree == null) {
            cache_vPasterClassTree = new ArrayList<>();
            cache_vPasterClassTree.add(new VideoSDKMaterialClass());
        }
        this.vPasterClassTree = (ArrayList) _is.read(cache_vPasterClassTree, 2, false);
        if (cache_vAudioClassTree == null) {
            cache_vAudioClassTree = new ArrayList<>();
            cache_vAudioClassTree.add(new VideoSDKMaterialClass());
        }
        this.vAudioClassTree = (ArrayList) _is.read(cache_vAudioClassTree, 3, false);
        // Tag 4 is a string that sits between list tags 3 and 6.
        this.sQuickFunc = _is.readString(4, false);
        if (cache_vCoverClassTree == null) {
            cache_vCoverClassTree = new ArrayList<>();
            cache_vCoverClassTree.add(new VideoSDKMaterialClass());
        }
        // Skips from tag 4 to tag 6, which matches writeTo, where nothing is written under tag 5
        // either.
        this.vCoverClassTree = (ArrayList) _is.read(cache_vCoverClassTree, 6, false);
        if (cache_vBubbleTextTree == null) {
            cache_vBubbleTextTree = new ArrayList<>();
            cache_vBubbleTextTree.add(new VideoSDKMaterialClass());
        }
        this.vBubbleTextTree = (ArrayList) _is.read(cache_vBubbleTextTree, 7, false);
        if (cache_vColorTextTree == null) {
            cache_vColorTextTree = new ArrayList<>();
            cache_vColorTextTree.add(new VideoSDKMaterialClass());
        }
        this.vColorTextTree = (ArrayList) _is.read(cache_vColorTextTree, 8, false);
        if (cache_vAnimationTextTree == null) {
            cache_vAnimationTextTree = new ArrayList<>();
            cache_vAnimationTextTree.add(new VideoSDKMaterialClass());
        }
        this.vAnimationTextTree = (ArrayList) _is.read(cache_vAnimationTextTree, 9, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null field is omitted from the output, so a reader sees that tag as absent. Since the
        // constructor sets both strings to empty, a string is dropped only if it is set to null
        // explicitly.
        if (this.sMessage != null) {
            _os.write(this.sMessage, 0);
        }
        if (this.vVideoClassTree != null) {
            _os.write(this.vVideoClassTree, 1);
        }
        if (this.vPasterClassTree != null) {
            _os.write(this.vPasterClassTree, 2);
        }
        if (this.vAudioClassTree != null) {
            _os.write(this.vAudioClassTree, 3);
        }
        if (this.sQuickFunc != null) {
            _os.write(this.sQuickFunc, 4);
        }
        if (this.vCoverClassTree != null) {
            _os.write(this.vCoverClassTree, 6);
        }
        if (this.vBubbleTextTree != null) {
            _os.write(this.vBubbleTextTree, 7);
        }
        if (this.vColorTextTree != null) {
            _os.write(this.vColorTextTree, 8);
        }
        if (this.vAnimationTextTree != null) {
            _os.write(this.vAnimationTextTree, 9);
        }
    }

    /**
     * Stores the given references as they are; the lists are not copied here.
     */
    public GetVideoSDKMaterialPkgAbstractRsp(String sMessage, ArrayList<VideoSDKMaterialClass> vVideoClassTree, ArrayList<VideoSDKMaterialClass> vPasterClassTree, ArrayList<VideoSDKMaterialClass> vAudioClassTree, String sQuickFunc, ArrayList<VideoSDKMaterialClass> vCoverClassTree, ArrayList<VideoSDKMaterialClass> vBubbleTextTree, ArrayList<VideoSDKMaterialClass> vColorTextTree, ArrayList<VideoSDKMaterialClass> vAnimationTextTree) {
        this.sMessage = sMessage;
        this.vVideoClassTree = vVideoClassTree;
        this.vPasterClassTree = vPasterClassTree;
        this.vAudioClassTree = vAudioClassTree;
        this.sQuickFunc = sQuickFunc;
        this.vCoverClassTree = vCoverClassTree;
        this.vBubbleTextTree = vBubbleTextTree;
        this.vColorTextTree = vColorTextTree;
        this.vAnimationTextTree = vAnimationTextTree;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes through writeTo and writes the result as a single byte array. createFromParcel
        // reads it back with createByteArray.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<GetVideoSDKMaterialPkgAbstractRsp> CREATOR = new Parcelable.Creator<GetVideoSDKMaterialPkgAbstractRsp>() {

        @Override // android.os.Parcelable.Creator
        public GetVideoSDKMaterialPkgAbstractRsp createFromParcel(Parcel _p) {
            JceInputStream _is = new JceInputStream();
            // Wraps the parcel's byte array so that readFrom can decode the tags.
            _is.warp(_p.createByteArray());
            // Starts from the defaults of the no-argument constructor. Any tag missing from the
            // bytes therefore leaves that field empty or null.
            GetVideoSDKMaterialPkgAbstractRsp result = new GetVideoSDKMaterialPkgAbstractRsp();
            result.readFrom(_is);
            return result;
        }

        @Override // android.os.Parcelable.Creator
        public GetVideoSDKMaterialPkgAbstractRsp[] newArray(int size) {
            return new GetVideoSDKMaterialPkgAbstractRsp[size];
        }
    };
    /**
     * These templates are static, so all instances and all threads calling readFrom share them.
     */
    static ArrayList<VideoSDKMaterialClass> cache_vAnimationTextTree;
    static ArrayList<VideoSDKMaterialClass> cache_vAudioClassTree;
    static ArrayList<VideoSDKMaterialClass> cache_vBubbleTextTree;
    static ArrayList<VideoSDKMaterialClass> cache_vColorTextTree;
    static ArrayList<VideoSDKMaterialClass> cache_vCoverClassTree;
    static ArrayList<VideoSDKMaterialClass> cache_vPasterClassTree;
    static ArrayList<VideoSDKMaterialClass> cache_vVideoClassTree;
}
