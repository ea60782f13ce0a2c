/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package notice.bean;

public class ChatBean {
}
