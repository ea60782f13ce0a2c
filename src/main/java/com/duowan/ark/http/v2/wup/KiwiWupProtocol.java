/*
 * An NSHttpProtocol subclass whose only addition is an empty nested listener interface.
 */
package com.duowan.ark.http.v2.wup;

import com.dallevex.mtp.hyns.NSHttpProtocol;

public class KiwiWupProtocol extends NSHttpProtocol {



    public static interface OnRspListener{


    };





}
