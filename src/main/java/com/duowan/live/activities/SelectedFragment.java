/*
 * Shows one of two pages, chosen by the "position" argument. Page 0 lists local .mp4 recordings
 * newest first and lets the user tick several of them to queue for upload. Page 1 shows the
 * UploadCenter task queue and a paged list of already uploaded videos fetched over HTTP. Page 0
 * keeps its state in files, selectMode and selectedCount. Page 1 keeps its state in items,
 * serverBeans and page, and every HTTP reply comes back through handler with message code 1 for
 * the first load, 2 for pull-to-refresh and 3 for load-more. The fragment registers itself as an
 * upload listener in a(Bundle) and removes itself in q().
 */
package com.duowan.live.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.duowan.asc.Utils;
import com.duowan.live.LiveApp;
import com.duowan.live.R;
import com.duowan.live.adapter.ListViewImageLoad;
import com.duowan.live.adapter.VideoShareClickListener;
import com.duowan.live.adapter.VideoUploadedListAdapter;
import com.duowan.live.adapter.VideoUploadedListItem;
import com.duowan.live.base.CustomListView;
import com.duowan.live.base.JApplication;
import com.duowan.live.common.JToast;
import com.duowan.live.common.LoginPreferences;
import com.duowan.live.common.SimpleBitmapCache;
import com.duowan.live.common.ViewRef;
import com.duowan.live.data.Properties;
import com.duowan.live.data.Tables;
import com.duowan.live.dialog.JAlertDialog;
import com.duowan.live.http.JHttpGetThread;
import com.duowan.live.http.JHttpUtil;
import com.duowan.live.http.bean.VideoAddClientBean;
import com.duowan.live.http.bean.VideoListBean;
import com.duowan.live.http.bean.VideoListServerBean;
import com.duowan.live.upload.FileNameProgress;
import com.duowan.live.upload.UploadCenter;
import com.duowan.live.utils.FileImageUtil;
import com.duowan.live.utils.JActivityUtils;
import com.duowan.live.utils.JTimeUtils;
import com.duowan.live.view.JListAdapter;
import com.google.gson.Gson;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Receives upload callbacks from UploadCenter for the whole time between the registration in
 * a(Bundle) and the removal in q(), whichever page it shows, so those callbacks must not assume
 * page 1 views exist.
 */
public class SelectedFragment extends Fragment implements UploadCenter.OnUploadTaskStateChangedListener {

    /**
     * View references for page 0; they stay null when the fragment shows page 1.
     */
    private ViewRef<ListView> fileListView;
    private ViewRef<LinearLayout> bottomBar;
    private ViewRef<Button> cancelBtn;
    private ViewRef<Button> sureBtn;
    private ViewRef<FrameLayout> shareScoreLayout;

    /**
     * View references for page 1; they stay null on page 0, which is why onUploadSucceed
     * null-checks uploadingLabel.
     */
    private ViewRef<CustomListView> uploadedListView;
    private ViewRef<ListView> unuploadListView;
    private ViewRef<TextView> uploadingLabel;
    private ViewRef<TextView> uploadedLabel;
    private ViewRef<TextView> likeTv;
    private VideoFileAdapter fileAdapter;
    /**
     * Kept in ascending last-modified order (oldest first); VideoFileAdapter reverses it for
     * display, and refreshFileList updates it in place so existing entries keep their selected
     * flag.
     */
    private ArrayList<VideoFile> files = new ArrayList<VideoFile>();

    /**
     * Latest snapshot of UploadCenter.getTasks(); stays null until d() or an upload callback
     * assigns it.
     */
    private List<UploadCenter.UploadTask> uploadTasks;
    /**
     * The same list object is handed to VideoUploadedListAdapter, so clearing or appending here
     * changes what the list shows once notifyDataSetChanged runs.
     */
    private List<Object> items = new ArrayList<Object>();
    /**
     * Items of the most recent page response; buildUploadedItems appends these to items.
     */
    private List<VideoAddClientBean> serverBeans;

    private VideoUploadingListAdapter uploadingAdapter = null;
    private VideoUploadedListAdapter uploadedAdapter = null;

    /**
     * Page index from the arguments; the view and visibility code handle only 0 and 1, and any
     * other value yields a null view.
     */
    private int position;
    /**
     * One-based page number sent in the list URL; reset to 1 on first show and on refresh,
     * incremented on load-more, and compared with the server's total page count.
     */
    private int page = 1;
    private int perPage = 10;
    /**
     * When true every file row shows its checkbox; set by tapping the share layout and cleared by
     * the cancel button.
     */
    private boolean selectMode = false;
    /**
     * Number of ticked rows, kept by VideoFileCheckedChangeListener and shown in the confirm
     * button label.
     */
    private int selectedCount = 0;

