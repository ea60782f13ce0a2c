/*
 * Acts as an enum of the four in-room PK states. Each state pairs an int code from 0 to 3 with a
 * name, and the class converts between codes, names and instances in both directions.
 */
package com.duowan.HUYA;

//相亲pk 的 房间内状态
public final class MakeFriendsPKStatusType
{
    public static final int _MakeFriendsPKStatusTypeInPK = 0;//PK中
    public static final int _MakeFriendsPKStatusTypeEndNormal = 1;//普通PK结束
    public static final int _MakeFriendsPKStatusTypeEndForced = 2;//强制结束PK
    public static final int _MakeFriendsPKStatusTypePKResult = 3;//PK结果
    private String __T = new String();
    private int __value;
    /**
     * Must be declared above the four constants: each constructor stores itself at its index here,
     * so the array has to exist before those static initializers run.
     */
    static private MakeFriendsPKStatusType[] __values = new  MakeFriendsPKStatusType[4];
    public static final MakeFriendsPKStatusType MakeFriendsPKStatusTypeInPK = new MakeFriendsPKStatusType(0,_MakeFriendsPKStatusTypeInPK,"MakeFriendsPKStatusTypeInPK");
    public static final MakeFriendsPKStatusType MakeFriendsPKStatusTypeEndNormal = new MakeFriendsPKStatusType(1,_MakeFriendsPKStatusTypeEndNormal,"MakeFriendsPKStatusTypeEndNormal");
    public static final MakeFriendsPKStatusType MakeFriendsPKStatusTypeEndForced = new MakeFriendsPKStatusType(2,_MakeFriendsPKStatusTypeEndForced,"MakeFriendsPKStatusTypeEndForced");
    public static final MakeFriendsPKStatusType MakeFriendsPKStatusTypePKResult = new MakeFriendsPKStatusType(3,_MakeFriendsPKStatusTypePKResult,"MakeFriendsPKStatusTypePKResult");
    
    public int value()
    {
        return __value;
    }
    public String toString()
    {
    	return __T;
    }
    /**
     * Scans the four registered instances for a matching code; an unknown code trips the assert
     * when assertions are enabled and otherwise returns null.
     */
    public static MakeFriendsPKStatusType convert(int value) {
    	for(int i = 0; i < __values.length; i++) {
    		if(__values[i].value() == value)
    			return __values[i];
    	}
    	assert(false);
    	return null;
    }
    /**
     * Matches on the constant's own name, such as MakeFriendsPKStatusTypeEndForced, using
     * case-sensitive String.equals.
     */
    public static MakeFriendsPKStatusType convert(String value) {
    	for(int i = 0; i < __values.length; i++) {
    		if(__values[i].toString().equals(value))
    			return __values[i];
    	}
    	assert(false);
    	return null;
    }
    private MakeFriendsPKStatusType(int index,int value,String s)
    {
        __T=s;__value=value;__values[index]=this;
    }
}
