/*
 * Loads list thumbnails off the UI thread. It walks every item in an adapter of
 * VideoUploadedListItem entries and loads an image for each item not yet flagged "yet" whose URL
 * ends in a jpg, jpeg or png extension. It stores the bitmap on the item and asks the UI thread to
 * refresh the list after each attempt. Items are flagged "yet" only when a drawable loads, so
 * failed ones are tried again on a later run.
 */
package com.duowan.live.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.duowan.live.utils.FileImageUtil;

public class ListViewImageLoad extends AsyncTask<Void, Void, Void> {
	private ArrayAdapter adapter;

	public ListViewImageLoad(ArrayAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected Void doInBackground(Void... unused) {
		for (int i = 0; i < adapter.getCount(); i++) {
			VideoUploadedListItem item = (VideoUploadedListItem) adapter
					.getItem(i);
			// Skips items already given a drawable by an earlier pass or run.
			if (item.getFlagYet().equals("yet")) {
				continue;
			}
			String imageURL = item.getImageURL();
			FileImageUtil fileImageUtil = new FileImageUtil();
			if (imageURL != null
					&& (imageURL.endsWith(".jpg") || imageURL.endsWith(".JPG")
							|| imageURL.endsWith(".jpeg")
							|| imageURL.endsWith(".JPEG")
							|| imageURL.endsWith(".png") || imageURL
							.endsWith(".PNG"))) {
				Drawable drawable = fileImageUtil.getDrawable(imageURL, false,
						true);
				if (drawable != null) {
					item.setFlagYet("yet");
					Bitmap tap = ((BitmapDrawable) drawable).getBitmap();
					Bitmap map = Bitmap.createBitmap(tap, 0, 0, tap.getWidth(),
							tap.getHeight());
					item.setDrawable((BitmapDrawable) new BitmapDrawable(map));
				}
				// Fires for every matching URL, even when loading returned null.
				this.publishProgress();
			}
		}
		return null;
	}

	@Override
	public void onProgressUpdate(Void... unused) {
		// Once the task is cancelled, pending updates no longer refresh the adapter.
		if (!isCancelled()) {
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}

}
