/*
 * Unpacks downloaded prop resource archives and loads images from the unpacked folders. Each prop
 * has a basic and an extend folder, both resolved by PropsPathUtil. Icons and nine-patch banners
 * come from the basic folder. Numbered animation frames come from the extend folder and are read
 * until the first missing one. Every image passes through getDensityBitmap, which uses ImageLoader
 * with OPTIONS_GIFT.
 */
package com.duowan.live.one.module.props;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.props.prop.GamePropDownloadItem;
import com.duowan.live.one.module.props.prop.PropItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PropResUtil
{

	private static final String TAG = "PropResUtil";
	private static final String PROP_ICON="icon_prop.png";
	private static final String PROP_ICON_SMALL="icon_prop_small.png";
	private static final String PROP_FRAME_PREFIX="icon_prop_";
	private static final String PROP_BROADCAST_BANNER="broadcast_banner_";
	private static final String PROP_INSIDE_BANNER="inside_banner_";
	private static final String IMAGE_PNG=".png";
	private static final String IMAGE_NINE_PATCH=".9.png";
	private static final String DIR_SPLIT="/";
	private static final int MAX_PROP_FRAME=10;
	private static final int MAX_BANNER_FRAME=6;
	
	/**
	 * Built during class initialisation by calling getGiftDecodingOptions, so BaseApp.gContext
	 * must already be set when this class is first used.
	 */
	public static final DisplayImageOptions OPTIONS_GIFT = new DisplayImageOptions.Builder()
    .decodingOptions(getGiftDecodingOptions())
    .cacheInMemory(true)
    .build();
	
	/**
	 * Declares sources as high density (240 dpi) with the device dpi as the target, which asks the
	 * decoder to scale. On a 480 dpi screen, a 100 px wide file decodes to 200 px.
	 */
	private static BitmapFactory.Options getGiftDecodingOptions(){
	    BitmapFactory.Options opt = new BitmapFactory.Options();
	    opt.inPreferredConfig=Bitmap.Config.ARGB_8888;
	    opt.inTargetDensity=BaseApp.gContext.getResources().getDisplayMetrics().densityDpi;
	    opt.inScreenDensity=opt.inTargetDensity;
	    opt.inDensity=DisplayMetrics.DENSITY_HIGH;
	    return opt;
	}
	
	/**
	 * Copies each entry under outputDirectory through a 1 KB buffer. Any exception logs and
	 * returns false. The finally block deletes the archive whether or not unpacking succeeded, and
	 * a close error there returns false even after a full extraction.
	 */
	public static boolean unZipResFile(File resZipFile,String outputDirectory){
		ZipFile zipFile=null;
		InputStream inputStream=null;
		OutputStream outputStream=null;
		try {
			zipFile=new ZipFile(resZipFile);
			ZipEntry zipEntry = null;
			byte[] buff = new byte[1024];
	        for (Enumeration<?> emu = zipFile.entries(); emu.hasMoreElements();){
	            zipEntry = (ZipEntry) emu.nextElement();
	            if (zipEntry.isDirectory()){//目录
	                File dir = getEntryTarget(outputDirectory, zipEntry.getName());
	                dir.mkdirs();
	                continue;
	            }
				outputStream = new BufferedOutputStream(new FileOutputStream(getEntryTarget(outputDirectory, zipEntry.getName())));
	            inputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
	            int pos = 0;
	            while ((pos = inputStream.read(buff, 0, buff.length)) != -1) {
	                outputStream.write(buff, 0, pos);
	            }
	            // Streams are nulled after closing so the finally block does not close them a
	            // second time.
	            inputStream.close();
				inputStream=null;
	            outputStream.close();
				outputStream=null;
	        }
	    } catch (Exception e) {
			L.error(TAG, "unZipResFile error:");
			L.error(TAG, e);
			return false;
		}finally{
			try {
				if(zipFile!=null){
					zipFile.close();
				}
				if(inputStream!=null){
					inputStream.close();
				}
				if(outputStream!=null){
					outputStream.close();
				}
			} catch (IOException e) {
				L.error(TAG, "unZipResFile close error:");
				L.error(TAG, e);
				return false;
			}
			resZipFile.delete();
		}
		return true;
	}

	/**
	 * Rejects entries that resolve outside the output folder. For example, with outputDirectory
	 * "/data/p", entry "../x" becomes "/data/x", fails the prefix check, and throws. unZipResFile
	 * then turns that into false. The trailing separator keeps "/data/p2" from passing as inside
	 * "/data/p".
	 */
	private static File getEntryTarget(String outputDirectory, String entryName) throws IOException {
		File target = new File(outputDirectory + DIR_SPLIT + entryName);
		String basePath = new File(outputDirectory + DIR_SPLIT).getCanonicalPath();
		String baseprefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		String targetPath = target.getCanonicalPath();
		if (!targetPath.equals(basePath) && !targetPath.startsWith(baseprefix)) {
			throw new IOException("zip entry outside output directory: " + entryName);
		}
		return target;
	}
	
   
    public static Bitmap getBasicPropIcon(PropItem propItem){
    	return getBitmapFromBasicUnzippedDir(propItem, PROP_ICON);
    }
    
    public static Bitmap getBasicPropSmallIcon(PropItem propItem){
    	return getBitmapFromBasicUnzippedDir(propItem, PROP_ICON_SMALL);
    }
    
    /**
     * Tries icon_prop_1.png through icon_prop_10.png and stops at the first that fails to load.
     * With frames 1 to 3 present and 4 missing, it returns three bitmaps and ignores any later
     * files. With none present, the list is empty.
     */
    public static List<Bitmap> getPropIconFrames(PropItem propItem){
    	List<Bitmap> frames=new ArrayList<>(MAX_PROP_FRAME);
    	Bitmap bitmap=null;
    	for(int i=1;i<=MAX_PROP_FRAME;i++){
    		bitmap=getPropIconFrame(propItem, i);
    		if(bitmap==null){
    			break;
    		}else{
    			frames.add(bitmap);
    		}
    	}
    	return frames;
    }
    
    private static Bitmap getPropIconFrame(PropItem propItem,int frameNo){
    	return getBitmapFromExtendUnzippedDir(propItem, PROP_FRAME_PREFIX+frameNo+IMAGE_PNG);
    }
    
   
    /**
     * Same stop-at-first-gap scan for broadcast_banner_1.png to broadcast_banner_6.png in the
     * extend folder.
     */
    public static List<Bitmap> getBroadcastBannerFrames(PropItem propItem){
    	List<Bitmap> frames=new ArrayList<>(MAX_BANNER_FRAME);
    	Bitmap bitmap=null;
    	for(int i=1;i<=MAX_BANNER_FRAME;i++){
    		bitmap=getBroadcastBannerFrame(propItem, i);
    		if(bitmap==null){
    			break;
    		}else{
    			frames.add(bitmap);
    		}
    	}
    	return frames;
    }
    
    private static Bitmap getBroadcastBannerFrame(PropItem propItem,int frameNo){
    	return getBitmapFromExtendUnzippedDir(propItem, PROP_BROADCAST_BANNER+frameNo+IMAGE_PNG);
    }
    
    
    
	private static Bitmap getBitmapFromBasicUnzippedDir(PropItem propItem,String fileName){
    	File basicUnzipDir=getBasicPropItemUnzipFileDir(propItem);
    	File file=new File(basicUnzipDir,fileName);
    	return getDensityBitmap(file);
    }
    
    
    /**
     * Wraps the item as a basic download item so PropsPathUtil yields the basic unzip folder.
     */
    public static File getBasicPropItemUnzipFileDir(PropItem propItem){
    	return PropsPathUtil.getPropItemUnzipFileDir(new GamePropDownloadItem.GameBasicPropDownloadItem(propItem));
    }
    
    private static Bitmap getBitmapFromExtendUnzippedDir(PropItem propItem,String fileName){
    	File extendUnzipDir=PropsPathUtil.getPropItemUnzipFileDir(new GamePropDownloadItem.GameExtendPropDownloadItem(propItem));
    	File file=new File(extendUnzipDir,fileName);
    	return getDensityBitmap(file);
    }



	/**
	 * The name is a prefix, then bannerType, then .9.png. For example, inside true with "red"
	 * gives inside_banner_red.9.png in the basic folder. Returns null if the image fails to load
	 * or carries no valid nine-patch chunk. An empty Rect is passed as padding.
	 */
	public static NinePatchDrawable getPropBanner(PropItem propItem, boolean inside,String bannerType){
		String bannerPath= (inside? PROP_INSIDE_BANNER: PROP_BROADCAST_BANNER)+ bannerType + IMAGE_NINE_PATCH;
		File basicUnzipDir=getBasicPropItemUnzipFileDir(propItem);
    	File file=new File(basicUnzipDir,bannerPath);
    	Bitmap bitmap = getDensityBitmap(file);
    	NinePatchDrawable drawable = null;
    	if(bitmap!=null){
    		byte[] chunk = bitmap.getNinePatchChunk();
    		if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
    			drawable = new NinePatchDrawable(BaseApp.gContext.getResources(), bitmap, chunk, new Rect(), null);
    		}
    	}
		return drawable;
	}

    public static Bitmap getDensityBitmap(File bmpFile){
    	Bitmap result = null;
    	try {
			result=ImageLoader.getInstance().loadImageSync(String.format("file://%s", bmpFile.getPath()),OPTIONS_GIFT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
    }

}