    /**
     * Stores the page index in the arguments Bundle rather than a field, so it is read back from
     * getArguments() in a(Bundle).
     */
    public static SelectedFragment newInstance(int position) {
        SelectedFragment f = new SelectedFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        f.setArguments(args);
        return f;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        position = getArguments().getInt("position");
        // Built on both pages because onUploadSucceed and onUploadStateChanged use this adapter
        // without checking which page is shown.
        uploadingAdapter = new VideoUploadingListAdapter(getActivity(), R.layout.video_uploading_list_item);
        // Paired with removeUploadTaskStateListener in q(); without the removal UploadCenter would
        // keep calling into a discarded fragment.
        UploadCenter.getInstance().addUplaodTaskStateListener(this);
        ShareSDK.initSDK(JApplication.getInstance());
    }

    @Override
    public void o() {
        super.o();
        // Only page 0 rescans the movie directory here, so recordings added or deleted while away
        // appear when this runs.
        switch (position) {
            case 0:
                refreshFileList();
                break;
        }
    }

    @Override
    public void q() {
        super.q();
        // Drops the thumbnails both adapters cached with put2, so they are rebuilt the next time
        // rows bind.
        SimpleBitmapCache.getInstance().clearAll();
        UploadCenter.getInstance().removeUploadTaskStateListener(this);
        ShareSDK.stopSDK(JApplication.getInstance());
    }

    @Override
    public void e() {
        super.e();
    }

    /**
     * Detaches the listener before clearing so clearing the running animation does not fire its
     * callbacks, then hides the view, since fillAfter would otherwise leave the last frame on
     * screen.
     */
    private void hideLikeAnim() {
        if (likeTv.get().getAnimation() != null) {
            likeTv.get().getAnimation().setAnimationListener(null);
            likeTv.get().clearAnimation();
        }
        likeTv.get().setVisibility(View.GONE);
    }

