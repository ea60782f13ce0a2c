/*
 * Keeps the caller's id-to-name map by reference, so later changes to that map show through here.
 */
package notice.bean;

import java.util.Map;

public class IdNameMapHolder {
    public Map<Long, String> idToName;

    public IdNameMapHolder(Map<Long, String> idToName){
        this.idToName = idToName;
    }
}
