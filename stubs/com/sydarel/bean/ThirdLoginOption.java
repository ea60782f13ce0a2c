package com.sydarel.bean;

/*
 * Stand-in for the sign-in SDK's third-party login options (com.sydarel.bean, not served by any
 * registry).
 */
public class ThirdLoginOption {
    public String channel;
    public String thirdAppkey;
    public String oauthUrl;
    public String tokenSecret;
    public String partnerUid;
    public String oauthType;
}
