/*
 * Describes one topic as a JCE struct that also crosses Android Parcels, with text, counters, id
 * lists, a nested TopicActivity and a list of related TopicInfo objects. writeTo and readFrom bind
 * the 29 fields to tags 0 to 28, and the Parcel methods wrap that encoding in a single byte array.
 * readFrom decodes the list and struct fields through static prototypes that are built lazily and
 * shared by every instance. equals, hashCode and display walk the same fields in tag order, so a
 * new field needs a new tag and an entry in each of them.
 */
package com.duowan.HUYAVIDEO;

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
 * 话题信息
 */
@SuppressWarnings({"unchecked", "serial"})
public class TopicInfo extends JceStruct implements Cloneable, Parcelable {

    //Id
    public int id = 0;
    //话题名称
    public String title = "";
    //话题封面
    public String cover = "";
    //话题介绍
    public String intro = "";
    //话题状态
    public int status = 0;
    //话题下视频总数
    public int videoNum = 0;
    //最新一条视频的vid
    public long lastVid = 0L;
    //最新一条视频的title
    public String lastVideoTitle = "";
    //uid列表
    public ArrayList<Long> uids = null;
    // 话题短标题
    public String shortTitle = "";
    //话题权重
    public int weight = 0;
    //话题详情页地址
    public String detailUrl = "";
    //话题关联的素材包id
    public ArrayList<Long> materialPackageIds = null;
    //是否允许热度排序
    public int enableHotSort = 0;
    //支持的排序算法列表
    public ArrayList<Integer> sort = null;
    //默认排序算法
    public int defaultSort = 0;
    //内容类型
    public int contentType = 0;
    //关联直播间列表
    public ArrayList<Long> relateLiveRoom = null;
    //内容分类
    public String contentCategory = "";
    //话题类型
    public int topicType = 0;
    // Sent under tag 20 and, like every int field here, always written.
    public int explicitMark = 0;
    //话题活动属性
    public TopicActivity topicActivity = null;
    //关联话题列表
    public ArrayList<TopicInfo> relatedTopicList = null;
    //当前话题在关联话题列表中的位置
    public int relatedTopicPos = 0;
    //是否已添加至内容池
    public int isAddContentPool = 0;
    //频道
    public String channel = "";
    //话题关键字
    public ArrayList<String> keywords = null;
    //模板类型
    public int templateType = 0;
    //关联的模板ID
    public long postTemplateId = 0L;

    public TopicInfo() {
    }

    // The lists and the TopicActivity are assigned by reference, not copied, so later changes the
    // caller makes to them show in this object and in what writeTo encodes. Null references are
    // accepted and make writeTo omit that tag.
    public TopicInfo(int id, String title, String cover, String intro,
            int status, int videoNum, long lastVid,
            String lastVideoTitle, ArrayList<Long> uids, String shortTitle,
            int weight, String detailUrl, ArrayList<Long> materialPackageIds,
            int enableHotSort, ArrayList<Integer> sort, int defaultSort,
            int contentType, ArrayList<Long> relateLiveRoom,
            String contentCategory, int topicType, int explicitMark,
            TopicActivity topicActivity, ArrayList<TopicInfo> relatedTopicList,
            int relatedTopicPos, int isAddContentPool, String channel,
            ArrayList<String> keywords,
            int templateType, long postTemplateId) {
        this.id = id;
        this.title = title;
        this.cover = cover;
        this.intro = intro;
        this.status = status;
        this.videoNum = videoNum;
        this.lastVid = lastVid;
        this.lastVideoTitle = lastVideoTitle;
        this.uids = uids;
        this.shortTitle = shortTitle;
        this.weight = weight;
        this.detailUrl = detailUrl;
        this.materialPackageIds = materialPackageIds;
        this.enableHotSort = enableHotSort;
        this.sort = sort;
        this.defaultSort = defaultSort;
        this.contentType = contentType;
        this.relateLiveRoom = relateLiveRoom;
        this.contentCategory = contentCategory;
        this.topicType = topicType;
        this.explicitMark = explicitMark;
        this.topicActivity = topicActivity;
        this.relatedTopicList = relatedTopicList;
        this.relatedTopicPos = relatedTopicPos;
        this.isAddContentPool = isAddContentPool;
        this.channel = channel;
        this.keywords = keywords;
        this.templateType = templateType;
        this.postTemplateId = postTemplateId;
    }

