/*
 * Generic list handler whose apply method always throws NullPointerException.
 */
package app.generic;

import java.util.ArrayList;

public class ListHandler<T> {
    public void apply(ArrayList<T> barStatus, boolean append) {
        throw new NullPointerException();
    }

}
