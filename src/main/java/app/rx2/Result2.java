/*
 * Holds the outcome of a call as either a response or an error. The factories reject null, so
 * results built through them have exactly one of the two set; the public constructor does not
 * enforce this.
 */
package app.rx2;

import com.dallevex.mtp.hyns.NSResponse;

public class Result2<T> {

  public static <T> Result2<T> error(Throwable error) {
    if (error == null) throw new NullPointerException("error == null");
    return new Result2<>(null, error);
  }

  public static <T> Result2<T> success(NSResponse<T> response) {
    if (response == null) throw new NullPointerException("response == null");
    return new Result2<>(response, null);
  }

  public final NSResponse<T> response;
  public final Throwable error;

  public Result2(NSResponse<T> response, Throwable error) {
    this.response = response;
    this.error = error;
  }

}
