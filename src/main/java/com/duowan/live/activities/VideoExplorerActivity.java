/*
 * Lists the .mp4 recordings in the app's movies directory as a checkable list with the newest on
 * top, and lets the user play one, delete the checked or all files, or send the checked paths to
 * the upload screen. The videoFiles list is the shared state: reloadFiles() syncs it with the disk
 * on every resume and after deletions, the adapter shows it in reverse, and the checkbox listeners
 * write selection flags into it. The list is parcelled into the saved state so selections survive
 * recreation. Thumbnails are decoded on background threads and kept in the shared bitmap cache,
 * which finish() empties.
 */
package com.duowan.live.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.asc.Utils;
import com.duowan.live.R;
import com.duowan.live.base.JUiActivity;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.common.JReport;
import com.duowan.live.common.ProcessSharePre;
import com.duowan.live.common.SimpleBitmapCache;
import com.duowan.live.common.ViewRef;
import com.duowan.live.service.FloatingWindowService;
import com.duowan.live.utils.JTimeUtils;
import com.duowan.live.view.JListAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class VideoExplorerActivity extends JUiActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ViewRef<ListView> listView = new ViewRef<ListView>(this, R.id.ve_file_listview);
    /**
     * Shown while at least one file is checked and hidden when the last check is cleared or after
     * a delete.
     */
    private ViewRef<View> bottomBar = new ViewRef<View>(this,R.id.ve_bottom_bar);
    private VideoFileAdapter adapter = null;
    private ArrayList<VideoFile> videoFiles = null;
    boolean fromFloatingWindow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh launch starts empty and is filled by the reload in onResume(); a recreated
        // activity gets back its entries, selection flags included.
        if(savedInstanceState == null) {
            videoFiles = new ArrayList<VideoFile>();
        } else {
            videoFiles = savedInstanceState.getParcelableArrayList("com.duowan.asc.VIDEO_FILE_STATE");
        }
        // Only true when the launcher passed the floating-window flag; finish() then shows the
        // floating window again, and onRestoreInstanceState() reads the same key, using the
        // current value as the default.
        fromFloatingWindow = getIntent().getBooleanExtra("key.launcher.floating.window", false);
    }

    @Override
    protected void onCreateContentView() {
        super.onCreateContentView();
        setOnClickedListener(this, R.id.ve_delete_btn,R.id.ve_upload_btn,R.id.ve_refresh_btn);
        adapter = new VideoFileAdapter(this, R.layout.video_explorer_list_item);
        listView.get().setAdapter(adapter);
        adapter.setData(videoFiles);
        listView.get().setOnItemClickListener(this);
        listView.get().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        new ProcessSharePre().setShareVar(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up recordings added or removed while this screen was in
        // the background.
        reloadFiles();
    }

    @Override
    public void finish() {
        super.finish();
        if(fromFloatingWindow) {
            FloatingWindowService.showWindow(this);
        }
        videoFiles = null;
        adapter = null;
        videoFiles = null;
        bottomBar = null;
        // Drops every cached thumbnail, including those the upload screen stored, so they are
        // decoded again the next time a row is bound.
        SimpleBitmapCache.getInstance().clearAll();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("key.launcher.floating.window",fromFloatingWindow);
        // Saves the entries with their checked state so a rotation keeps the user's selection.
        outState.putParcelableArrayList("com.duowan.asc.VIDEO_FILE_STATE",videoFiles);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fromFloatingWindow = savedInstanceState.getBoolean("key.launcher.floating.window", fromFloatingWindow);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_view, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh and clear-all are handled here and report true; any other item goes to the base
        // class.
        boolean ret = true;
        switch (item.getItemId()){
            case R.id.action_refresh:
                reloadFiles();
                break;
            case R.id.action_clear:
                deleteAll();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ve_delete_btn:
                deleteSelected();
                // The checked files have just been deleted, so nothing is left for the bar to act
                // on.
                bottomBar.get().setVisibility(View.GONE);
                break;
            case R.id.ve_upload_btn:
                uploadSelected();
                break;
            case R.id.ve_refresh_btn:
                onRefreshClick();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row position is passed straight to getVideoFile(), which maps it through the
        // reversed order, so the file opened is the one shown in that row; ACTION_VIEW with a
        // video/mp4 type hands playback to whichever app handles that type.
        Uri uri = Uri.parse("file://" + adapter.getVideoFile(i).getPath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/mp4");
        startActivity(intent);

        JReport.reportEvent("View Video");
    }

    /**
     * Captures the row position at bind time and resolves it through the adapter's reversed
     * mapping; the bounds check skips positions left over from a longer list.
     */
    private class VideoFileCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        int position = -1;
        public VideoFileCheckedChangeListener(int _position) {
            position = _position;
        }
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(position >= 0 && position < videoFiles.size()) {
                adapter.getVideoFile(position).selected = isChecked;
                if(isChecked) {
                    bottomBar.get().setVisibility(View.VISIBLE);
                } else {
                    // Unchecking only hides the bar when no other file is still checked.
                    if(!hasSelectedFiles()) {
                        bottomBar.get().setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Walks videoFiles in stored order (oldest first), so the path array reaches the upload screen
     * oldest first; no screen is started when nothing is checked.
     */
    private void uploadSelected() {
        ArrayList<String> files = new ArrayList<String>();
        for(int i = 0; i< videoFiles.size();i++) {
            VideoFile file = videoFiles.get(i);
            if(file.selected) {
                files.add(file.getPath());
            }
        }
        if(files.size() > 0) {
            String[] fileArray = new String[files.size()];
            files.toArray(fileArray);
            Intent intent = new Intent(this, VideoUploadActivity.class);
            intent.putExtra("com.duowan.asc.VIDEO_FILE_LIST", fileArray);
            startActivity(intent);
        }
    }

    /**
     * Linear scan that stops at the first checked entry.
     */
    boolean hasSelectedFiles() {
        boolean ret = false;
        for(int i =0;i<videoFiles.size();i++) {
            if(videoFiles.get(i).selected) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Reloads only if at least one checked file was found; the return value of delete() is not
     * checked, so a file that could not be deleted stays listed after the reload.
     */
    private void deleteSelected() {
        boolean changed = false;
        for(int i = 0; i< videoFiles.size();i++) {
            VideoFile file = videoFiles.get(i);
            if(file.selected) {
                file.file.delete();
                changed = true;
            }
        }
        if(changed)
            reloadFiles();
    }

    @Override
    protected void finalize() throws Throwable {
        // Logs when this instance is finalized by the garbage collector.
        JLog.error(Developer.Jagle, "gc");
        super.finalize();
    }

    private void onRefreshClick() {
        reloadFiles();
    }

    /**
     * Deletes every listed file, checked or not; an empty or null list does nothing.
     */
    private void deleteAll() {
        if(videoFiles != null && videoFiles.size() > 0) {
            for(int i = 0; i< videoFiles.size(); i++) {
                videoFiles.get(i).file.delete();
            }

            reloadFiles();
        }
    }

    /**
     * Rebuilds videoFiles from the directory listing while keeping existing entry objects, so
     * their checked flags survive. Example: entries [a (checked), b] and disk files [b, c] give
     * [b, c]; a is removed, b keeps its object and flag, and c is appended unchecked.
     */
    private void reloadFiles() {
        File dir = new File(Utils.getMoviesDirectory(getApplicationContext()));
        // listFiles() returns null when the directory is missing or cannot be read; the list is
        // then cleared below.
        File files[] = dir.listFiles(new VideoFileFilter());
        if(files != null) {
            Arrays.sort(files,new Comparator() {
                @Override
                public int compare(Object o, Object o2) {
                    return compareByLastModified((File)o, (File) o2);
                }

                public int compareByLastModified(File obj1, File obj2) {
                    // Ascending by modification time, so the array is oldest first and the
                    // adapter's reversal puts the newest on top.
                    return Long.valueOf(obj1.lastModified()).compareTo(obj2.lastModified());
                }
            });
        }
        if(files != null) {
            List<File> fileList = Arrays.asList(files);
            for(int i = 0; i< videoFiles.size(); i++) {
                // File.equals compares paths; after a removal the index steps back so the element
                // that shifted into slot i is checked too.
                if(!fileList.contains(videoFiles.get(i).file)) {
                    videoFiles.remove(i);
                    i--;
                }
            }
            for(int i =0; i< fileList.size(); i++) {
                VideoFile file = new VideoFile(fileList.get(i), false);
                // VideoFile.equals compares absolute paths, so this new wrapper matches an
                // existing entry for the same file and the existing one, with its flag, is kept.
                if(!videoFiles.contains(file)) {
                    videoFiles.add(file);
                }
            }
        } else {
            videoFiles.clear();
        }

        // The same list object is passed each time, then the view is told the contents changed.
        adapter.setData(videoFiles);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_explorer;
    }

    /**
     * Shows videoFiles in reverse, so view positions differ from list indexes.
     */
    private class VideoFileAdapter extends JListAdapter {

        public VideoFileAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        // Files are sorted oldest first, so positions are read in reverse to show the newest on top
        public VideoFile getVideoFile(int position) {
            // With three files, row 0 reads index 2 (the newest) and row 2 reads index 0; calling
            // super.getItem here rather than getItem avoids reversing twice and avoids recursion.
            return (VideoFile)super.getItem(getCount() - 1 - position);
        }

        @Override
        public Object getItem(int i) {
            // Routed through the reversal so anything asking the adapter for an item gets the file
            // shown in that row.
            return getVideoFile(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        protected void onItemViewCreated(View view) {
            super.onItemViewCreated(view);
            // One holder per inflated row view, kept in the tag and reused by bindView() when the
            // row is recycled.
            view.setTag(new ViewHolder(view));
        }

        @Override
        public void bindView(View view, int i) {
            VideoFile videoFile = getVideoFile(i);
            ((ViewHolder) view.getTag()).bind(i, videoFile);
        }

        class ViewHolder extends JViewHolder<VideoFile> {
            public ViewRef<TextView> nameView = new ViewRef<TextView>(rootView, R.id.veli_file_name);
            public ViewRef<TextView> sizeView = new ViewRef<TextView>(rootView, R.id.veli_file_size);
            public ViewRef<TextView> createTimeView = new ViewRef<TextView>(rootView, R.id.veli_file_createTime);
            public ViewRef<ImageView> thumbnailView = new ViewRef<ImageView>(rootView, R.id.vuli_file_thumbnail);
            public ViewRef<CheckBox> checkBox = new ViewRef<CheckBox>(rootView,R.id.veli_checkbox);
            /**
             * Path of the file this holder currently shows; a thumbnail task that finishes after
             * the row was recycled compares against it before touching the image view.
             */
            private String boundPath;

            public ViewHolder(View view) {
                super(view);
            }

            @Override
            public void bind(final int position, final VideoFile videoFile) {
                nameView.get().setText(videoFile.getFileName());
                boundPath = videoFile.getPath();
                Bitmap cachedThumbnail = SimpleBitmapCache.getInstance().get(videoFile.getPath());
                if (cachedThumbnail != null) {
                    thumbnailView.get().setImageBitmap(cachedThumbnail);
                } else {
                    class _Thumbnail extends AsyncTask<Void,Integer,Void> {
                        private Bitmap thumbnail;

                        _Thumbnail() {
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            setThumbnail(aVoid);
                        }

                        @Override
                        protected Void doInBackground(Void... voids) {
                            return generateThumbnail(voids);
                        }

                        protected Void generateThumbnail(Void... voids) {
                            // Runs on a pool thread; when no thumbnail can be decoded nothing is
                            // cached and the image view is only updated if the row still shows
                            // this file.
                            thumbnail = ThumbnailUtils.createVideoThumbnail(videoFile.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);

                            if(thumbnail != null) {
                                int w = ViewHolder.this.thumbnailView.get().getWidth();
                                int h = ViewHolder.this.thumbnailView.get().getHeight();

                                // When the view has been laid out, the view's longer side is kept
                                // and the other side follows the thumbnail's aspect. Example: view
                                // 200x100 and thumbnail 512x384 give h = 200 * 384 / 512 = 150, so
                                // 200x150. With an unmeasured view the native size is used, and
                                // then the cap below applies: 512x384 becomes 300x225 by integer
                                // division.
                                if(w != 0 && h != 0) {
                                    if(w > h) {
                                        h = w * thumbnail.getHeight() / thumbnail.getWidth();
                                    } else {
                                        w = h * thumbnail.getWidth() / thumbnail.getHeight();
                                    }
                                }

                                if(w == 0 || h == 0) {
                                    w = thumbnail.getWidth();
                                    h = thumbnail.getHeight();
                                }

                                int maxSize = 300;
                                if(w > maxSize || h > maxSize) {
                                    if(w > h) {
                                        h = h * maxSize / w;
                                        w = maxSize;
                                    } else {
                                        w = w * maxSize / h;
                                        h = maxSize;
                                    }
                                }
                                // A scaled copy is only made when the target size differs from the
                                // decoded one.
                                if(w != thumbnail.getWidth() || h != thumbnail.getHeight()) {
                                    thumbnail = Bitmap.createScaledBitmap(thumbnail, w, h, false);
                                }
                            }
                            return null;
                        }

                        protected void setThumbnail(Void aVoid) {
                            if(thumbnail != null) {
                                SimpleBitmapCache.getInstance().put(videoFile.getPath(), thumbnail);
                            }
                            // A recycled holder now bound to another path keeps its own image; the
                            // bitmap is still cached for later binds.
                            if(videoFile.getPath().equals(ViewHolder.this.boundPath)) {
                                ViewHolder.this.thumbnailView.get().setImageBitmap(thumbnail);
                            }
                        }
                    }

                    // The thread-pool executor lets several rows decode thumbnails in parallel.
                    new _Thumbnail().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                sizeView.get().setText(Utils.formatSize(videoFile.getFileSize()));
                File file = new File(videoFile.getPath());
                String createDateText = JTimeUtils.formatRelativeTime(VideoExplorerActivity.this, file.lastModified());
                // The resource string is a format with one argument, filled with the relative time
                // of the file's last modification.
                String createdTime = String.format(getString(R.string.ve_record_time), createDateText);
                createTimeView.get().setText(createdTime);

                // The new listener must be attached before setChecked(): setChecked() fires the
                // current listener, and a recycled row's old listener would write this row's state
                // into the file at its old position.
                checkBox.get().setOnCheckedChangeListener(new VideoFileCheckedChangeListener(position));
                checkBox.get().setChecked(videoFile.selected);
            }
        }
    }

    private static class VideoFileFilter implements FilenameFilter {

        @Override
        public boolean accept(File file, String s) {
            // Case-insensitive suffix match, so "CLIP.MP4" is accepted too; Locale.US keeps
            // lower-casing the same on every device locale.
            return s.toLowerCase(Locale.US).endsWith(".mp4");
        }
    }

    /**
     * A video entry that is identified by its absolute path and carries a mutable checked flag; it
     * is parcelled as the path followed by one byte for the flag.
     */
    public static class VideoFile implements Parcelable {

        public static final Parcelable.Creator<VideoFile> CREATOR = new Parcelable.Creator<VideoFile>() {

            @Override
            public VideoFile createFromParcel(Parcel in) {
                return new VideoFile(in);
            }

            @Override
            public VideoFile[] newArray(int size) {
                return new VideoFile[size];
            }
        };

        public File file;
        public boolean selected;

        public VideoFile(File f, boolean _selected) {
            this.file = f;
            selected = _selected;
        }

        /**
         * Reads the fields in the order writeToParcel() wrote them: path, then 1 for checked and
         * anything else for unchecked.
         */
        public VideoFile(Parcel in) {
            String path = in.readString();
            this.file = new File(path);
            selected = (in.readByte() == (byte)1);
        }

        public String getPath() {
            return file.getAbsolutePath();
        }

        public String getFileName() {
            return file.getName();
        }

        public long getFileSize() {
            return file.length();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(file.getAbsolutePath());
            parcel.writeByte((byte) (selected ? 1 : 0));
        }

        @Override
        public boolean equals(Object o) {
            if(o == null || !(o instanceof VideoFile)) {
                return false;
            }
            // List contains() and remove() in reloadFiles() depend on this path comparison.
            return getPath().compareTo(((VideoFile)o).getPath()) == 0;
        }
    }
}
