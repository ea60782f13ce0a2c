/*
 * Mutable bean that holds two strings, an account and a month, through getters and setters with no
 * validation; both start null.
 */
package com.duowan.live.one.module.anchor;

public class Dividend {
    private String mAccount;
    private String mMonth;

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String mAccount) {
        this.mAccount = mAccount;
    }

    public String getMonth() {
        return mMonth;
    }

    public void setMonth(String mMonth) {
        this.mMonth = mMonth;
    }
}
