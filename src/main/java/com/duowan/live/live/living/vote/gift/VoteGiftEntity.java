/*
 * Describes gifts that can back a gift vote. Each entity holds a gift id, a display name, a gold
 * amount, and either a bundled drawable or a remote icon URL. Only the URL constructor sets the
 * remote flag. A fixed set of package-level instances defines the local gifts. The three KEY
 * constants name entries in an option's extra map, which is how the vote panel reads the gift
 * name.
 */
package com.duowan.live.live.living.vote.gift;

import com.duowan.live.R;

public class VoteGiftEntity {

    public static final String KEY_ID = "key_id";
    public static final String KEY_RESOURCE_ID = "key_resource_id";
    public static final String KEY_NAME = "key_name";

    static VoteGiftEntity sDoubleEdged = new VoteGiftEntity(20114, "宝剑", R.drawable.double_edged, 100);
    static VoteGiftEntity sCopious = new VoteGiftEntity(20206, "荧光棒", R.drawable.copious, 100);
    static VoteGiftEntity sXueping = new VoteGiftEntity(20277, "血瓶", R.drawable.xueping, 6600);
    static VoteGiftEntity sCup = new VoteGiftEntity(20275, "奖杯", R.drawable.cup, 6600);
    static VoteGiftEntity sPowerBank = new VoteGiftEntity(20206, "充电宝", R.drawable.power_bank, 100);
    static VoteGiftEntity sMuah = new VoteGiftEntity(20084, "么么哒", R.drawable.muah, 100);
    static VoteGiftEntity sPapa = new VoteGiftEntity(20188, "啪啪啪", R.drawable.papa, 100);
    static VoteGiftEntity sCollars = new VoteGiftEntity(20241, "项圈", R.drawable.collars, 4900);
    static VoteGiftEntity sBikini = new VoteGiftEntity(20246, "比基尼", R.drawable.bikini, 4900);
    static VoteGiftEntity sCarefulHeart = new VoteGiftEntity(20201, "小心心", R.drawable.careful_heart, 150);
    static VoteGiftEntity sEgg = new VoteGiftEntity(20281, "鸡蛋", R.drawable.egg, 150);


    String resourceName;
    String name;
    int id;
    int resourceId;
    String iconUrl;
    int gold;
    boolean remote = false;

    VoteGiftEntity(int id, String name, int res, int gold) {
        this.id = id;
        this.name = name;
        this.resourceId = res;
        this.gold = gold;
    }


    /**
     * Remote gifts leave resourceId at 0 and carry an icon URL instead.
     */
    VoteGiftEntity(int id, String name, String iconUrl, int gold) {
        remote = true;
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.gold = gold;
    }

}
