/*
 * Declares a generic processor over an ArrayList with a force-refresh flag.
 */
package data.list;

import java.util.ArrayList;

public class ListProcessor<T> {

    //未实现，调用即抛出NullPointerException
    public void process(ArrayList<T> list, boolean isForceRefresh){
        throw null;
    }


}
