/*
 * Holds an application id, starting from a placeholder value, with a chainable setter.
 */
package net.elvilio;

public class AppParams {
    public static String DEFAULT_APP_ID = "YOUR_APP_ID";
    public String appId = "YOUR_APP_ID";

    public AppParams setAppId(String appId) {
        this.appId = appId;
        return this;
    }
}
