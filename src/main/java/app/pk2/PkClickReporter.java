/*
 * Sends two click events, one for the entry type tapped and one for the time picked. Each method
 * wraps one field in a JSONObject, passes its text to ReportUtils2.reportEventWithFields with a
 * fixed event path and label, and logs any exception instead of throwing it.
 */
package app.pk2;

import com.duowan.auk.util.L;

import org.json.JSONObject;

import app.report4.ReportUtils2;

public class PkClickReporter {
    
    public static void reportPkEntryClick(boolean isVirtual) {
        String type = isVirtual ? "虚拟团战" : "普通团战";
        
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            
            ReportUtils2.reportEventWithFields(
                    "usr/click/entrance/pk", 
                    "团战入口点击", 
                    "", 
                    jsonObject.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }
    
    public static void reportPkTimeSelect(String timeValue) {
        try {
            JSONObject jsonObject = new JSONObject();
            // With org.json a null timeValue removes the key, so the payload becomes {}.
            jsonObject.put("time", timeValue);
            
            ReportUtils2.reportEventWithFields(
                    "usr/click/time/pk", 
                    "团战时间选择", 
                    "", 
                    jsonObject.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }
}