    /**
     * Clears any previous animation and resets the freshly loaded one so it always starts from its
     * first frame; fillAfter keeps the final frame showing after it ends.
     */
    private void showLikeAnim() {
        likeTv.get().clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.m_like_anim);
        anim.reset();
        anim.setFillAfter(true);
        likeTv.get().startAnimation(anim);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        switch (position) {
            case 0:
                view = inflater.inflate(R.layout.video_record, null);
                fileListView = new ViewRef<ListView>(view, R.id.vr_file_listview);
                bottomBar = new ViewRef<LinearLayout>(view, R.id.vr_bottom_bar);
                cancelBtn = new ViewRef<Button>(view, R.id.vr_cancel_btn);
                sureBtn = new ViewRef<Button>(view, R.id.vr_sure_btn);
                shareScoreLayout = new ViewRef<FrameLayout>(view, R.id.vr_share_score_fl);

                fileAdapter = new VideoFileAdapter(getActivity(), R.layout.video_record_list_item);
                fileListView.get().setAdapter(fileAdapter);
                // Gives the adapter the same files list that refreshFileList later mutates in
                // place.
                fileAdapter.setData(files);
                fileListView.get().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                // Fills the count placeholder of the label, e.g. 0 right after creation, matching
                // the disabled state before anything is ticked.
                sureBtn.get().setText(String.format(getResources().getString(R.string.action_sure_btn_label), selectedCount));

                likeTv = new ViewRef<TextView>(view, R.id.vr_like_tv);
                showLikeAnim();

                fileAdapter.setClickListener(new VideoFileClick() {
                    @Override
                    public void onFileClick(int position) {
                        // The position here is the display position; getVideoFile maps it back
                        // through the reversed order before the file URI is opened with
                        // ACTION_VIEW as video/mp4.
                        Uri uri = Uri.parse("file://" + fileAdapter.getVideoFile(position).getPath());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "video/mp4");
                        startActivity(intent);
                    }
                });
                // Long press asks for confirmation; on confirm the file is removed from disk and
                // refreshFileList drops its entry because the directory listing no longer contains
                // it.
                fileListView.get().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                        final ListView listView = (ListView) parent;
                        JAlertDialog dialog = new JAlertDialog(getActivity());
                        dialog.setTitle("删除");
                        dialog.setContent(Html.fromHtml(getString(R.string.m_dialog_file_delete_content)));
                        dialog.hideWarningIcon();
                        dialog.setOnDialogListener(new JAlertDialog.OnDialogListener() {
                            @Override
                            public void onClose(JAlertDialog dialog) {

                            }

                            @Override
                            public void onConfirm(JAlertDialog dialog) {
                                // getItemAtPosition goes through the adapter's getItem, which
                                // applies the same reversed mapping as the rows, so the deleted
                                // file is the one that was pressed.
                                VideoFile itemValue = (VideoFile) listView.getItemAtPosition(position);
                                itemValue.file.delete();
                                refreshFileList();
                            }

                            @Override
                            public void onCancel(JAlertDialog dialog) {

                            }
                        });
                        dialog.show();
                        return false;
                    }
                });
                // Leaves select mode: unticks every file, resets the count and disables the
                // confirm button, then swaps the bottom bar back for the share layout.
                cancelBtn.get().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Runs over every index from 0 to size-1; the reversed mapping in
                        // getVideoFile still reaches each entry once.
                        for (int i = 0; i < files.size(); i++) {
                            fileAdapter.getVideoFile(i).selected = false;
                        }
                        selectMode = false;
                        selectedCount = 0;
                        sureBtn.get().setEnabled(false);
                        sureBtn.get().setTextColor(getResources().getColor(R.color.text_light_gray));
                        sureBtn.get().setText(String.format(getResources().getString(R.string.action_sure_btn_label), selectedCount));
                        fileAdapter.notifyDataSetChanged();
                        bottomBar.get().setVisibility(View.GONE);
                        shareScoreLayout.get().setVisibility(View.VISIBLE);
                        showLikeAnim();
                    }
                });
                sureBtn.get().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Needs a network connection and a lastType of Login or ThirdLogin; any
                        // other value, including the Exit default used when nothing is stored,
                        // opens LoginActivity instead.
                        if (JHttpUtil.isNetworkAvailable(getActivity())) {
                            int lastType = LoginPreferences.getInt("lastType", LoginPreferences.LoginTypeEnum.Exit.getCode());
                            if (lastType == LoginPreferences.LoginTypeEnum.Login.getCode() ||
                                    lastType == LoginPreferences.LoginTypeEnum.ThirdLogin.getCode()) {
                                for (VideoFile file : files) {
                                    if (file.selected) {
                                        // Each ticked file becomes a FileInfo row; d() on page 1
                                        // later reads these rows and queues every one whose
                                        // fileFlags is not 100.
                                        Properties.fileInfoKeys.create(new Tables.FileInfo(file.file.getName(), file.file.getAbsolutePath(), 0,0));
                                    }
                                }
                                ((MyVideoActivity) getActivity()).showSharedVideos();
                            } else {
                                JActivityUtils.startActivity(getActivity(), LoginActivity.class);
                            }
                        } else {
                            JToast.showText(getString(R.string.action_network_error));
                        }
                    }
                });

                // Enters select mode: stops and hides the like animation, shows the bottom bar and
                // redraws the rows so their checkboxes appear.
                shareScoreLayout.get().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        hideLikeAnim();
                        shareScoreLayout.get().setVisibility(View.GONE);
                        bottomBar.get().setVisibility(View.VISIBLE);
                        selectMode = true;
                        fileAdapter.notifyDataSetChanged();
                    }
                });
                break;
            case 1:
                view = inflater.inflate(R.layout.video_share, null);
                unuploadListView = new ViewRef<ListView>(view, R.id.v_share_unupload_lv);
                uploadedListView = new ViewRef<CustomListView>(view, R.id.v_share_upload_lv);
                uploadingLabel = new ViewRef<TextView>(view, R.id.v_share_uploading_label);
                uploadedLabel = new ViewRef<TextView>(view, R.id.v_share_upload_label);

                // The adapter wraps the fragment's items list itself, so later changes to items
                // reach it directly.
                uploadedAdapter = new VideoUploadedListAdapter(getActivity(), items);
                uploadedListView.get().setAdapter(uploadedAdapter);
                break;
        }
        return view;
    }

    @Override
    public void d(boolean isVisibleToUser) {
        super.d(isVisibleToUser);
        if (isVisibleToUser && position == 1) {
            page = 1;
            // Empties the uploaded list before the new request, so the first reply does not append
            // to rows from an earlier visit.
            items.clear();
            uploadedAdapter.notifyDataSetChanged();

            int lastType = LoginPreferences.getInt("lastType", LoginPreferences.LoginTypeEnum.Exit.getCode());
            if (lastType == LoginPreferences.LoginTypeEnum.Exit.getCode()) {
                uploadingLabel.get().setVisibility(View.GONE);
                uploadedLabel.get().setVisibility(View.GONE);
                JActivityUtils.startActivity(getActivity(), LoginActivity.class);
            } else {
                uploadedLabel.get().setVisibility(View.VISIBLE);
                String url = buildListUrl("http://api.example:80/video/list", LiveApp.getInstance().getUserInfo().getUid(), page);
                new JHttpGetThread(handler, 1, url).start();

                // Rows whose fileFlags is 100 are skipped; each remaining row becomes a
                // FileNameProgress carrying its name and flag value.
                List<FileNameProgress> list = new ArrayList<>();
                List<Tables.FileInfo> infos = Properties.fileInfoKeys.queryAll();
                if (infos != null) {
                    for (Tables.FileInfo info : infos) {
                        if (info.fileFlags != 100)
                            list.add(new FileNameProgress(info.fileName, info.fileFlags));
                    }
                }
                // Passes the list to UploadCenter even when it is empty.
                addUploadTasks(list);
                // With nothing pending, the cached task snapshot is emptied so the label check
                // below hides the uploading label.
                if (list.size() == 0) {
                    if (uploadTasks != null) uploadTasks.clear();
                }
                // The uploading adapter is attached each time the page is shown; the label is
                // visible only when the snapshot holds at least one task.
                unuploadListView.get().setAdapter(uploadingAdapter);
                if (uploadTasks != null && uploadTasks.size() > 0) {
                    uploadingLabel.get().setVisibility(View.VISIBLE);
                } else {
                    uploadingLabel.get().setVisibility(View.GONE);
                }
            }
        }
    }

    private void buildUploadedItems() {
        for (VideoAddClientBean bean : serverBeans) {
            String url = "http://video.example/" + bean.getFilename().replaceAll(".mp4", "_1.jpg");
            VideoUploadedListItem vuli = new VideoUploadedListItem();
            vuli.setVideoAddClientBean(bean);
            vuli.setDrawable(getResources().getDrawable(R.drawable.icon_video_default));
            vuli.setImageURL(url);
            items.add(vuli);
        }
    }

    /**
     * Called by handler for codes 1 and 2: appends the current page's rows and installs the list
     * listeners again. The load-more listener is set only when enabled is true, that is when the
     * server reported more pages.
     */
    private void setupUploadedList(boolean enabled) {
        buildUploadedItems();

        uploadedListView.get().setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Clears the rows and resets page before the request, so the code 2 reply rebuilds
                // the list from page 1.
                items.clear();
                page = 1;
                String uid = LiveApp.getInstance().getUserInfo().getUid();
                String url = buildListUrl("http://api.example:80/video/list", uid, page);
                new JHttpGetThread(handler, 2, url).start();
            }
        });

        if (enabled) {
            uploadedListView.get().setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // page is advanced before the request; handler compares this value with the
                    // server's total page count to decide whether load-more stays on.
                    page++;
                    String uid = LiveApp.getInstance().getUserInfo().getUid();
                    String url = buildListUrl("http://api.example:80/video/list", uid, page);
                    new JHttpGetThread(handler, 3, url).start();
                }
            });
        }

        uploadedListView.get().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoUploadedListItem vuli = (VideoUploadedListItem) ((CustomListView) parent).getItemAtPosition(position);
                // Tapping a row opens the remote video URL built from the bean's file name with
                // ACTION_VIEW.
                Uri uri = Uri.parse("http://video.example/" + vuli.getVideoAddClientBean().getFilename());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getActivity().startActivity(intent);
            }
        });

        uploadedAdapter.setShareClickListener(new VideoShareClickListener() {
            @Override
            public void btnClick(VideoUploadedListItem item) {
                // Shares the remote video URL together with the locally cached path of the same
                // "_1.jpg" thumbnail that buildUploadedItems requests.
                showShareDialog(getActivity(), "http://video.example/" + item.getVideoAddClientBean().getFilename(),
                        FileImageUtil.getCachedImagePath(item.getVideoAddClientBean().getFilename().replaceAll(".mp4", "_1.jpg")));
            }
        });
    }

    /**
     * Fills a OnekeyShare with the app name and icon for the notification, a title, text made of
     * the share-content string followed by the URL, the image path and the URL as link, title link
     * and site link, then opens the share menu.
     */
    private void showShareDialog(Context appContext, String shareUrl, String shareIcon) {
        OnekeyShare oks = new OnekeyShare();
        oks.setNotification(R.drawable.icon_app, appContext.getString(R.string.app_name));

        oks.setTitle(appContext.getString(R.string.vu_share_tile));
        oks.setTitleUrl(shareUrl);

        oks.setText(appContext.getString(R.string.vu_share_content) + shareUrl);

        oks.setImagePath(shareIcon);

        oks.setUrl(shareUrl);

        oks.setComment(appContext.getString(R.string.share));

        oks.setSite(appContext.getString(R.string.app_name));

        oks.setSiteUrl(shareUrl);

        oks.setVenueName("Mormon");

        oks.setVenueDescription("This is a beautiful place!");

        oks.setLatitude(23.056082f);

        oks.setLongitude(113.38571f);

        // 是否直接分享（true则直接分享）
        oks.setSilent(false);

        // 启动分享菜单
        oks.show(appContext);
    }

    /**
     * Joins the parameters without URL encoding, so uid goes into the query string exactly as
     * stored.
     */
    private String buildListUrl(String baseUrl, String uid, int page) {
        return baseUrl + "?uid=" + uid + "&page=" + page + "&perpage=" + perPage;
    }

    /**
     * Rescans the movie directory for .mp4 files and reconciles files in place: entries whose file
     * is gone are removed and new files are appended, while existing entries keep their selected
     * flag. When listFiles returns null, for example for a missing directory, the list is cleared.
     */
    private void refreshFileList() {
        String dir = Utils.getMoviesDirectory(h());
        File[] tmps = new File(dir).listFiles(new VideoFileFilter());
        if (tmps != null) {
            Arrays.sort(tmps, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareByModified((File) lhs, (File) rhs);
                }

                // Ascending by modification time: a file modified at 100 sorts before one modified
                // at 200, so the newest file ends last and appears first after the adapter
                // reverses the order.
                public int compareByModified(final File first, final File second) {
                    return Long.valueOf(first.lastModified()).compareTo(second.lastModified());
                }
            });
            List<File> tmpFL = Arrays.asList(tmps);
            // contains uses File.equals, which compares paths; after a remove, i is stepped back
            // so the element that moved into slot i is checked too.
            for(int i=0;i<files.size();i++){
                if(!tmpFL.contains(files.get(i).file)){
                    files.remove(i);
                    i--;
                }
            }
            // VideoFile.equals compares absolute paths only, so an existing entry counts as
            // present whatever its selected flag; new files are added in the sorted order of the
            // listing.
            for (int i = 0; i < tmpFL.size(); i++) {//查找新增的文件添加进去
                VideoFile vf = new VideoFile(tmpFL.get(i), false);
                if(!files.contains(vf)){
                    files.add(vf);
                }
            }
        } else {
            files.clear();
        }
        fileAdapter.setData(files);
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * Hands the list to UploadCenter; the result is true in every case and is not read by the
     * caller.
     */
    private boolean addUploadTasks(List<FileNameProgress> list) {
        UploadCenter.getInstance().addVideoTask(list);
        return true;
    }

    /**
     * Accepts names ending in ".mp4" in any letter case; lowercasing with Locale.US keeps the
     * check independent of the device locale.
     */
    private static class VideoFileFilter implements FilenameFilter {

        @Override
        public boolean accept(File dir, String filename) {
            return filename.toLowerCase(Locale.US).endsWith(".mp4");
        }
    }

    /**
     * Shows files in reverse order so the most recently modified recording is at the top; every
     * position this adapter hands out is a display position.
     */
    private class VideoFileAdapter extends JListAdapter {

        private VideoFileClick clickListener;

        /**
         * Routed through getVideoFile so ListView lookups such as getItemAtPosition see the same
         * reversed order as the rows.
         */
        @Override
        public Object getItem(int position) {
            return getVideoFile(position);
        }

        public void setClickListener(VideoFileClick clickListener) {
            this.clickListener = clickListener;
        }

        public VideoFileAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        /**
         * With 5 files, display position 0 reads index 4 (newest) and position 4 reads index 0
         * (oldest).
         */
        public VideoFile getVideoFile(int position) {
            //这里颠倒下顺序，将最新的摆放在最前面
            return (VideoFile) super.getItem(getCount() - 1 - position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        protected void createViewHolder(View view) {
            // The holder is kept in the view's tag so bindView can reuse it when the row is
            // recycled.
            super.createViewHolder(view);
            ViewHolder vh = new ViewHolder(view);
            view.setTag(vh);
        }

        @Override
        public void bindView(View view, int position) {
            VideoFile file = getVideoFile(position);
            ViewHolder vh = (ViewHolder) view.getTag();
            vh.bind(position, file);
        }

        class ViewHolder extends JViewHolder<VideoFile> {

            public ViewRef<TextView> fileName;
            public ViewRef<TextView> fileSize;
            public ViewRef<TextView> createTime;
            public ViewRef<TextView> timeLen;
            public ViewRef<ImageView> thumbnail;
            public ViewRef<CheckBox> checkbox;

            public ViewHolder(View view) {
                super(view);
                fileName = new ViewRef<TextView>(itemView, R.id.vrli_file_name);
                fileSize = new ViewRef<TextView>(itemView, R.id.vrli_file_size);
                createTime = new ViewRef<TextView>(itemView, R.id.vrli_file_createTime);
                thumbnail = new ViewRef<ImageView>(itemView, R.id.vrli_file_thumbnail);
                checkbox = new ViewRef<CheckBox>(itemView, R.id.vrli_checkbox);
                timeLen = new ViewRef<TextView>(itemView, R.id.vrli_timelen_tv);
            }

            @Override
            public void bind(final int position, final VideoFile file) {
                // Visibility follows selectMode on every bind, so notifyDataSetChanged after
                // toggling the mode updates all visible rows.
                if (selectMode) {
                    checkbox.get().setVisibility(View.VISIBLE);
                } else {
                    checkbox.get().setVisibility(View.GONE);
                }
                fileName.get().setText(file.getFileName());
                // Passes the display position; onFileClick maps it back through getVideoFile.
                if (clickListener != null) {
                    thumbnail.get().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickListener.onFileClick(position);
                        }
                    });
                }
                // Reads the duration by preparing a MediaPlayer on the file during the bind and
                // formats the milliseconds as mm:ss, e.g. 75000 ms shows "01:15". The finally
                // block releases the player whether prepare succeeds or throws.
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(file.getPath());
                    mediaPlayer.prepare();
                    timeLen.get().setText(new SimpleDateFormat("mm:ss").format(new Date(mediaPlayer.getDuration())));
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    mediaPlayer.release();
                }

                // Marks the row with the path it now shows, so a late thumbnail result can tell
                // whether the recycled row still belongs to this file.
                thumbnail.get().setTag(file.getPath());
                Bitmap b2 = SimpleBitmapCache.getInstance().get2(file.getPath());
                if (b2 != null) {
                    thumbnail.get().setImageBitmap(b2);
                } else {
                    // On a cache miss the thumbnail is built off the main thread and rotated by
                    // -90 degrees, then cached and applied on the main thread.
                    new AsyncTask<Void, Void, Void>() {
                        Bitmap b;

                        @Override
                        protected Void doInBackground(Void... params) {
                            b = ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
                            if (b != null) {
                                Matrix matrix = new Matrix();
                                matrix.reset();
                                matrix.setRotate(-90);
                                b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, false);
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            if (b != null) {
                                SimpleBitmapCache.getInstance().put2(file.getPath(), b);
                            }
                            // A row reused for another file has a different tag; the bitmap is
                            // still cached but not drawn into the wrong row.
                            if (file.getPath().equals(thumbnail.get().getTag())) {
                                thumbnail.get().setImageBitmap(b);
                            }
                        }
                    }.execute();
                }
                fileSize.get().setText(Utils.formatSize(file.getSize()));
                File tmpFile = new File(file.getPath());
                // Shows the last-modified time relative to now, inserted into the record-time
                // string.
                String time = JTimeUtils.formatRelativeTime(getActivity(), tmpFile.lastModified());
                String ct = String.format(getString(R.string.ve_record_time), time);
                createTime.get().setText(ct);

                // The listener is detached while setChecked restores file.selected, so only user
                // changes adjust selectedCount.
                checkbox.get().setOnCheckedChangeListener(null);
                checkbox.get().setChecked(file.selected);
                checkbox.get().setOnCheckedChangeListener(new VideoFileCheckedChangeListener(position));
            }
        }
    }

    /**
     * Tracks ticks for one display position: it updates that file's selected flag, adjusts
     * selectedCount and refreshes the confirm button. For example, ticking two rows gives a count
     * of 2 and enables the button, and unticking both returns it to 0, disabled and grey.
     */
    private class VideoFileCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        int position = -1;

        public VideoFileCheckedChangeListener(int idx) {
            position = idx;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Only a position inside the current list updates a file; the count is adjusted either
            // way.
            if (position >= 0 && position < files.size()) {
                VideoFile file = fileAdapter.getVideoFile(position);
                file.selected = b;
            }
            if (b) {
                selectedCount++;
            } else {
                selectedCount--;
            }
            if (selectedCount == 0) {
                sureBtn.get().setEnabled(false);
                sureBtn.get().setTextColor(getResources().getColor(R.color.text_light_gray));
            } else {
                sureBtn.get().setTextColor(getResources().getColor(R.color.white));
                sureBtn.get().setEnabled(true);
            }
            sureBtn.get().setText(String.format(getResources().getString(R.string.action_sure_btn_label), selectedCount));
        }
    }

    @Override
    public void onUploadFailed(UploadCenter.UploadTask uploadTask, int reason) {
    }

    @Override
    public void onUploadSucceed(UploadCenter.UploadTask uploadTask) {
        UploadCenter.getInstance().getTasks().remove(uploadTask);
        uploadTasks = UploadCenter.getInstance().getTasks();
        uploadingAdapter.notifyDataSetChanged();
        // On page 0 uploadingLabel is never created, so this guard keeps the callback from failing
        // there.
        if (uploadingLabel != null && uploadingLabel.get() != null) {
            if (uploadTasks != null && uploadTasks.size() > 0) {
                uploadingLabel.get().setVisibility(View.VISIBLE);
            } else {
                uploadingLabel.get().setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onUploadProgress(UploadCenter.UploadTask uploadTask) {

    }

    @Override
    public void onUploadStateChanged() {
        uploadTasks = UploadCenter.getInstance().getTasks();
        uploadingAdapter.setData(uploadTasks);
        uploadingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadStateChanged(UploadCenter.UploadTask uploadTask) {

    }

    /**
     * Rows bind through an anonymous holder made in createViewHolder; bindItem casts each task to
     * VideoUploadTask, so every task in the list must be of that type.
     */
    class VideoUploadingListAdapter extends JListAdapter<UploadCenter.UploadTask> {

        public VideoUploadingListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void createViewHolder(View view) {
            JViewHolder<UploadCenter.VideoUploadTask> vh = new JViewHolder<UploadCenter.VideoUploadTask>(view) {
                ViewRef<ImageView> thumbnail = new ViewRef<>(itemView, R.id.vuingli_file_thumbnail);
                ViewRef<TextView> fileName = new ViewRef<>(itemView, R.id.vuingli_file_name);
                ViewRef<ProgressBar> progressBar = new ViewRef<>(itemView, R.id.vuingli_progressBar);
                ViewRef<Button> pauseBtn = new ViewRef<>(itemView, R.id.vuing_pause_btn);
                ViewRef<Button> restartBtn = new ViewRef<>(itemView, R.id.vuing_restart_btn);
                ViewRef<TextView> waitTip = new ViewRef<>(itemView, R.id.vuing_wait_tip);

                @Override
                public void bind(int position, final UploadCenter.VideoUploadTask task) {
                    // Kept in a local so the AsyncTask below reaches the holder's thumbnail view
                    // after bind returns.
                    final ViewRef<ImageView> thumbnailRef = thumbnail;
                    Bitmap b2 = SimpleBitmapCache.getInstance().get2(task.getPath());
                    if (b2 != null) {
                        thumbnail.get().setImageBitmap(b2);
                    } else {
                        new AsyncTask<Void, Void, Void>() {
                            Bitmap b;

                            @Override
                            protected Void doInBackground(Void... params) {
                                b = ThumbnailUtils.createVideoThumbnail(task.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
                                if (b != null) {
                                    Matrix matrix = new Matrix();
                                    matrix.reset();
                                    matrix.setRotate(-90);
                                    b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, false);
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                if (b != null) {
                                    SimpleBitmapCache.getInstance().put2(task.getPath(), b);
                                }
                                thumbnailRef.get().setImageBitmap(b);
                            }
                        }.execute();
                    }
                    thumbnail.get().setImageBitmap(b2);
                    fileName.get().setText(task.getName());
                    progressBar.get().setProgress(task.getProgeress());
                    // Each control follows the task state: the wait tip while waiting, pause while
                    // uploading, restart when failed or paused.
                    waitTip.get().setVisibility(task.isWaiting() ? View.VISIBLE : View.GONE);
                    pauseBtn.get().setVisibility(task.isUploading() ? View.VISIBLE : View.GONE);
                    // New listeners are set on each bind, so a recycled row's buttons act on the
                    // task now bound to it.
                    pauseBtn.get().setOnClickListener(new VideoUploadStopListener(task));
                    restartBtn.get().setVisibility((task.isFailed() || task.isPaused()) ? View.VISIBLE : View.GONE);
                    restartBtn.get().setOnClickListener(new VideoRestartListener(task));
                }
            };
            view.setTag(vh);
        }

        @Override
        public void bindItem(View view, UploadCenter.UploadTask uploadTask) {
            JViewHolder<UploadCenter.VideoUploadTask> vh = (JViewHolder<UploadCenter.VideoUploadTask>) view.getTag();
            // The holder does not use the position, so 0 is passed.
            vh.bind(0, (UploadCenter.VideoUploadTask) uploadTask);
        }
    }

    /**
     * Bound to a single task; a tap asks UploadCenter to stop that task.
     */
    class VideoUploadStopListener implements View.OnClickListener {

        private UploadCenter.VideoUploadTask task;

        public VideoUploadStopListener(UploadCenter.VideoUploadTask t) {
            task = t;
        }

        @Override
        public void onClick(View view) {
            UploadCenter.getInstance().stopTask(task);
        }
    }

    /**
     * Bound to a single task; a tap asks UploadCenter to restart that task.
     */
    class VideoRestartListener implements View.OnClickListener {
        private UploadCenter.VideoUploadTask task;

        public VideoRestartListener(UploadCenter.VideoUploadTask task) {
            this.task = task;
        }

        @Override
        public void onClick(View view) {
            UploadCenter.getInstance().restartTask(task);
        }
    }

    /**
     * Wraps a recording and its selection flag; it is written to a Parcel as the absolute path
     * followed by one byte, 1 for selected and 0 otherwise.
     */
    public static class VideoFile implements Parcelable {
        public File file;
        public boolean selected;

        public VideoFile(File file, boolean selected) {
            this.file = file;
            this.selected = selected;
        }

        /**
         * Reads fields in the order writeToParcel writes them: the path string first, then the
         * selection byte.
         */
        public VideoFile(Parcel source) {
            String path = source.readString();
            this.file = new File(path);
            this.selected = source.readByte() == (byte) 0x01;
        }

        public String getPath() {
            return file.getAbsolutePath();
        }

        public String getFileName() {
            return file.getName();
        }

        public long getSize() {
            return file.length();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(file.getAbsolutePath());
            dest.writeByte(selected ? (byte) 0x01 : (byte) 0x00);
        }

        /**
         * createFromParcel and newArray delegate to the two helper methods above.
         */
        public static final Creator<VideoFile> CREATOR = new Creator<VideoFile>() {
            public VideoFile createVideoFile(Parcel source) {
                return new VideoFile(source);
            }

            public VideoFile[] newVideoFileArray(int size) {
                return new VideoFile[size];
            }

            @Override
            public VideoFile createFromParcel(Parcel source) {
                return createVideoFile(source);
            }

            @Override
            public VideoFile[] newArray(int size) {
                return newVideoFileArray(size);
            }
        };

        @Override
        public boolean equals(Object o) {
            // Two entries are equal when their absolute paths match, whatever their selection
            // flags; refreshFileList depends on this through contains.
            return o!=null && o instanceof VideoFile && getPath().compareTo(((VideoFile) o).getPath()) == 0;
        }
    }

    /**
     * Handles replies from JHttpGetThread. A null "result" string shows a network-error toast, and
     * a response code other than "0" shows a server-error toast. A non-empty page sets load-more
     * from page versus totalpage, then appends rows for code 3 or runs setupUploadedList for codes
     * 1 and 2, and starts the image loads. An empty page turns load-more off.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Gson gson = new Gson();
            String result = msg.getData().getString("result");
            if (result == null) {
                JToast.showText(getString(R.string.action_network_error));
            } else {
                VideoListServerBean listServerBean = gson.fromJson(result, VideoListServerBean.class);
                if ("0".equals(listServerBean.getCode())) {
                    VideoListBean listBean = listServerBean.getData();
                    serverBeans = listBean.getItems();
                    if (serverBeans != null && serverBeans.size() > 0) {
                        // With totalpage "3", page 3 turns load-more off, while page 2 leaves it
                        // on.
                        if (page == Integer.parseInt(listBean.getTotalpage())) {
                            uploadedListView.get().setCanLoadMore(false);
                        } else {
                            uploadedListView.get().setCanLoadMore(true);
                        }
                        if(msg.what == 3) {
                            buildUploadedItems();
                            uploadedAdapter.notifyDataSetChanged();
                        }else if (msg.what == 1 || msg.what == 2) {
                            setupUploadedList(uploadedListView.get().isCanLoadMore());
                        }
                        new ListViewImageLoad(uploadedAdapter).execute();
                    } else {
                        uploadedListView.get().setCanLoadMore(false);
                    }
                } else {
                    JToast.showText(getString(R.string.action_server_error));
                }
            }

            // Runs after errors too, so the refresh and load-more indicators stop for codes 2 and
            // 3 whatever the reply held.
            if (msg.what == 3) {
                uploadedListView.get().loadMoreComplete();
            } else if (msg.what == 2) {
                uploadedListView.get().refreshComplete();
            }
        }
    }

    /**
     * Names for the message codes 1, 2 and 3 that the threads and the handler use as literals.
     */
    private final int msgInitial = 1, msgRefresh = 2, msgLoadMore = 3;

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment, so replies run on
     * that thread.
     */
    private MyHandler handler = new MyHandler();

    /**
     * Reports a thumbnail tap with the row's display position.
     */
    private interface VideoFileClick {
        public void onFileClick(int position);
    }
}
