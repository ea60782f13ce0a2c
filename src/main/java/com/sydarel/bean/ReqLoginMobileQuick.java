/*
 * Request data for a quick mobile-number login, holding an operator token and app id, a user
 * action, operator type, a cl token, network, an auth-login flag and a list of business app ids.
 * Getters and setters only read or replace these fields and do no checks.
 */
package com.sydarel.bean;

import java.util.ArrayList;
import java.util.List;

public class ReqLoginMobileQuick {

    String              operatorToken;
    String              operatorAppId;

    String              userAction;
    /**
     * The field is capitalized but is reached through getOperatorType and setOperatorType like the
     * others.
     */
    int OperatorType;
    String clToken;

    int network;
    /**
     * The flag is a boxed Boolean, so it is null until set, and unboxing getAuthLogin() into a
     * boolean would throw a NullPointerException.
     */
    Boolean isAuthLogin;
    /**
     * The list starts empty, but setBizAppids replaces the reference itself, so a caller can make
     * it null or share one list with another object.
     */
    List<String> bizAppids = new ArrayList<String>();

    public Boolean getAuthLogin() {
        return isAuthLogin;
    }

    public List<String> getBizAppids() {
        return bizAppids;
    }

    public String getClToken() {
        return clToken;
    }

    public int getNetwork() {
        return network;
    }

    public String getOperatorAppId() {
        return operatorAppId;
    }

    public String getOperatorToken() {
        return operatorToken;
    }

    public int getOperatorType() {
        return OperatorType;
    }

    public String getUserAction() {
        return userAction;
    }

    public void setAuthLogin(Boolean authLogin) {
        isAuthLogin = authLogin;
    }

    public void setBizAppids(List<String> bizAppids) {
        this.bizAppids = bizAppids;
    }

    public void setClToken(String clToken) {
        this.clToken = clToken;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public void setOperatorAppId(String operatorAppId) {
        this.operatorAppId = operatorAppId;
    }

    public void setOperatorToken(String operatorToken) {
        this.operatorToken = operatorToken;
    }

    public void setOperatorType(int operatorType) {
        OperatorType = operatorType;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }
}
