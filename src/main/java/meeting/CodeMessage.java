/*
 * Holds an int code and a message string in public, reassignable fields.
 */
package meeting;

public class CodeMessage {
	public int code;
	public String message;
      public  CodeMessage(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
