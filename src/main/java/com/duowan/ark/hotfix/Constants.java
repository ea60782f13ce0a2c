/*
 * Holds the package-private debug and release server base addresses.
 */
package com.duowan.ark.hotfix;

public class Constants{

    static final String DEBUG_URL = "http://testwebsocket.vendor.example:8084";
    static final String RELEASE_URL = "https://wup.vendor.example";

}
