/*
 * Feeds a list of activity tasks to a list view, drawing each row with the task name and the image
 * and name of its first prize. setTasks swaps in a new list and triggers a redraw; getView reads
 * rows by position and, the first time a task id is drawn, sends a show report. The set of
 * reported ids lives as long as the adapter and is not cleared by setTasks, so a task that comes
 * back in a later list is not reported again.
 */
package taskreward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.ActTask.TActOuterPrizeInfo;
import com.duowan.ActTask.TActOuterTaskInfo;
import com.duowan.live.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import image.ImageLoader;
import app.apm.report.LiveStatReporter;
import util.SafeLists;

public class TaskRewardAdapter extends BaseAdapter {
    /**
     * Held weakly so the adapter does not keep the Context alive on its own.
     */
    public WeakReference<Context> contextRef;
    public ArrayList<TActOuterTaskInfo> tasks = new ArrayList<>();
    public ArrayList<Integer> claimedTaskIds = new ArrayList<>();

    public TaskRewardAdapter(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public TActOuterTaskInfo getItem(int position) {
        return SafeLists.get(tasks, position, null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stores the caller's list reference rather than a copy.
     */
    public void setTasks(ArrayList<TActOuterTaskInfo> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(contextRef.get()).inflate(R.layout.hyzs_channel_task_msg, parent, false);
        ImageView ivRewardIcon = view.findViewById(R.id.iv_reward_icon);
        TextView ivTaskName = view.findViewById(R.id.iv_task_name);
        TextView ivRewardText = view.findViewById(R.id.iv_reward_text);

        TActOuterTaskInfo info = SafeLists.get(tasks, position, null);
        if (info != null) {
            ivTaskName.setText(info.taskName);
            // Only the first prize is shown; with no prizes the icon and reward text keep their
            // layout defaults.
            if (info.prizeList != null && !info.prizeList.isEmpty()) {
                TActOuterPrizeInfo prizeInfo = SafeLists.get(info.prizeList, 0, null);
                if (prizeInfo != null) {
                    ImageLoader.displayImage(ivRewardIcon, prizeInfo.prizeImg);
                    ivRewardText.setText(prizeInfo.prizeName);
                }
            }
            // report each task only once
            if (!claimedTaskIds.contains(info.taskId)) {
                LiveStatReporter.reportActivityShow(info.actId, info.taskName, position);
                claimedTaskIds.add(info.taskId);
            }
        }
        return view;
    }
}
