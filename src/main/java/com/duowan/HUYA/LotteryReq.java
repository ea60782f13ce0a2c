/*
 * Carries a lottery request made of a user identity struct, a lottery id, two channel ids and a
 * game id, encoded as JCE tags 0 to 4. writeTo and readFrom must keep matching tag numbers.
 * readFrom rebuilds the nested user id using a static template instance that all LotteryReq
 * objects share. equals and hashCode cover the same five fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class LotteryReq extends JceStruct implements Cloneable {


    /**
     * Although the fields are declared below, their initializers run before this body, so tUserId
     * is still null and the numbers are zero here.
     */
    public LotteryReq() {
        this.setTUserId(this.tUserId);
        this.setLLotteryId(this.lLotteryId);
        this.setLTid(this.lTid);
        this.setLSid(this.lSid);
        this.setIGameId(this.iGameId);
    }

    public LotteryReq(UserId tUserId, long lLotteryId, long lTid, long lSid, int iGameId) {
        this.setTUserId(tUserId);
        this.setLLotteryId(lLotteryId);
        this.setLTid(lTid);
        this.setLSid(lSid);
        this.setIGameId(iGameId);
    }

    public UserId tUserId = null;

    public UserId getTUserId() {
        return tUserId;
    }

    /**
     * 请求用户ID
     */
    public void setTUserId(UserId tUserId) {
        this.tUserId = tUserId;
    }

    public long lLotteryId = 0L;

    public long getLLotteryId() {
        return lLotteryId;
    }

    /**
     * 抽奖ID
     */
    public void setLLotteryId(long lLotteryId) {
        this.lLotteryId = lLotteryId;
    }

    public long lTid = 0L;

    public long getLTid() {
        return lTid;
    }

    /**
     * 顶级频道ID
     */
    public void setLTid(long lTid) {
        this.lTid = lTid;
    }

    public long lSid = 0L;

    public long getLSid() {
        return lSid;
    }

    /**
     * 二级频道ID
     */
    public void setLSid(long lSid) {
        this.lSid = lSid;
    }

    public int iGameId = 0;

    public int getIGameId() {
        return iGameId;
    }

    /**
     * 游戏ID
     */
    public void setIGameId(int iGameId) {
        this.iGameId = iGameId;
    }

    /**
     * Requires an exact class match; the nested UserId is compared through JceUtil.equals, like
     * the numeric fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LotteryReq lotteryReq = (LotteryReq) o;
        return (
                JceUtil.equals(this.tUserId, lotteryReq.tUserId) &&
                        JceUtil.equals(this.lLotteryId, lotteryReq.lLotteryId) &&
                        JceUtil.equals(this.lTid, lotteryReq.lTid) &&
                        JceUtil.equals(this.lSid, lotteryReq.lSid) &&
                        JceUtil.equals(this.iGameId, lotteryReq.iGameId));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.tUserId),
                JceUtil.hashCode(this.lLotteryId),
                JceUtil.hashCode(this.lTid),
                JceUtil.hashCode(this.lSid),
                JceUtil.hashCode(this.iGameId)
        });
    }

    /**
     * Returns the object from super.clone(); the catch branch only hits the assertion and would
     * return null.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (Object) super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public String className() {
        return "HUYA.LotteryReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LotteryReq";
    }

    /**
     * A null tUserId omits tag 0 entirely; the four numbers are written every time.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.tUserId) {
            _os.write(this.tUserId, 0);
        }
        _os.write(this.lLotteryId, 1);
        _os.write(this.lTid, 2);
        _os.write(this.lSid, 3);
        _os.write(this.iGameId, 4);
    }

    /**
     * Created lazily on the first readFrom, then reused by every instance as the type template for
     * reading tag 0.
     */
    static UserId cache_tUserId;

    /**
     * The template must exist before tag 0 is read, which is why the null check comes first; the
     * result is cast back to UserId.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tUserId) {
            cache_tUserId = new UserId();
        }
        this.setTUserId((UserId) _is.read(cache_tUserId, 0, false));
        this.setLLotteryId(_is.read(this.lLotteryId, 1, false));
        this.setLTid(_is.read(this.lTid, 2, false));
        this.setLSid(_is.read(this.lSid, 3, false));
        this.setIGameId(_is.read(this.iGameId, 4, false));
    }

    /**
     * Writes labelled fields at the given indent level; the nested user id is displayed through
     * the same displayer.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tUserId, "tUserId");
        _ds.display(this.lLotteryId, "lLotteryId");
        _ds.display(this.lTid, "lTid");
        _ds.display(this.lSid, "lSid");
        _ds.display(this.iGameId, "iGameId");
    }

}
