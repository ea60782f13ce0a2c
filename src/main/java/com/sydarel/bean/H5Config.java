/*
 * Holds two boolean flags, isHyRegister and isHyFindPassword, both false until a setter changes
 * them, with no other logic.
 */
package com.sydarel.bean;

public class H5Config {
    boolean isHyRegister = false;
    boolean isHyFindPassword = false;

    public boolean isHyRegister() {
        return isHyRegister;
    }

    public void setHyRegister(boolean hyRegister) {
        isHyRegister = hyRegister;
    }

    public boolean isHyFindPassword() {
        return isHyFindPassword;
    }

    public void setHyFindPassword(boolean hyFindPassword) {
        isHyFindPassword = hyFindPassword;
    }
}
