/*
 * Lists the launchable, non-system apps installed on the device, leaving out this app and any
 * package already in the cached game list, and lets the user tick some of them. On OK, the ticked
 * apps are serialized with Jackson into a report and posted on a background thread. The thread's
 * reply comes back to MyHandler as message 100. If the server answers with code 0, every ticked
 * package is added to both game-app property lists and the screen closes. The adapter's data list
 * is the state shared by the click toggle, onOk and the handler.
 */
package com.duowan.live.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.base.JUiActivity;
import com.duowan.live.common.JToast;
import com.duowan.live.common.ViewRef;
import com.duowan.live.data.Properties;
import com.duowan.live.data.Tables;
import com.duowan.live.http.JHttpPostThread;
import com.duowan.live.http.JHttpUtil;
import com.duowan.live.http.bean.GameReportBean;
import com.duowan.live.http.bean.GameReportClientBean;
import com.duowan.live.http.bean.GameReportServerBean;
import com.duowan.live.view.JListAdapter;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LocalAppListActivity extends JUiActivity {

    ViewRef<ListView>      listView;

    /**
     * The filtered candidate apps, which also become the adapter's data, so the checked flags
     * toggled in the list are the ones onOk and the handler read.
     */
    ArrayList<AppInfo>     appInfos;

    PackageManager         packageManager;

    LocalAppListAdapter    adapter;

    private ProgressDialog progressDialog;

    /**
     * Created with the activity, so this Handler is tied to the main looper and the reply from the
     * post thread is handled on the UI thread.
     */
    private MyHandler      handler = new MyHandler();

    public LocalAppListActivity() {
        listView = new ViewRef(this, R.id.lal_app_list);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_local_app_list;
    }

    @Override
    protected void onCreateContentView() {
        super.onCreateContentView();
        // Must be set before loadApps, and it is also used later by the view holder and onOk to
        // load labels and icons.
        packageManager = getPackageManager();
        loadApps();
    }

    private void loadApps() {
        // Packages already cached as games go into a set, so the install scan below can skip them
        // with a constant-time lookup.
        List<Tables.CacheGameApp> cacheGameAppKeyObservableData = Properties.cachedGameAppKeys.getValue();
        HashSet<String> appSet = new HashSet();
        for (Tables.CacheGameApp e : cacheGameAppKeyObservableData) {
            appSet.add(e.packageName);
        }

        List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
        appInfos = new ArrayList<AppInfo>(packages.size());
        for (ApplicationInfo appInfo : packages) {
            // Apps without a launcher entry (services, libraries, plug-ins) cannot be reported as
            // games, so they are skipped.
            if (getPackageManager().getLaunchIntentForPackage(appInfo.packageName) == null) continue;

            // FLAG_SYSTEM is a bit in flags, so a nonzero AND means the app came with the system
            // image and is excluded.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) continue;

            if (appInfo.packageName.equals(getPackageName())) continue;

            if (appSet.contains(appInfo.packageName)) continue;

            appInfos.add(new AppInfo(appInfo));
        }
        adapter = new LocalAppListAdapter(this);
        adapter.setData(appInfos);
        listView.get().setAdapter(adapter);
        listView.get().setItemsCanFocus(true);
        listView.get().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppInfo item = adapter.getItem(position);
                // Only the model flag is flipped; the redraw rebuilds the checkbox from
                // item.checked in ViewHolder.bind, so the view never holds state of its own.
                item.checked = !item.checked;
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void onCancel(View view) {
        // Finishes without a result payload so the caller sees RESULT_CANCELED and nothing is
        // reported.
        setResult(RESULT_CANCELED, null);
        finish();
    }

    /**
     * The dialog is shown first and dismissed on every exit path except a serialization failure.
     * With nothing ticked, the dialog closes and the screen stays open. Without a network, a toast
     * is shown. Otherwise the JSON is posted and MyHandler handles the reply.
     */
    public void onOk(View view) {
        progressDialog = ProgressDialog.show(this, null, "游戏信息上报中,请稍候...");
        // Cancelling only hides the dialog; the post thread keeps running and MyHandler still acts
        // on its reply.
        progressDialog.setCancelable(true);
        GameReportClientBean gameReportClientBean = new GameReportClientBean();
        List<GameReportBean> gameReportBeans = new ArrayList();

        // Becomes true once any ticked item is found, so an empty selection never triggers a
        // request.
        boolean ensureUpdate = false;
        for (AppInfo e : adapter.getData()) {
            if (!e.checked) continue;

            ensureUpdate = true;
            GameReportBean gameReportBean = new GameReportBean();
            gameReportBean.setName(e.appInfo.loadLabel(packageManager).toString());
            gameReportBean.setPkgname(e.appInfo.packageName);
            // Download URL and picture are always sent as empty strings; only name and package
            // name carry data.
            gameReportBean.setDownurl("");
            gameReportBean.setPic("");

            gameReportBeans.add(gameReportBean);

        }
        gameReportClientBean.setItems(gameReportBeans);
        gameReportClientBean.setUid(1111);
        if (!ensureUpdate) {
            dismissProgress();
        } else {
            if (!JHttpUtil.isNetworkAvailable(this)) {
                dismissProgress();
                JToast.showText(getString(R.string.action_network_error));
                return;
            }

            ObjectMapper objectMapper = new ObjectMapper();
            try {
                String json = objectMapper.writeValueAsString(gameReportClientBean);
                // Message code 100 is what MyHandler switches on. If writeValueAsString throws,
                // nothing is sent and the progress dialog stays up until the user cancels it.
                new JHttpPostThread(handler, 100, json, "http://report.example:80/game/report").start();
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nulling the field after dismissing makes repeated calls, from onOk and then the handler,
     * harmless no-ops.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Finds its three child views once per row view; bind then refills them from the model on
     * every redraw.
     */
    class ViewHolder extends JListAdapter.JViewHolder<AppInfo> {

        ViewRef<CheckBox> checkBox;
        ViewRef<ImageView> iconView;
        ViewRef<TextView> nameView;

        public ViewHolder(View view) {
            super(view);
            checkBox = new ViewRef(itemView, R.id.lal_item_check);
            iconView = new ViewRef(itemView, R.id.lal_item_icon);
            nameView = new ViewRef(itemView, R.id.lal_item_name);
        }

        @Override
        public void bind(int pos, AppInfo item) {
            super.bind(pos, item);
            checkBox.get().setChecked(item.checked);

            // Icon and label are loaded through the PackageManager each time a row is bound, not
            // cached in AppInfo.
            iconView.get().setImageDrawable(item.appInfo.loadIcon(packageManager));
            nameView.get().setText(item.appInfo.loadLabel(packageManager).toString());
        }
    }

    class LocalAppListAdapter extends JListAdapter<AppInfo> {

        public LocalAppListAdapter(Context context) {
            super(context, R.layout.lal_list_item);
        }

        @Override
        protected void createViewHolder(View view) {
            super.createViewHolder(view);
            // The holder is stored as the row view's tag so bindItem can get it back when the row
            // is recycled.
            view.setTag(new ViewHolder(view));
        }

        @Override
        public void bindItem(View view, AppInfo item) {
            ViewHolder holder = (ViewHolder) view.getTag();
            // bindItem receives no position, so -1 is passed as the position.
            holder.bind(-1, item);
        }
    }

    /**
     * Pairs an installed app's ApplicationInfo with the user's tick, which starts unchecked.
     */
    static class AppInfo {
        public ApplicationInfo appInfo;
        public boolean         checked = false;

        public AppInfo(ApplicationInfo appInfo) {
            this.appInfo = appInfo;
        }
    }

    /**
     * Dismisses the progress dialog for every message before looking at it. A null or empty result
     * means the request failed. A body that does not parse, or a code other than 0, shows a
     * server-error toast and leaves the screen open so the user can retry.
     */
    private class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
        super.handleMessage(msg);
        dismissProgress();
        String result = msg.getData().getString("result");
        switch (msg.what) {
            case 100:
                if(result != null&&!"".equals(result)){
                AppInfo appInfo = null;
                ObjectMapper objectMapper = new ObjectMapper();
                try{
                    GameReportServerBean gameReportServerBean = objectMapper.readValue(result,GameReportServerBean.class);
                    if(gameReportServerBean.getCode() == 0){
                        for (AppInfo f : adapter.getData()) {
                            appInfo = f;
                            if (!appInfo.checked) continue;
                            // Each ticked package is stored in both lists; the cached entry is
                            // what makes loadApps hide it next time.
                            Properties.gameAppKeys.add(new Tables.GameApp(appInfo.appInfo.packageName, ""));
                            Properties.cachedGameAppKeys.add(new Tables.CacheGameApp(appInfo.appInfo.packageName));
                        }
                        // Closes only after a successful report; no result code is set here.
                        finish();
                    } else {
                        JToast.showText("服务器出错");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    JToast.showText("服务器出错");
                }
                } else {
                    JToast.showText("请求服务器失败");
                }
            default:
                break;
        }
        }
    }
}
