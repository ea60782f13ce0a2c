package com.brisaria.social.login;

/**
 * Social platforms the login and share strategies are made for.
 */
public class SocialInfo {

    public enum PlaformType {
        TYPE_QQ, TYPE_WE_CHAT, TYPE_WEI_BO, TYPE_DOUYIN, TYPE_YY
    }
}
