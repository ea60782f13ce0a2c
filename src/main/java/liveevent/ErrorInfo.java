/*
 * Carries an integer error code in a public field.
 */
package liveevent;

public class ErrorInfo {
	public int code;
	public ErrorInfo(int code){
		this.code = code;
	}
}
