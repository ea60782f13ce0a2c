/*
 * Shows the upload tasks held by the shared UploadCenter, and lets the user stop, restart or share
 * each one. On creation the screen registers as a state listener, queues any file paths passed in
 * the intent as new tasks, and loads the names of previously uploaded files from preferences.
 * onUploadStateChanged() replaces the shown list with the center's current tasks. onDestroy()
 * writes the uploaded names back as one newline-joined string and unregisters. Sharing saves a
 * thumbnail to external storage and opens the ShareSDK one-key share panel with the task's
 * download URL.
 */
package com.duowan.live.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.duowan.asc.Utils;
import com.duowan.live.R;
import com.duowan.live.base.JApplication;
import com.duowan.live.base.JUiActivity;
import com.duowan.live.common.AppPreferences;
import com.duowan.live.common.SimpleBitmapCache;
import com.duowan.live.common.ViewRef;
import com.duowan.live.upload.FileNameProgress;
import com.duowan.live.upload.UploadCenter;
import com.duowan.live.view.JListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class VideoUploadActivity extends JUiActivity implements UploadCenter.OnUploadTaskStateChangedListener {

	private ListView listView = null;
	private VideoListAdapter adapter = null;
	/**
	 * Names of tasks that finished uploading, restored from and saved to the same preferences key;
	 * the set discards duplicates and keeps no order.
	 */
	private HashSet<String> uploadedFiles = new HashSet<String>();
	/**
	 * Holds the list last fetched from UploadCenter in onUploadStateChanged().
	 */
	private List<UploadCenter.UploadTask> tasks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(JApplication.getInstance());
		listView = (ListView)findViewById(R.id.vu_task_listview);
		adapter = new VideoListAdapter(this, R.layout.video_upload_list_item);
		// Registered before the intent's files are queued, so any state callback raised while
		// queueing can reach this screen.
		UploadCenter.getInstance().addUplaodTaskStateListener(this);
		String[] array = getIntent().getStringArrayExtra("com.duowan.asc.VIDEO_FILE_LIST");
		if(array != null && array.length > 0) {
            addVideoTasks(array);
		}
		// Splits the stored value on newlines; a null result is skipped.
		String[] uploadedFilesArray = AppPreferences.getSplitString("key.uploaded.files", "\n");
		if(uploadedFilesArray != null) {
			for(String file : uploadedFilesArray) {
				uploadedFiles.add(file);
			}
		}
		adapter.setData(tasks);
		listView.setAdapter(adapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(JApplication.getInstance());
		// Joins the names with a newline after each one, matching the separator used when the
		// value is read back in onCreate().
		StringBuilder files = new StringBuilder();
		Iterator<String> itr = uploadedFiles.iterator();
		while (itr.hasNext()) {
			files.append(itr.next());
			files.append("\n");
		}
		AppPreferences.putStringAsync("key.uploaded.files", files.toString());
		UploadCenter.getInstance().removeUploadTaskStateListener(this);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_video_upload;
	}

	/**
	 * Each path is queued with a starting progress of 0; the result is always true and the caller
	 * ignores it.
	 */
	private boolean addVideoTasks(String[] array) {
		List<FileNameProgress> tasks = new ArrayList<FileNameProgress>();
		for(String file : array) {
			tasks.add(new FileNameProgress(file, 0));
		}
		UploadCenter.getInstance().addVideoTask(tasks);
		return true;
	}


	@Override
	public void onUploadStateChanged() {
		// The full list is fetched again on each change rather than patched.
		tasks = UploadCenter.getInstance().getTasks();
		adapter.setData(tasks);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onUploadStateChanged(UploadCenter.UploadTask task) {
        
    }

	@Override
	public void onUploadProgress(UploadCenter.UploadTask task) {

	}

	@Override
	public void onUploadFailed(UploadCenter.UploadTask task, int failedCount) {

	}

	@Override
	public void onUploadSucceed(UploadCenter.UploadTask task) {
		// Caps growth: once the set holds more than 30 names it is emptied before the new name is
		// added, so it never holds more than 31.
		if(uploadedFiles.size() > 30) {
			uploadedFiles.clear();
		}
		uploadedFiles.add(task.getName());
	}

	class VideoListAdapter extends JListAdapter<UploadCenter.UploadTask> {

		public VideoListAdapter(Context context, int layoutId) {
			super(context, layoutId);
		}

		@Override
		protected void onItemViewCreated(View view) {
			// The holder is typed to VideoUploadTask and bindItem() casts every task to that type,
			// so the list may only contain video upload tasks.
			view.setTag(new JViewHolder<UploadCenter.VideoUploadTask>(view) {

				ViewRef<ImageView> thumbnailView = new ViewRef<ImageView>(rootView, R.id.vuli_file_thumbnail);
				ViewRef<TextView> nameView = new ViewRef<TextView>(rootView, R.id.vuli_video_name);
				ViewRef<ProgressBar> progressBar = new ViewRef<ProgressBar>(rootView, R.id.vuli_upload_progressbar);
				ViewRef<Button> stopButton = new ViewRef<Button>(rootView,R.id.vuli_stop_btn);
				ViewRef<Button> restartButton = new ViewRef<Button>(rootView,R.id.vuli_restart_btn);
				ViewRef<Button> shareButton = new ViewRef<Button>(rootView,R.id.vuli_share_btn);

				@Override
				public void bind(int position, final UploadCenter.VideoUploadTask task) {
					Bitmap bitmap = SimpleBitmapCache.getInstance().get(task.getPath());
					// The path is stored as the image view's tag so a late thumbnail task can tell
					// whether the row has been recycled to another task.
					thumbnailView.get().setTag(task.getPath());
					if(bitmap != null) {
						thumbnailView.get().setImageBitmap(bitmap);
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
								// Same sizing rule as the explorer list: match the laid-out view's
								// longer side keeping the aspect ratio, fall back to the native
								// size, then cap both sides at 300.
								thumbnail = ThumbnailUtils.createVideoThumbnail(task.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);

								if(thumbnail != null) {
									int w = thumbnailView.get().getWidth();
									int h = thumbnailView.get().getHeight();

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
									if(w != thumbnail.getWidth() || h != thumbnail.getHeight()) {
										thumbnail = Bitmap.createScaledBitmap(thumbnail, w, h, false);
									}
								}
								return null;
							}

							protected void setThumbnail(Void aVoid) {
								if(thumbnail != null) {
									SimpleBitmapCache.getInstance().put(task.getPath(), thumbnail);
								}
								if(task.getPath().equals(thumbnailView.get().getTag())) {
									thumbnailView.get().setImageBitmap(thumbnail);
								}
							}
						}

						// Runs on AsyncTask's default executor, unlike the explorer list, which
						// uses the thread pool.
						new _Thumbnail().execute();
					}
					thumbnailView.get().setImageBitmap(bitmap);
					nameView.get().setText(task.getName());
					progressBar.get().setProgress(task.getProgeress());
					// Each button is shown only in the states where it applies, and gets a fresh
					// listener on every bind so a click acts on the task currently in the row.
					stopButton.get().setVisibility(task.isUploading() ? View.VISIBLE : View.GONE);
					stopButton.get().setOnClickListener(new VideoUploadStopListener(task));
					restartButton.get().setVisibility((task.isFailed() || task.isPaused())?View.VISIBLE:View.GONE);
					restartButton.get().setOnClickListener(new VideoRestartListener(task));
					shareButton.get().setVisibility(task.isSucceed() ? View.VISIBLE : View.GONE);
					shareButton.get().setOnClickListener(new VideoShareListener(task));
				}
			});
		}

		/**
		 * The position is passed as 0 because the holder's bind() does not use it.
		 */
		@Override
		public void bindItem(View view, UploadCenter.UploadTask uploadTask) {
			((JViewHolder<UploadCenter.VideoUploadTask>) view.getTag()).bind(0, (UploadCenter.VideoUploadTask)uploadTask);
		}
	}

	class VideoRestartListener implements View.OnClickListener {

		private UploadCenter.VideoUploadTask task;

		public VideoRestartListener(UploadCenter.VideoUploadTask task) {
			this.task = task;
		}

		@Override
		public void onClick(View view) {
			// The restart button is only visible for failed or paused tasks.
			UploadCenter.getInstance().restartTask(task);
		}
	}

	class VideoUploadStopListener implements View.OnClickListener {
		private UploadCenter.VideoUploadTask task;

		public VideoUploadStopListener(UploadCenter.VideoUploadTask task) {
			this.task = task;
		}

		@Override
		public void onClick(View view) {
			UploadCenter.getInstance().stopTask(task);
		}
	}

	class VideoShareListener implements View.OnClickListener {
		private UploadCenter.VideoUploadTask task;

		public VideoShareListener(UploadCenter.VideoUploadTask task) {
			this.task = task;
		}

		@Override
		public void onClick(View view) {
			// save a thumbnail to external storage to attach to the share
			File sdcard = Environment.getExternalStorageDirectory();
			// Decodes a new full-size thumbnail rather than the scaled cached one, and writes it
			// as thumbnail.png in the external storage root, replacing the file left by any
			// earlier share.
			Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(task.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
			Utils.saveBitmap(thumbnail, sdcard, "thumbnail.png", Bitmap.CompressFormat.PNG);
			String imagePath = sdcard.getAbsolutePath() + "/thumbnail.png";
			shareVideo(VideoUploadActivity.this, task.getDownloadUrl(), imagePath);
		}
	}

	/**
	 * Builds a one-key share whose title link, site link and URL are all the download URL, which
	 * is also appended to the share text; show() opens the share panel in the given context.
	 */
	public static void shareVideo(Context context, String url, String imagePath) {
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.icon_app, context.getString(R.string.app_name));
		oks.setTitle(context.getString(R.string.vu_share_tile));
		oks.setTitleUrl(url);
		oks.setText(context.getString(R.string.vu_share_content) + url);
		oks.setImagePath(imagePath);
		oks.setUrl(url);
		oks.setComment(context.getString(R.string.share));
		oks.setSite(context.getString(R.string.app_name));
		oks.setSiteUrl(url);

		oks.setVenueName("Mormon");
		oks.setVenueDescription("This is a beautiful place!");
		oks.setLatitude(23.056082f);
		oks.setLongitude(113.38571f);

		oks.setSilent(true);

		oks.show(context);
	}
}
