/*
 * Has no constructor, so code stays 0 and message stays null until callers assign them.
 */
package notice.bean;

public class CodeMessageBean {
    public int code;
    public String message;
}
