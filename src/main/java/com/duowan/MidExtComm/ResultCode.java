/*
 * Defines eight fixed result codes, each registered in the shared values array at its own index so
 * that fromCode can find a code by its number.
 */
package com.duowan.MidExtComm;

public final class ResultCode
{

    /**
     * Stores this instance in values at index; an index outside 0 to 7 throws
     * ArrayIndexOutOfBoundsException, and a reused index replaces the earlier entry.
     */
    public ResultCode(int index, int ivalue, String svalue)
    {
        new String();
        message = svalue;
        code = ivalue;
        values[index] = this;
    }

    /**
     * Linear scan of values returning the first entry whose code matches, or null if none does;
     * for example fromCode(6) gives objNotFound and fromCode(9) gives null.
     */
    public static ResultCode fromCode(int value)
    {
        for(int i = 0; i < values.length; i++)
            if(values[i].getCode() == value)
                return values[i];

        return null;
    }

    public int getCode()
    {
        return code;
    }

    @Override
    public String toString()
    {
        return message;
    }

    public String message;
    public int code;
    /**
     * Must stay above the constants: static fields initialise in textual order, and each
     * constant's constructor writes into this array.
     */
    public static ResultCode values[] = new ResultCode[8];
    public static final ResultCode success = new ResultCode(0, 0, "success");
    public static final ResultCode paramError = new ResultCode(1, 1, "paramError");
    public static final ResultCode fail = new ResultCode(2, 2, "fail");
    public static final ResultCode unknown = new ResultCode(3, 3, "unknown");
    public static final ResultCode loginError = new ResultCode(4, 4, "loginError");
    public static final ResultCode authorizeError = new ResultCode(5, 5, "authorizeError");
    public static final ResultCode objNotFound = new ResultCode(6, 6, "objNotFound");
    public static final ResultCode objAlreadyExist = new ResultCode(7, 7, "objAlreadyExist");

 
}
