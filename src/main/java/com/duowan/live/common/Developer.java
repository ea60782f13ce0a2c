/*
 * Enum of log-tag constants, each holding a label, owner and contact; prefixWithAppName always
 * prepends App's label, whichever constant it is called on.
 */
package com.duowan.live.common;

public enum Developer {
    App("MobileLive","com.northwind.live", "devone@acme.example"),
    Jagle("falcon","devone", "devone@acme.example"),
    Elileo("heron","devtwo", "devtwo@acme.example");

    public String label;
    public String owner;
    public String email;

    Developer(String label, String owner , String email) {
        this.label = label;
        this.owner = owner;
        this.email = email;
    }

    public String prefixWithAppName(String name) {
        return App.label + name;
    }
}
