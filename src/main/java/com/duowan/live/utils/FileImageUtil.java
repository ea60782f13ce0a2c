/*
 * Loads an image from a URL as a Drawable, either directly or through a disk cache in an ImgCach
 * folder on external storage. With the cache, the file is named by the URL's hash or by its
 * second-to-last path segment. A readable cached file is decoded directly; otherwise the image is
 * downloaded, downsampled according to its content length, decoded and saved back as a JPEG. Any
 * exception is logged and leads to a null result. The bitmap field holds the image of the current
 * call and is reset at each call.
 */
package com.duowan.live.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileImageUtil
{
	private Bitmap bitmap;

	@SuppressWarnings("deprecation")
	public Drawable getDrawable(String url, boolean isCutImage,
			boolean isEnableFileImageCache)
	{
		Drawable drawable = null;
		// Reset first so that the catch blocks recycle only a bitmap decoded by this call.
		bitmap = null;
		if (isEnableFileImageCache)
		{
			try
			{
				// A cut image is keyed by its folder, e.g. ".../abc/img.jpg" gives "abc". A URL
				// without a slash makes index -1, which throws and ends in the outer catch.
				String folderOrFileName = isCutImage ? getFolderName(url)
						: hashFileName(url);

				String cacheDir = getCacheDir();
				File imageFileCache = new File(cacheDir);
				if (!imageFileCache.exists())
				{
					imageFileCache.mkdirs();
				}

				// When external storage is not mounted the base path is empty, so the cache folder
				// becomes "/ImgCach".
				String imageFilePath = cacheDir + "/" + folderOrFileName;
				File imageFile = new File(imageFilePath);

				if (imageFile.exists())
				{
					Bitmap cachedBitmap = BitmapFactory.decodeFile(imageFilePath);
					// An undecodable cache file is deleted so that the next call downloads the
					// image again. This call still wraps the null bitmap.
					if (cachedBitmap == null)
					{
						imageFile.delete();
					}
					else
					{
						bitmap = cachedBitmap;
					}
				}
				else
				{
					URL imageUrl = new URL(url);

					int length = 0;
					InputStream bitmapIs = null;
					// Only the "http" scheme opens a connection. For any other scheme the stream
					// stays null and the length stays 0.
					if (imageUrl.getProtocol().toLowerCase().equals("http"))
					{
						URLConnection urlConnection = imageUrl
								.openConnection();
						urlConnection.setConnectTimeout(60000);
						urlConnection.setReadTimeout(60000);
						urlConnection.connect();
						// getContentLength returns -1 when the length is unknown, which falls into
						// the smallest bucket, sample size 1.
						length = urlConnection.getContentLength();
						bitmapIs = urlConnection.getInputStream();
					}

					BitmapFactory.Options options = new BitmapFactory.Options();
					// Larger responses are decoded at a coarser sample size. For example, 100000
					// bytes is under 307200, so the sample size is 4 and the image is decoded at a
					// quarter of its width and height.
					if (length < 20480)
					{
						options.inSampleSize = 1;
					}
					else if (length < 51200)
					{
						options.inSampleSize = 2;
					}
					else if (length < 307200)
					{
						options.inSampleSize = 4;
					}
					else if (length < 819200)
					{
						options.inSampleSize = 6;
					}
					else if (length < 1048576)
					{
						options.inSampleSize = 8;
					}
					else
					{
						options.inSampleSize = 10;
					}

					bitmap = BitmapFactory.decodeStream(bitmapIs, null,
							options);
					if (bitmapIs != null)
					{
						bitmapIs.close();
					}
					if (bitmap == null)
					{
						// Goes to the outer catch, so nothing is written to the cache and null is
						// returned.
						throw new IOException("decode failed");
					}

					try
					{
						imageFile.createNewFile();
						FileOutputStream fos = new FileOutputStream(imageFile);
						// The already downsampled bitmap is stored as JPEG at quality 100,
						// whatever the source format was. Later cache hits decode this smaller
						// image with no sampling.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
						fos.close();
					}
					catch (FileNotFoundException e)
					{
						// Failures while writing the cache are only logged; the decoded image is
						// still returned.
						Log.w("ImageFileCache", "FileNotFoundException");
					}
					catch (IOException e)
					{
						Log.w("ImageFileCache", "IOException");
					}
				}
				drawable = new BitmapDrawable(bitmap);
			}
			catch (Exception e)
			{
				Log.d("lg", "" + e);
				// Frees a bitmap decoded before the failure, since no drawable will hold it.
				if (bitmap != null && !bitmap.isRecycled())
					bitmap.recycle();
			}
		}
		else
		{
			try
			{
				URL imageUrl = new URL(url);

				int length = 0;
				InputStream bitmapIs = null;
				if (imageUrl.getProtocol().toLowerCase().equals("http"))
				{
					URLConnection urlConnection = imageUrl.openConnection();
					urlConnection.setConnectTimeout(60000);
					urlConnection.setReadTimeout(60000);
					urlConnection.connect();
					length = urlConnection.getContentLength();
					bitmapIs = urlConnection.getInputStream();
				}

				BitmapFactory.Options options = new BitmapFactory.Options();
				if (length < 20480)
				{
					options.inSampleSize = 1;
				}
				else if (length < 51200)
				{
					options.inSampleSize = 2;
				}
				else if (length < 307200)
				{
					options.inSampleSize = 4;
				}
				else if (length < 819200)
				{
					options.inSampleSize = 6;
				}
				else if (length < 1048576)
				{
					options.inSampleSize = 8;
				}
				else
				{
					options.inSampleSize = 10;
				}
				bitmap = BitmapFactory.decodeStream(bitmapIs, null, options);
				if (bitmapIs != null)
				{
					bitmapIs.close();
				}
				// Unlike the cache branch, a null bitmap is not rejected here and is wrapped as
				// is.
				drawable = new BitmapDrawable(bitmap);
				JLog.log(Developer.Elileo, "成功获取用户头像");
			}
			catch (Exception e)
			{
				JLog.log(Developer.Elileo, "获取用户头像异常" + e.getMessage());
				if (bitmap != null && !bitmap.isRecycled())
					bitmap.recycle();
			}
		}
		return drawable;
	}

	private String hashFileName(String url)
	{
		// Equal hash codes map different URLs to the same cache file.
		return String.valueOf(url.hashCode());
	}

	private String getFolderName(String url)
	{
		String[] string = url.split("/");
		return string[(string.length - 2)];
	}

	private String getCacheDir()
	{
		return getExternalStoragePath() + "/ImgCach";
	}
	
	private String  getExternalStoragePath()
	{
		File sdDir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			sdDir = Environment.getExternalStorageDirectory();
		}
		return sdDir != null ? sdDir.toString() : "";
	}
	
	/**
	 * Builds the same path as the cache layout used by getDrawable, but returns "" rather than a
	 * root-based path when storage is not mounted.
	 */
	public static String getCachedImagePath(String imageName)
	{
		File sdDir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			sdDir = Environment.getExternalStorageDirectory();
		}
		return sdDir != null ? sdDir.toString() + "/ImgCach/" + imageName : "";
	}
}
