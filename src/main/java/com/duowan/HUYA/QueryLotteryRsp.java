/*
 * Carries a lottery query result as a list of QueryLotteryItem entries plus a separate total
 * count, encoded as a JCE struct with the list under tag 0 and the total under tag 1. readFrom
 * relies on a shared one-element template list to learn the element type, and writeTo drops the
 * list when it is null.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class QueryLotteryRsp extends JceStruct implements Cloneable {
	public String className() {
		return "HUYA.QueryLotteryRsp";
	}
    public String fullClassName() {
        return "com.duowan.HUYA.QueryLotteryRsp";
    }
    /**
     * Starts with a null list and a total of zero.
     */
    public QueryLotteryRsp() {
        setVItem(vItem);
        setITotal(iTotal);
    }
    public QueryLotteryRsp(ArrayList<QueryLotteryItem> vItem, int iTotal) {
        setVItem(vItem);
        setITotal(iTotal);
    }

    /**
     * Shared by all instances and filled once with a single prototype item; the reader uses that
     * element only to know what type to decode.
     */
    static ArrayList<QueryLotteryItem> cache_vItem;

    public ArrayList<QueryLotteryItem> getVItem() {
        return vItem;
    }

    public void setVItem(ArrayList<QueryLotteryItem> vItem) {
        this.vItem = vItem;
    }

    public int getITotal() {
        return iTotal;
    }

    public void setITotal(int iTotal) {
        this.iTotal = iTotal;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (null == obj)
            return false;
        if (getClass() != obj.getClass())
            return false;
        QueryLotteryRsp other = (QueryLotteryRsp) obj;
        // iTotal is compared separately and nothing ties it to vItem.size(); a list of 3 items
        // with a total of 10 is accepted.
        return JceUtil.equals(this.vItem, other.vItem) && JceUtil.equals(this.iTotal, other.iTotal);
    }

    public int hashCode() {
        int[] value = {JceUtil.hashCode(vItem), JceUtil.hashCode(iTotal)};
        return Arrays.hashCode(value);
    }

    @Override
    public Object clone() {
        // Shallow copy: clone and original share the same vItem list.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != vItem) {
            _os.write(vItem, 0);
        }
        _os.write(iTotal, 1);
    }
    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_vItem) {
            cache_vItem = new ArrayList<QueryLotteryItem>();
            QueryLotteryItem _cache_element = new QueryLotteryItem();
            cache_vItem.add(_cache_element);
        }
        setVItem((ArrayList<QueryLotteryItem>) _is.read(cache_vItem, 0, false));
        setITotal((int) _is.read(iTotal, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vItem, "vItem");
        _ds.display(iTotal, "iTotal");
    }
    public ArrayList<QueryLotteryItem> vItem = null;
    public int iTotal = 0;
}
