package com.duowan.live.http.bean;

/**
 * The signed-in user of the old app, as its login fills it in: uid, YY number, nick, signature,
 * the two avatar urls and the login cookie. clearValue forgets them all (logout).
 */
public class DwUserInfoBean {
    private String uid;
    private String yyno;
    private String nick;
    private String sign;
    private String customLogo;
    private String hdLogo144;
    private byte[] cookie;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getYyno() {
        return yyno;
    }

    public void setYyno(String yyno) {
        this.yyno = yyno;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCustomLogo() {
        return customLogo;
    }

    public void setCustomLogo(String customLogo) {
        this.customLogo = customLogo;
    }

    public String getHdLogo144() {
        return hdLogo144;
    }

    public void setHdLogo144(String hdLogo144) {
        this.hdLogo144 = hdLogo144;
    }

    public byte[] getCookie() {
        return cookie;
    }

    public void setCookie(byte[] cookie) {
        this.cookie = cookie;
    }

    public void clearValue() {
        uid = null;
        yyno = null;
        nick = null;
        sign = null;
        customLogo = null;
        hdLogo144 = null;
        cookie = null;
    }
}
