/*
 * Reports success for the text Success in any letter case, or for JSON whose task_status is 0.
 */
package app.velnofen;

import android.text.TextUtils;

import org.json.JSONObject;

public class TaskStatusChecker {

    /**
     * 判断任务状态是否成功
     */
    public static boolean isTaskSuccess(String taskStatus) {
        if (TextUtils.isEmpty(taskStatus)) {
            return false;
        }
        if ("Success".equalsIgnoreCase(taskStatus)) {
            return true;
        }
        // A missing task_status reads as -1 and non-JSON text throws; both cases return false.
        try {
            JSONObject jsonObject = new JSONObject(taskStatus);
            int status = jsonObject.optInt("task_status", -1);
            return status == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
