/*
 * Lists game apps for selection and shows a list only when every game in it is installed. setData
 * checks the list against the installed packages. It then either shows the list and records each
 * app's ApplicationInfo, or writes the installed subset to Properties.cachedGameAppKeys without
 * showing anything. notifyDataSetChanged keeps the selected package valid, and bindData highlights
 * it.
 */
package com.duowan.live.activities;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.base.JApplication;
import com.duowan.live.common.JReport;
import com.duowan.live.data.Properties;
import com.duowan.live.data.Tables;
import com.duowan.live.view.ImageListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameListAdapter extends ImageListAdapter<Tables.CacheGameApp> {

    /**
     * Keys are the packages of the last list that setData accepted; notifyDataSetChanged uses them
     * to decide whether the selection still exists.
     */
    private HashMap<String, ApplicationInfo> appInfoMap;
    private String selectedPackage;

    public GameListAdapter(Context context) {
        super(context);
        setImageLoadEnabled(true);
        appInfoMap = new HashMap<>();
    }

    @Override
    public void setData(List<Tables.CacheGameApp> list) {
        PackageManager packageManager = JApplication.getInstance().getPackageManager();
        // Flags 0 returns the installed applications, which are put into a map for containsKey
        // look-ups.
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
        // add installed app to packageMap for quick search
        HashMap<String, ApplicationInfo> packageMap = new HashMap<>();
        for (ApplicationInfo pkgInfo : packages) {
            packageMap.put(pkgInfo.packageName, pkgInfo);
        }

        boolean hasNotInstalledApp = false;
        ArrayList<Tables.CacheGameApp> installedGameApps = new ArrayList<>();
        for (Tables.CacheGameApp gameApp : list) {
            if (!packageMap.containsKey(gameApp.packageName)) {
                hasNotInstalledApp = true;
            } else {
                installedGameApps.add(gameApp);
            }
        }

        // Example: a list of A and B with only A installed sets cachedGameAppKeys to a list of A
        // and leaves the shown data and appInfoMap unchanged. With both installed, appInfoMap is
        // rebuilt, the list is shown and its size is reported.
        if (hasNotInstalledApp) {
            Properties.cachedGameAppKeys.set(installedGameApps);
        } else {
            appInfoMap.clear();
            for (Tables.CacheGameApp app : list) {
                putAppInfo(app.packageName, packageMap.get(app.packageName));
            }
            super.setData(list);
            JReport.reportEventWithIntValue("game list update", "count", list.size());
        }
    }

    public void setSelectedPackage(String p) {
        // Skips the case where both values are null, and redraws only when the package actually
        // changes.
        if (selectedPackage != null || p != null) {
            if (selectedPackage == null || !selectedPackage.equals(p)) {
                selectedPackage = p;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * With nothing selected, the first item becomes the selection. A selection missing from
     * appInfoMap is set to null, and no new default is picked in that same call.
     */
    @Override
    public void notifyDataSetChanged() {
        // auto select default game
        if (selectedPackage == null && getDataList().size() > 0) {
            selectedPackage = ((Tables.CacheGameApp) getItem(0)).packageName;
        } else if (selectedPackage != null && appInfoMap.get(selectedPackage) == null) {
            selectedPackage = null;
        }
        super.notifyDataSetChanged();
    }

    public String getSelectedPackage() {
        return selectedPackage;
    }

    @Override
    public void bindView(View item, int position) {
        super.bindView(item, position);
    }

    @Override
    public void bindData(View convertView, Tables.CacheGameApp data) {
        // The holder is the tag set in initItemView, which must have run for this item view first.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        PackageManager pm = getContext().getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(data.packageName, 0);
            holder.label.setText(appInfo.loadLabel(getContext().getPackageManager()));
            holder.icon.setImageDrawable(appInfo.loadIcon(getContext().getPackageManager()));
        } catch (PackageManager.NameNotFoundException e) {
            // A package that can no longer be found falls back to its package name and no icon.
            holder.label.setText(data.packageName);
            holder.icon.setImageDrawable(null);
            e.printStackTrace();
        }

        if (selectedPackage != null && selectedPackage.equals(data.packageName)) {
            convertView.setBackgroundResource(R.drawable.background_game_selected);
        } else {
            // Cleared explicitly because a recycled view may still carry the highlight.
            convertView.setBackgroundDrawable(null);
        }
    }

    @Override
    protected void initItemView(View contentView) {
        super.initItemView(contentView);
        contentView.setTag(new ViewHolder(contentView));
    }

    public void putAppInfo(String packageName, ApplicationInfo app) {
        appInfoMap.put(packageName, app);
    }

    class ViewHolder {
        ImageView icon;
        TextView label;

        public ViewHolder(View baseView) {
            icon = (ImageView) baseView.findViewById(R.id.image);
            label = (TextView) baseView.findViewById(R.id.label);
        }
    }
}
