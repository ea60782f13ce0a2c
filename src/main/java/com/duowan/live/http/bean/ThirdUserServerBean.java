/*
 * Carries the string fields of a third-party login reply. With Jackson, property names come from
 * the getters: getS_token and getPartner_uid yield s_token and partner_uid, which match the
 * underscored field names. The class annotation makes extra keys in the input get skipped instead
 * of failing, and keys that are missing leave their field null.
 */
package com.duowan.live.http.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 第三方登录信息返回实体
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThirdUserServerBean {

    /**
     * Renaming a getter renames the JSON property that Jackson binds, so the underscored getter
     * names must stay in step with the keys in the input.
     */
    private String s_token;

    public String getS_token() {
        return s_token;
    }

    public void setS_token(String s_token) {
        this.s_token = s_token;
    }

    private String rcode;

    public String getRcode() {
        return rcode;
    }

    public void setRcode(String rcode) {
        this.rcode = rcode;
    }

    private String account_token;

    public String getAccount_token() {
        return account_token;
    }

    public void setAccount_token(String account_token) {
        this.account_token = account_token;
    }

    private String accountinfo;

    public String getAccountinfo() {
        return accountinfo;
    }

    public void setAccountinfo(String accountinfo) {
        this.accountinfo = accountinfo;
    }

    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    private String yyuid;

    public String getYyuid() {
        return yyuid;
    }

    public void setYyuid(String yyuid) {
        this.yyuid = yyuid;
    }

    private String partner_uid;

    public String getPartner_uid() {
        return partner_uid;
    }

    public void setPartner_uid(String partner_uid) {
        this.partner_uid = partner_uid;
    }

    private String partner_nickname;

    public String getPartner_nickname() {
        return partner_nickname;
    }

    public void setPartner_nickname(String partner_nickname) {
        this.partner_nickname = partner_nickname;
    }

    private String uc_states;

    public String getUc_states() {
        return uc_states;
    }

    public void setUc_states(String uc_states) {
        this.uc_states = uc_states;
    }

}