    // Short name without the package, unlike fullClassName.
    public String className() {
        return "HUYAVIDEO.TopicInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYAVIDEO.TopicInfo";
    }

    // Tags 0 to 28 follow declaration order and must match readFrom exactly. Numeric fields,
    // including the longs at tags 6 and 28, are always written; strings, lists and topicActivity
    // only when non-null. Nesting is recursive: topicActivity goes under tag 21 and each related
    // topic, itself a TopicInfo, inside the list at tag 22.
    public void writeTo(JceOutputStream _os) {
        _os.write(id, 0);
        if (null != title) {
            _os.write(title, 1);
        }
        if (null != cover) {
            _os.write(cover, 2);
        }
        if (null != intro) {
            _os.write(intro, 3);
        }
        _os.write(status, 4);
        _os.write(videoNum, 5);
        _os.write(lastVid, 6);
        if (null != lastVideoTitle) {
            _os.write(lastVideoTitle, 7);
        }
        if (null != uids) {
            _os.write(uids, 8);
        }
        if (null != shortTitle) {
            _os.write(shortTitle, 9);
        }
        _os.write(weight, 10);
        if (null != detailUrl) {
            _os.write(detailUrl, 11);
        }
        if (null != materialPackageIds) {
            _os.write(materialPackageIds, 12);
        }
        _os.write(enableHotSort, 13);
        if (null != sort) {
            _os.write(sort, 14);
        }
        _os.write(defaultSort, 15);
        _os.write(contentType, 16);
        if (null != relateLiveRoom) {
            _os.write(relateLiveRoom, 17);
        }
        if (null != contentCategory) {
            _os.write(contentCategory, 18);
        }
        _os.write(topicType, 19);
        _os.write(explicitMark, 20);
        if (null != topicActivity) {
            _os.write(topicActivity, 21);
        }
        if (null != relatedTopicList) {
            _os.write(relatedTopicList, 22);
        }
        _os.write(relatedTopicPos, 23);
        _os.write(isAddContentPool, 24);
        if (null != channel) {
            _os.write(channel, 25);
        }
        if (null != keywords) {
            _os.write(keywords, 26);
        }
        _os.write(templateType, 27);
        _os.write(postTemplateId, 28);
    }

    // Prototypes for readFrom, created on the first decode and then reused by every instance. Each
    // list holds one sample element whose type tells the JCE reader what to decode the items as,
    // e.g. a Long 0L for the id lists.
    static ArrayList<Long> cache_uids;
    static ArrayList<Long> cache_materialPackageIds;
    static ArrayList<Integer> cache_sort;
    static ArrayList<Long> cache_relateLiveRoom;
    static TopicActivity cache_topicActivity;
    static ArrayList<TopicInfo> cache_relatedTopicList;
    static ArrayList<String> cache_keywords;

