/*
 * Plain data holder that adds status, title, code, URL, timestamp, hash and size fields to
 * EnterInfo.
 */
package app.bean;

public class ConfigInfo extends EnterInfo {
    public int status;
    public String title;
    public int code;
    public String url;
    public long timestamp;
    public String hash;
    public int size;
}
