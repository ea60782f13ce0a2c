/*
 * Keeps the resumable-upload state of each file in one shared in-memory map and mirrors it to the
 * app file "blockstates.xml". Each change reloads the file into the map, applies the change, then
 * rewrites the whole file from the map. Lookups that take a Context reload from the file first,
 * but getUploadID reads only the map. The other helpers decide whether saved state may be resumed
 * (same bucket and file, saved less than 30 minutes ago) and read server XML replies for an upload
 * id or the last part number.
 */
package com.albezo.model;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.albezo.easyxml.EasyXml;
import com.albezo.utils.ConverUtil;
import com.albezo.utils.xmldef;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StateRecord {
	private static StateRecord gInstance = null;
	/**
	 * Keyed by file name; each value holds the string entries filename, offtime, index, total,
	 * zone, uploadId and bucketName. As a ConcurrentHashMap it cannot hold a null key.
	 */
	private Map<String, Map<String, String>> statesMap = null;
	
	/**
	 * Staleness limit in whole minutes, compared against the age of a saved offtime in isTimeOut.
	 */
	private final static int TIME_OUT = 30;//时间间隔（单位分钟）
	private final static String LOG_TAG = "BlockStateWrapper";
	private StateRecord() {
		statesMap = new ConcurrentHashMap<String, Map<String, String>>();
	}
	
	/**
	 * Creates the instance lazily; synchronized so that two threads calling this first still share
	 * one object.
	 */
	public synchronized static StateRecord getInstance() {
		if (gInstance == null) {
			gInstance = new StateRecord();
		}
		return gInstance;
	}
	
	//保存文件上传的状态信息
	public void putState(Context context, String fileName, Map<String, String> state) {
		if(fileName == null) {
			Log.d(LOG_TAG, "fileName or state invalid");
		}
		else {
			if(!state.isEmpty()) {
				// The reload comes before the put because writeFile serialises the whole map;
				// entries held only on disk, for example after clearState, would otherwise be
				// dropped from the file.
				getStatesFromFile(context);
				statesMap.put(fileName, state);
				writeFile(context);
			}
			else {
				Log.d(LOG_TAG, "save block state faile");
			}
		}		
	}
	
	//一个文件上传完成后，清除失败时保存的状态
	public void remove(Context context, String fileName) {
		// The check reads only the in-memory map, so an entry that exists only on disk is left
		// alone until something loads it.
		if(statesMap.get(fileName) != null) {
			// The reload may bring this file's entry back from disk, so the remove has to follow
			// it for the rewritten file to lack the entry.
			getStatesFromFile(context);
			statesMap.remove(fileName);
			writeFile(context);
		}
	}
	
	/**
	 * Returns null for a null or empty name, or when no entry for the name exists after the
	 * reload.
	 */
	public Map<String, String> getState(Context context, final String fileName) {
		Map<String, String> tmpMap = null;
		if(fileName == null || fileName.isEmpty()) {
			Log.d(LOG_TAG,"filename  invalid");
		}
		else {
			getStatesFromFile(context);
			tmpMap = statesMap.get(fileName);
		}
		return tmpMap;
	}

	/**
	 * Merges the file into the map and never deletes from it, so entries present only in memory
	 * survive. Empty content means nothing has been saved yet. Read errors and parse errors are
	 * only logged, leaving the map as far as it got.
	 */
	public void getStatesFromFile(final Context context) {
		try {
			final String blockFileContent = ConverUtil.readFileFromData(context, "blockstates.xml");
			if(blockFileContent.isEmpty()) {
				Log.d(LOG_TAG, "first upload this file");
			}
			else {
				xmldef.States xmlClass = EasyXml.parse(xmldef.States.class, blockFileContent);
				for(xmldef.State state:xmlClass.state) {
					Map<String, String> state_map = new HashMap<String, String>();
					state_map.put("filename", state.fileName);
					state_map.put("offtime", state.offtime);
					state_map.put("index", state.index);
					state_map.put("total", state.total);
					state_map.put("zone", state.zone);
					state_map.put("uploadId", state.uploadId);
					state_map.put("bucketName", state.bucketName);
					// An entry read from the file replaces the in-memory entry of the same name,
					// so disk wins over memory, and a later duplicate in the file beats an earlier
					// one.
					statesMap.put(state.fileName, state_map);
				}
			}
		}
		catch(IOException e) {
			Log.d(LOG_TAG, "read blockstates.xml failure");
		}
		catch(Exception e) {
			Log.d(LOG_TAG, "xml parse exception");
		}
	}

	/*@param:返回已保存的文件的uploadId，找不到时返回空串*/
	public String getUploadID(final String fileName){
		final Map<String, String> mapState = statesMap.get(fileName);
		String newUploadID = "";
		if(mapState == null) {
			Log.d(LOG_TAG, "find file failure");
		}
		else {
			newUploadID = mapState.get("uploadId");
		}
		return newUploadID;
	}
	
	/**
	 * Resumable only when a saved entry exists, names the same bucket and file, and is under 30
	 * minutes old. offtime must parse as a long, or NumberFormatException propagates to the
	 * caller.
	 */
	public boolean isReupload(final Context context, final String bucketName, final String fileName){
		final Map<String, String> mapState = getState( context, fileName);
		boolean reupload = false;
		if(mapState == null || mapState.isEmpty()) {
			reupload = false;
		}
		else {
			long offintime = Long.parseLong(mapState.get("offtime"));
			long time_now = System.currentTimeMillis();
			reupload = isSameStreams(bucketName,fileName, mapState.get("bucketName"), mapState.get("filename")) 
			            && !isTimeOut(time_now, offintime);
		}
		return reupload;
	}
	
	/*@param:判断是否超时，时间间隔不小于30分钟*/
	public boolean isTimeOut(long nowTime, long offIntime) {
		boolean isTimeOut = false;
		// Integer division truncates to whole minutes: 1,799,999 ms gives 29, so not timed out;
		// 1,800,000 ms gives 30, so timed out. A negative difference never times out.
		long minuteInterval  = (nowTime - offIntime)/(1000*60);
		if(minuteInterval >= TIME_OUT) {   
			isTimeOut = true;
		}
		else {
			isTimeOut = false;
		}
		return isTimeOut;
	}
	
	/*@param:判断是否为同一个文件的同一个数据流 */
	public boolean isSameStreams(final String bucketNameOfNewStream, final String fileNameOfNewStream,
                                 final String bucketNameOfSavedStream, final String fileNameOfSavedStream) {
		// compareTo returning 0 matches equals for strings; the saved names must be non-null,
		// since compareTo is called on them.
		boolean sameBucketName = bucketNameOfSavedStream.compareTo(bucketNameOfNewStream) == 0;
		boolean sameFileName = fileNameOfSavedStream.compareTo(fileNameOfNewStream) == 0 ;
		return sameBucketName && sameFileName;
	}

	public boolean isCompleteRequest(final String xmlfile, final String uploadId) {
		// Complete means the upload id appears in no uploadid element of the reply.
		return ! hasValueFromXml(uploadId, xmlfile);
	}

	/**
	 * Tag names and values are both matched case-insensitively, and the first match returns. A
	 * parse or read error prints a stack trace and yields false, which isCompleteRequest reads as
	 * complete.
	 */
	public boolean hasValueFromXml(final String targetValue, final String xmlfile) {
		boolean result = false;
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(new StringReader(xmlfile));
			int event = parser.getEventType(); //产生起始事件
			while(event != XmlPullParser.END_DOCUMENT) {
				switch(event)   {
				case  XmlPullParser.START_TAG:
					if( parser.getName().equalsIgnoreCase("uploadid")) {
						// nextText leaves the parser on the matching end tag, so the next() below
						// carries on from there.
						String text = parser.nextText();
						if(targetValue.equalsIgnoreCase(text)) {
							return true;
						}
					}
					break;
				default:
					break;
				}
				event = parser.next();
			}
		}
		catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}
	/*
	@param:ListParts 请求返回xml  之后找到其中最新一块block的 partnumber */
	public int getlastPart(String xmlfile) {
		xmldef.GetLastPart getLastPart = null;
		try {
			getLastPart = EasyXml.parse(xmldef.GetLastPart.class, xmlfile);  //last part xml
		} catch (Exception e) {
			Log.d("getlastPart", "parse xml invalid");
		}
		int lastBlockID = 0;
		try {
			if (getLastPart != null) {
				lastBlockID = Integer.parseInt(getLastPart.partnumber);
			}
		} catch (NumberFormatException e) {
			Log.d("getlastPart", "part.partnumber is invalid ");
		}
		return lastBlockID;
	}

	public void writeFile(final Context context) {
		// The file is overwritten with the full map, not appended to.
		String savedStates = EasyXml.create(xmldef.States.class, statesMap);
		ConverUtil.writeFileToData(context, "blockstates.xml", savedStates);
	}
	
	public void clearState() {
		// Clears memory only; the file keeps its entries, so the next load brings them back.
		statesMap.clear();	
	}
}