    // All reads are optional, so a message missing tags still decodes. Numeric reads fall back to
    // the field's current value, while the string reads get no fallback from the field.
    public void readFrom(JceInputStream _is) {
        this.id = _is.read(id, 0, false);
        this.title = _is.readString(1, false);
        this.cover = _is.readString(2, false);
        this.intro = _is.readString(3, false);
        this.status = _is.read(status, 4, false);
        this.videoNum = _is.read(videoNum, 5, false);
        this.lastVid = _is.read(lastVid, 6, false);
        this.lastVideoTitle = _is.readString(7, false);
        // Built once; the single 0L only marks the element type as Long.
        if (null == cache_uids) {
            cache_uids = new ArrayList();
            cache_uids.add(0L);
        }
        this.uids = (ArrayList) _is.read(cache_uids, 8, false);
        this.shortTitle = _is.readString(9, false);
        this.weight = _is.read(weight, 10, false);
        this.detailUrl = _is.readString(11, false);
        // Same one-sample Long prototype as cache_uids, for tag 12.
        if (null == cache_materialPackageIds) {
            cache_materialPackageIds = new ArrayList();
            cache_materialPackageIds.add(0L);
        }
        this.materialPackageIds =
                (ArrayList) _is.read(cache_materialPackageIds, 12, false);
        this.enableHotSort = _is.read(enableHotSort, 13, false);
        // An Integer 0 sample, matching the ArrayList<Integer> declared for sort.
        if (null == cache_sort) {
            cache_sort = new ArrayList();
            cache_sort.add(0);
        }
        this.sort = (ArrayList) _is.read(cache_sort, 14, false);
        this.defaultSort = _is.read(defaultSort, 15, false);
        this.contentType = _is.read(contentType, 16, false);
        if (null == cache_relateLiveRoom) {
            cache_relateLiveRoom = new ArrayList();
            cache_relateLiveRoom.add(0L);
        }
        this.relateLiveRoom =
                (ArrayList) _is.read(cache_relateLiveRoom, 17, false);
        this.contentCategory = _is.readString(18, false);
        this.topicType = _is.read(topicType, 19, false);
        this.explicitMark = _is.read(explicitMark, 20, false);
        // A plain no-arg TopicActivity serves as the prototype for the struct at tag 21.
        if (null == cache_topicActivity) {
            cache_topicActivity = new TopicActivity();
        }
        this.topicActivity =
                (TopicActivity) _is.read(cache_topicActivity, 21, false);
        // The sample is a plain TopicInfo. Its no-arg constructor does not touch the static
        // caches, so building it here does not recurse. Each related topic in the list is decoded
        // as a TopicInfo, one nesting level deeper.
        if (null == cache_relatedTopicList) {
            cache_relatedTopicList = new ArrayList();
            cache_relatedTopicList.add(new TopicInfo());
        }
        this.relatedTopicList =
                (ArrayList) _is.read(cache_relatedTopicList, 22, false);
        this.relatedTopicPos = _is.read(relatedTopicPos, 23, false);
        this.isAddContentPool = _is.read(isAddContentPool, 24, false);
        this.channel = _is.readString(25, false);
        // An empty-string sample marks the keyword list as holding strings.
        if (null == cache_keywords) {
            cache_keywords = new ArrayList<String>();
            cache_keywords.add("");
        }
        this.keywords = (ArrayList<String>) _is.read(cache_keywords, 26, false);
        this.templateType = _is.read(templateType, 27, false);
        this.postTemplateId = _is.read(postTemplateId, 28, false);
    }

