/*
 * Declares no fields or methods, so instances carry only their type.
 */
package notice.bean;

public class SeatBean {
}
