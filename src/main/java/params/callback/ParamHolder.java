/*
 * Exposes a string-to-string parameter map that stays null until assigned.
 */
package params.callback;

import java.util.HashMap;

public class ParamHolder {
    public HashMap<String, String> params;
    public HashMap<String,String> getParams(){
        return params;
    }
}