    // Writes each field name and value at the given indent level, in tag order.
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(id, "id");
        _ds.display(title, "title");
        _ds.display(cover, "cover");
        _ds.display(intro, "intro");
        _ds.display(status, "status");
        _ds.display(videoNum, "videoNum");
        _ds.display(lastVid, "lastVid");
        _ds.display(lastVideoTitle, "lastVideoTitle");
        _ds.display(uids, "uids");
        _ds.display(shortTitle, "shortTitle");
        _ds.display(weight, "weight");
        _ds.display(detailUrl, "detailUrl");
        _ds.display(materialPackageIds, "materialPackageIds");
        _ds.display(enableHotSort, "enableHotSort");
        _ds.display(sort, "sort");
        _ds.display(defaultSort, "defaultSort");
        _ds.display(contentType, "contentType");
        _ds.display(relateLiveRoom, "relateLiveRoom");
        _ds.display(contentCategory, "contentCategory");
        _ds.display(topicType, "topicType");
        _ds.display(explicitMark, "explicitMark");
        _ds.display(topicActivity, "topicActivity");
        _ds.display(relatedTopicList, "relatedTopicList");
        _ds.display(relatedTopicPos, "relatedTopicPos");
        _ds.display(isAddContentPool, "isAddContentPool");
        _ds.display(channel, "channel");
        _ds.display(keywords, "keywords");
        _ds.display(templateType, "templateType");
        _ds.display(postTemplateId, "postTemplateId");
    }

    // Compares all 29 fields, including the lists and the nested struct, through JceUtil.equals.
    // getClass keeps subclass instances unequal. Related-topic lists hold TopicInfo elements, so
    // the comparison reaches nested topics as well.
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (null == _o || getClass() != _o.getClass()) {
            return false;
        }
        TopicInfo _t = (TopicInfo) _o;
        return JceUtil.equals(id, _t.id) &&
                JceUtil.equals(title, _t.title) &&
                JceUtil.equals(cover, _t.cover) &&
                JceUtil.equals(intro, _t.intro) &&
                JceUtil.equals(status, _t.status) &&
                JceUtil.equals(videoNum, _t.videoNum) &&
                JceUtil.equals(lastVid, _t.lastVid) &&
                JceUtil.equals(lastVideoTitle, _t.lastVideoTitle) &&
                JceUtil.equals(uids, _t.uids) &&
                JceUtil.equals(shortTitle, _t.shortTitle) &&
                JceUtil.equals(weight, _t.weight) &&
                JceUtil.equals(detailUrl, _t.detailUrl) &&
                JceUtil.equals(materialPackageIds, _t.materialPackageIds) &&
                JceUtil.equals(enableHotSort, _t.enableHotSort) &&
                JceUtil.equals(sort, _t.sort) &&
                JceUtil.equals(defaultSort, _t.defaultSort) &&
                JceUtil.equals(contentType, _t.contentType) &&
                JceUtil.equals(relateLiveRoom, _t.relateLiveRoom) &&
                JceUtil.equals(contentCategory, _t.contentCategory) &&
                JceUtil.equals(topicType, _t.topicType) &&
                JceUtil.equals(explicitMark, _t.explicitMark) &&
                JceUtil.equals(topicActivity, _t.topicActivity) &&
                JceUtil.equals(relatedTopicList, _t.relatedTopicList) &&
                JceUtil.equals(relatedTopicPos, _t.relatedTopicPos) &&
                JceUtil.equals(isAddContentPool, _t.isAddContentPool) &&
                JceUtil.equals(channel, _t.channel) &&
                JceUtil.equals(keywords, _t.keywords) &&
                JceUtil.equals(templateType, _t.templateType) &&
                JceUtil.equals(postTemplateId, _t.postTemplateId);
    }

    public int hashCode() {
        // 29 slots, one per field in tag order, combined by Arrays.hashCode. The size must track
        // the field count, since a slot index past it throws ArrayIndexOutOfBoundsException.
        int[] ints = new int[29];
        ints[0] = JceUtil.hashCode(id);
        ints[1] = JceUtil.hashCode(title);
        ints[2] = JceUtil.hashCode(cover);
        ints[3] = JceUtil.hashCode(intro);
        ints[4] = JceUtil.hashCode(status);
        ints[5] = JceUtil.hashCode(videoNum);
        ints[6] = JceUtil.hashCode(lastVid);
        ints[7] = JceUtil.hashCode(lastVideoTitle);
        ints[8] = JceUtil.hashCode(uids);
        ints[9] = JceUtil.hashCode(shortTitle);
        ints[10] = JceUtil.hashCode(weight);
        ints[11] = JceUtil.hashCode(detailUrl);
        ints[12] = JceUtil.hashCode(materialPackageIds);
        ints[13] = JceUtil.hashCode(enableHotSort);
        ints[14] = JceUtil.hashCode(sort);
        ints[15] = JceUtil.hashCode(defaultSort);
        ints[16] = JceUtil.hashCode(contentType);
        ints[17] = JceUtil.hashCode(relateLiveRoom);
        ints[18] = JceUtil.hashCode(contentCategory);
        ints[19] = JceUtil.hashCode(topicType);
        ints[20] = JceUtil.hashCode(explicitMark);
        ints[21] = JceUtil.hashCode(topicActivity);
        ints[22] = JceUtil.hashCode(relatedTopicList);
        ints[23] = JceUtil.hashCode(relatedTopicPos);
        ints[24] = JceUtil.hashCode(isAddContentPool);
        ints[25] = JceUtil.hashCode(channel);
        ints[26] = JceUtil.hashCode(keywords);
        ints[27] = JceUtil.hashCode(templateType);
        ints[28] = JceUtil.hashCode(postTemplateId);
        return Arrays.hashCode(ints);
    }

    // A CloneNotSupportedException is dropped and null returned. Nothing here deep-copies, so the
    // clone and the original share the lists and topicActivity.
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    // 0, since the parcel carries only a byte array and no file descriptors.
    public int describeContents() {
        return 0;
    }

    // Encodes the whole topic, nested activity and related topics included, as one JCE byte array,
    // so large related-topic lists enlarge the parcel in full.
    public void writeToParcel(Parcel out, int type) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        out.writeByteArray(jos.toByteArray());
    }

    public static final Creator<TopicInfo> CREATOR = new Creator<TopicInfo>() {

        // Decodes into a fresh TopicInfo, so numeric fields absent from the bytes keep their
        // declared 0 or 0L; warp points the stream at the array.
        public TopicInfo createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            TopicInfo ret = new TopicInfo();
            ret.readFrom(jis);
            return ret;
        }

        public TopicInfo[] newArray(int size) {
            return new TopicInfo[size];
        }
    };
}
