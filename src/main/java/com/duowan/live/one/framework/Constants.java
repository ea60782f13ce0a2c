/*
 * Server ids, thread order values and share URLs shared across the app. SERVICE_HTTP_ID is fixed
 * once, when the class is initialised, from ArkValue.debuggable(): a debuggable build gets 60068,
 * otherwise 10218. Most main ids have a KTest counterpart for the test environment.
 */
package com.duowan.live.one.framework;

import com.duowan.auk.ArkValue;

public class Constants {

    public static final int SERVICE_HTTP_ID_DEBUG = 60068;
    public static final int SERVICE_HTTP_ID_RELEASE = 10218;

    public static final int SERVICE_HTTP_ID =
            ArkValue.debuggable() ? SERVICE_HTTP_ID_DEBUG : SERVICE_HTTP_ID_RELEASE;

    /**
     * In each KSrvId/KTestSrvId pair the first value is the release id and the second is the test
     * id; for example, business 50017 maps to test 10062.
     */
    public static final int KSrvIdMain10057 = 10057;
    public static final int KTestSrvIdMain10057 = 10060;

    public static final int KSrvIdBusiness10058 = 10058;
    public static final int KTestSrvIdBusiness10058 = 10061;

    public static final int KSrvIdBusiness50017 = 50017;
    public static final int KTestSrvIdBusiness50017 = 10062;

    public static final int KSrvIdBusiness10066 = 10066;

    public static final int KSrvIdBusiness10910 = 10910;
    public static final int KTestSrvIdBusiness10910 = 60021;

    public static final int KSrvIdUinfoEx = 22;

    public static final int KSrvIdLiveCast = 10217;
    public static final int KTestSrvIdLiveCast = 60045;

    public static final int KSrvIdLiveCast1 = 10222;
    public static final int KTestSrvIdLiveCast1 = 60094;

    public static final int KSrvIdLiveCast2 = 10223;
    public static final int KTestSrvIdLiveCast2 = 60095;

    /**
     * Shares the value 50017 with KSrvIdBusiness50017, so the two names cannot be told apart by
     * value.
     */
    public static final int KSrvIdDataPush = 50017;

    public static final int KSrvIdUserReport = 10201;

    public static final int KSrvIdGambling = 30091;
    public static final int KTestSrvIdGambling = 30090;

    /**
     * 线程池的order
     */
    public static final int Thread_Service = 0;
    public static final int Thread_Download = 1;
    public static final int Thread_Main = 3;

    /**
     * The test and release share roots differ only in host; the Qian Long prefix is a single fixed
     * endpoint.
     */
    public static final String URL_DEFAULT_SHARE_TEST = "http://test.www.app.example/";
    public static final String URL_DEFAULT_SHARE = "http://m.app.example/";
    public static final String URL_PREFIX_QIAN_LONG = "http://kiwi.pad.media.example/api/d/android";

}
