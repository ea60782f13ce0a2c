/*
 * Supplies grid items for cached game apps, showing each app's label and icon with an animation.
 * setData rebuilds a map from package name to ApplicationInfo, covering only installed packages
 * that appear in the data, and bindItem reads that map. A package with no entry is treated as not
 * installed and removed from both game key collections in Properties, with no label or icon set
 * for its view.
 */
package com.duowan.live.activities;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.base.JApplication;
import com.duowan.live.data.Properties;
import com.duowan.live.data.Tables;
import com.duowan.live.view.ImageListAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ManagerGameAdapter extends ImageListAdapter<Tables.CacheGameApp> {

    /**
     * Holds only packages that were both in the last data and installed when setData ran.
     */
    private HashMap<String,ApplicationInfo> packageInfoMap;
    private Context context;

    public ManagerGameAdapter(Context context) {
        super(context);
        this.context = context;
        packageInfoMap = new HashMap<>();
    }

    @Override
    public void setData(List<Tables.CacheGameApp> data) {
        super.setData(data);
        packageInfoMap.clear();
        HashSet<String> packageNames = new HashSet<>();
        // The data list must not be null, since it is iterated directly.
        for (Tables.CacheGameApp cacheGameApp : data) {
            packageNames.add(cacheGameApp.packageName);
        }
        final PackageManager pm = JApplication.getInstance().getPackageManager();
        // The installed list is queried once per setData, so each bindItem lookup is a map hit
        // rather than a package manager query.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageNames.contains(packageInfo.packageName)) {
                // Only installed packages get an entry. The map is cleared on each call, so entries
                // from earlier data do not remain.
                putAppInfo(packageInfo.packageName,packageInfo);
            }
        }
    }

    @Override
    public void bindView(View v, int position) {
        super.bindView(v, position);
    }

    @Override
    public void bindItem(View view, Tables.CacheGameApp gameApp) {
        // The tag is the ViewHolder set in createViewHolder, which must have run for this view.
        ViewHolder t = (ViewHolder) view.getTag();
        // Null means the package was not installed at the last setData.
        ApplicationInfo applicationInfo = getAppInfo(gameApp.packageName);
        if (applicationInfo == null) {
            // This removes the entry from the same collection the activity binds this adapter to.
            Properties.gameAppKeys.remove(new Tables.GameApp(gameApp.packageName, ""));
            Properties.cachedGameAppKeys.remove(new Tables.CacheGameApp(gameApp.packageName));
        }
        else {
            t.label.setText(applicationInfo.loadLabel(getContext().getPackageManager()));
            t.icon.setImageDrawable(applicationInfo.loadIcon(getContext().getPackageManager()));
            t.deleteButton.setVisibility(View.VISIBLE);
            // The animation is loaded fresh on each bind; fillAfter keeps the view in its end
            // state once it finishes.
            Animation rotateAnim = AnimationUtils.loadAnimation(context, R.anim.game_manager_anim);
            rotateAnim.reset();
            rotateAnim.setFillAfter(true);
            view.startAnimation(rotateAnim);
        }
    }

    /**
     * Caches the three child views of an item, so bindItem avoids repeated findViewById calls.
     */
    class ViewHolder {
        ImageView icon;
        TextView label;
        ImageView deleteButton;
        public ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.image);
            label = (TextView) view.findViewById(R.id.label);
            deleteButton = (ImageView) view.findViewById(R.id.delete_game);
        }
    }

    @Override
    protected void createViewHolder(View view) {
        super.createViewHolder(view);
        // Set after the super call, and read back as the tag in bindItem.
        view.setTag(new ViewHolder(view));
    }

    public void putAppInfo(String KEY, ApplicationInfo value) {
        packageInfoMap.put(KEY, value);
    }

    public ApplicationInfo getAppInfo(String packageName) {
        return packageInfoMap.get(packageName);
    }

}
