/*
 * Acts as an enum of the two mix-stream codecs, pairing each instance with its wire code and name.
 */
package com.duowan.HUYA;

/**
	混流编码
*/
public final class MixCodec
{
    public static final int _EMCI_H264 = 1;//h264
    public static final int _EMCI_H265 = 2;//h265
    private String __T = new String();
    private int __value;
    /**
     * Indexed by registration order, not by code: EMCI_H264 sits at index 0 with code 1, and
     * EMCI_H265 sits at index 1 with code 2.
     */
    static private MixCodec[] __values = new  MixCodec[2];
    public static final MixCodec EMCI_H264 = new MixCodec(0,_EMCI_H264,"EMCI_H264");
    public static final MixCodec EMCI_H265 = new MixCodec(1,_EMCI_H265,"EMCI_H265");
    
    public int value()
    {
        return __value;
    }
    public String toString()
    {
    	return __T;
    }
    /**
     * Looks up by code, so convert(2) returns EMCI_H265, while convert(0) finds nothing and
     * returns null when assertions are disabled.
     */
    public static MixCodec convert(int value) {
    	for(int i = 0; i < __values.length; i++) {
    		if(__values[i].value() == value)
    			return __values[i];
    	}
    	assert(false);
    	return null;
    }
    public static MixCodec convert(String value) {
    	for(int i = 0; i < __values.length; i++) {
    		if(__values[i].toString().equals(value))
    			return __values[i];
    	}
    	assert(false);
    	return null;
    }
    private MixCodec(int index,int value,String s)
    {
        __T=s;__value=value;__values[index]=this;
    }
}
