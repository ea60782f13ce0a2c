/*
 * Exposes the app's own custom permission name as a constant, so code can refer to it without
 * retyping.
 */
package com.duowan.live;

@SuppressWarnings({"ConstantConditioss", "UnusedDeclaration"})
public final class Manifest
{
    public static final class permission
    {
        public static final String MIPUSH_RECEIVE = "com.duowan.live.permission.MIPUSH_RECEIVE";
    }
}
