/*
 * Exposes file-system operations to mini-app JavaScript. Each JsApi method reads its arguments
 * from the params object with defaulting parsers, passes the work to the FileSystemManager
 * singleton with an anonymous callback, and answers the JsCallback from inside that callback.
 * Replies built by createResp carry "res" 0 or -1, and both outcomes go through
 * JsCallbackUtils.onSuccess, so the caller tells success from failure by "res", not by which
 * callback fires. readFile is the exception: it reads inline on the calling thread and replies
 * with a map holding only "data". Private helpers turn FileSystemManager items and file info into
 * plain maps and lists for the reply.
 */
package com.dallevex.live.talnoto.nmmodule;

import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.fs.FileSystemManager;
import com.dallevex.live.talnoto.common.ErrorHelper;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.rn.utils.ReactParamsHelper;
import com.dallevex.live.rnai.api.IReactAIService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.utils.ByteArrayEncoder;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.Md5Util;

public class NMExtFsModule extends BaseMiniAppModule {

    private static final String TAG = "NMExtFsModule";

    @Override
    public String getName() {
        return TAG;
    }

    @JsApi(compatible = true)
    public void copyFile(Object params, final JsCallback promise) {
        // The service is needed only for its share directory. Without it the call answers res -1
        // at once and never touches the file system.
        IReactAIService service = ServiceManager.getInstance().getService(IReactAIService.class);
        if (service == null) {
            JsCallbackUtils.onSuccess(promise, createResp(-1, null));
            return;
        }
        // A missing filePath parses to the empty string, which gives an empty fileName, and the
        // copy is still attempted.
        String filePath = ReactParamsHelper.webSafelyParseString(params, "filePath", "");

        File file = new File(filePath);
        String fileName = file.getName();

        String md5Path;
        try {
            // Hashing the current time plus the file name gives each call its own subdirectory, so
            // copies of same-named files land in different folders. For time 123 and name a.txt,
            // the MD5 input is the bytes of "123a.txt".
            md5Path = Md5Util.md5((System.currentTimeMillis() + fileName).getBytes());
        } catch (Exception e) {
            // If hashing throws, the bare millisecond time is used as the subdirectory name
            // instead.
            md5Path = System.currentTimeMillis() + "";
        }

        // The destination has the form <share path>/<hash>/a.txt, so the copy keeps its original
        // file name.
        String realFilePath = service.getRnSharePath() + File.separator + md5Path + File.separator + fileName;

        FileSystemManager.getInstance().copyFile(filePath, realFilePath, new FileSystemManager.FsOperateResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> resMap = createResp(0, null);
                Map<String, Object> dataMap = new HashMap<>();
                // The path reported back is whatever FileSystemManager passes to onSuccess, not
                // the realFilePath computed above.
                dataMap.put("path", result);
                resMap.put("data", dataMap);
                JsCallbackUtils.onSuccess(promise, resMap);
            }

            @Override
            public void onFail() {
                Map<String, Object> resMap = createResp(-1, null);
                JsCallbackUtils.onSuccess(promise, resMap);
            }
        });
    }

    @JsApi(compatible = true)
    public void getFileInfo(Object params, final JsCallback promise) {
        String filePath = ReactParamsHelper.webSafelyParseString(params, "filePath", "");
        FileSystemManager.getInstance().getFileInfo(filePath, new FileSystemManager.FsOperateResultCallback<FileSystemManager.FileInfo>() {

            @Override
            public void onSuccess(FileSystemManager.FileInfo result) {
                Map<String, Object> resMap = createResp(0, null);
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("fileInfo", fileInfo2WritableMap(result));
                resMap.put("data", dataMap);
                JsCallbackUtils.onSuccess(promise, resMap);
            }

            @Override
            public void onFail() {
                // Unlike copyFile, a failed lookup also carries the text "error" under the "error"
                // key.
                Map<String, Object> resMap = createResp(-1, "error");
                JsCallbackUtils.onSuccess(promise, resMap);
            }
        });
    }

    @JsApi(compatible = true)
    public void access(Object params, final JsCallback promise) {
        // This API reads its argument from the key "path", while the other file calls use
        // "filePath" or "dirPath".
        String filePath = ReactParamsHelper.webSafelyParseString(params, "path", "");
        // The only answer is existence: res 0 when the manager reports the path exists, res -1
        // otherwise, with no data.
        FileSystemManager.getInstance().checkFileExists(filePath, new FileSystemManager.FsOperateCallback() {
            @Override
            public void onSuccess() {
                Map<String, Object> resMap = createResp(0, null);
                JsCallbackUtils.onSuccess(promise, resMap);
            }

            @Override
            public void onFail() {
                Map<String, Object> resMap = createResp(-1, null);
                JsCallbackUtils.onSuccess(promise, resMap);
            }
        });
    }

    @JsApi(compatible = true)
    public void contentsOfDir(Object params, final JsCallback promise) {
        String dirPath = ReactParamsHelper.webSafelyParseString(params, "dirPath", "");
        // recursive defaults to false, so only the top level is listed unless the caller asks for
        // more.
        boolean recursive = ReactParamsHelper.webSafelyParseBoolean(params, "recursive", false);
        FileSystemManager.getInstance().getDirContents(dirPath, recursive, new FileSystemManager.FsOperateResultCallback<List<FileSystemManager.FileItem>>() {

            @Override
            public void onSuccess(List<FileSystemManager.FileItem> result) {
                Map<String, Object> resMap = createResp(0, null);
                Map<String, Object> dataMap = new HashMap<>();
                // Each entry becomes a map of name and type, with nested lists for type-1 entries,
                // as built by fileItem2WritableMap.
                dataMap.put("filesList", fileList2WritableArray(result));
                resMap.put("data", dataMap);
                JsCallbackUtils.onSuccess(promise, resMap);
            }

            @Override
            public void onFail() {
                Map<String, Object> resMap = createResp(-1, "error");
                JsCallbackUtils.onSuccess(promise, resMap);
            }
        });
    }

    @JsApi(compatible = true)
    public void deleteDir(Object params, final JsCallback promise) {
        String dirPath = ReactParamsHelper.webSafelyParseString(params, "dirPath", "");
        FileSystemManager.getInstance().deleteDir(dirPath, new FileSystemManager.FsOperateCallback() {

            @Override
            public void onSuccess() {
                Map<String, Object> resMap = createResp(0, null);
                JsCallbackUtils.onSuccess(promise, resMap);
            }

            @Override
            public void onFail() {
                Map<String, Object> resMap = createResp(-1, null);
                JsCallbackUtils.onSuccess(promise, resMap);
            }
        });
    }

    @JsApi(compatible = true)
    public void deleteFile(Object params, final JsCallback promise) {
        String filePath = ReactParamsHelper.webSafelyParseString(params, "filePath", "");

        FileSystemManager.getInstance().deleteFile(filePath, new FileSystemManager.FsOperateCallback() {
            @Override
            public void onSuccess() {
                Map<String, Object> resMap = createResp(0, null);
                JsCallbackUtils.onSuccess(promise, resMap);
            }

            @Override
            public void onFail() {
                Map<String, Object> resMap = createResp(-1, null);
                JsCallbackUtils.onSuccess(promise, resMap);
            }
        });
    }

    @JsApi(compatible = true)
    public void readFile(Object params, final JsCallback callback) {

        String filePath = ReactParamsHelper.webSafelyParseString(params, "filePath", "");
        // Unlike the callback-based APIs, parameter problems here are reported through
        // ErrorHelper.paramError rather than a res -1 map.
        if (filePath.isEmpty()) {
            ErrorHelper.paramError(callback, "filePath invalid");
            return;
        }

        File readFile = new File(filePath);
        // The existence check runs before any stream is opened, so a missing file never reaches
        // the try block.
        if (!readFile.exists()) {
            ErrorHelper.paramError(callback, "找不到该文件");
            return;
        }

        // The encoding selects one of three outputs: "base64" gives an encoded string, any other
        // non-empty value is used as a charset name for decoded text, and empty gives a printed
        // byte list.
        String encoding = ReactParamsHelper.webSafelyParseString(params, "encoding", "");

        FileInputStream inputStream = null;
        BufferedReader reader = null;
        InputStreamReader inputStreamReader = null;
        String value = "";
        try {
            inputStream = new FileInputStream(readFile);
            if ("base64".equals(encoding)) {
                // The file is read into one buffer sized from its length, then encoded with
                // ByteArrayEncoder.
                byte[] buffer = new byte[(int) readFile.length()];
                inputStream.read(buffer);
                value = ByteArrayEncoder.encode(buffer);
            } else if (!encoding.isEmpty()) {
                // An unknown charset name makes this constructor throw an
                // UnsupportedEncodingException, an IOException subclass. The catch below handles
                // it and answers res -1.
                inputStreamReader = new InputStreamReader(inputStream, encoding);
                StringBuilder sb = new StringBuilder();
                reader = new BufferedReader(inputStreamReader);
                char[] chars = new char[1024];
                int count;
                // Characters are copied in chunks of up to 1024 until read returns -1 at the end
                // of the stream.
                while ((count = reader.read(chars)) != -1) {
                    sb.append(chars, 0, count);
                }
                value = sb.toString();
            } else {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int readDone = -1;
                // The loop stops on any read result of 0 or less, which includes -1 at the end of
                // the file.
                do {
                    readDone = inputStream.read(buffer, 0, 1024);
                    if (readDone > 0) {
                        bos.write(buffer, 0, readDone);
                    }
                } while (readDone > 0);
                // Arrays.toString renders the bytes as decimal text, so bytes 65 and 66 come back
                // as "[65, 66]" rather than as characters.
                value = Arrays.toString(bos.toByteArray());
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The early return still runs the finally block, so the streams are closed on this
            // path too.
            JsCallbackUtils.onSuccess(callback, createResp(-1, "error"));
            return;
        } finally {
            // Closing is best effort: any close error is only printed and does not change the
            // reply.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The success reply holds only "data" and has no "res" key, unlike the other replies in
        // this module.
        Map<String, Object> resMap = new HashMap<>();
        resMap.put("data", value);
        JsCallbackUtils.onSuccess(callback, resMap);
    }

    @JsApi(compatible = true)
    public void writeFile(Object params, final JsCallback promise) {
        String filePath = ReactParamsHelper.webSafelyParseString(params, "filePath", "");
        // Path, content and encoding all default to empty strings and are passed through
        // unchanged. How the encoding is applied is decided by FileSystemManager.writeFile.
        String content = ReactParamsHelper.webSafelyParseString(params, "data", "");
        String encoding = ReactParamsHelper.webSafelyParseString(params, "encoding", "");
        FileSystemManager.getInstance().writeFile(filePath, encoding, content, new FileSystemManager.FsOperateCallback() {

            @Override
            public void onSuccess() {
                Map<String, Object> resMap = createResp(0, null);
                JsCallbackUtils.onSuccess(promise, resMap);
            }

            @Override
            public void onFail() {
                Map<String, Object> resMap = createResp(-1, null);
                JsCallbackUtils.onSuccess(promise, resMap);
            }
        });
    }

    @JsApi(compatible = true)
    public void saveAs(Object params, final JsCallback promise) {
        String url = ReactParamsHelper.webSafelyParseString(params, "filePath", "");
        // fileType defaults to 0 when absent and is passed to the manager along with the current
        // activity.
        int type = ReactParamsHelper.webSafelyParseInt(params, "fileType", 0);
        FileSystemManager.getInstance().saveAs(getCurrentActivity(), url, type, new FileSystemManager.FsOperateCallback() {

            @Override
            public void onSuccess() {
                Map<String, Object> resMap = createResp(0, null);
                JsCallbackUtils.onSuccess(promise, resMap);
            }

            @Override
            public void onFail() {
                Map<String, Object> resMap = createResp(-1, "error");
                JsCallbackUtils.onSuccess(promise, resMap);
            }
        });
    }

    @JsApi(compatible = true)
    public void unzip(Object params, final JsCallback promise) {
        String zipFile = ReactParamsHelper.webSafelyParseString(params, "zipFilePath", "");
        // Both the zip path and the target path default to empty strings. The manager's callback
        // alone decides res 0 or -1.
        String targetPath = ReactParamsHelper.webSafelyParseString(params, "targetPath", "");
        FileSystemManager.getInstance().unzipFile(zipFile, targetPath, new FileSystemManager.FsOperateCallback() {

            @Override
            public void onSuccess() {
                Map<String, Object> resMap = createResp(0, null);
                JsCallbackUtils.onSuccess(promise, resMap);
            }

            @Override
            public void onFail() {
                Map<String, Object> resMap = createResp(-1, null);
                JsCallbackUtils.onSuccess(promise, resMap);
            }
        });
    }

    /**
     * Converts the top-level items in their original order; nesting is handled by
     * fileItem2WritableMap.
     */
    private List<Object> fileList2WritableArray(List<FileSystemManager.FileItem> list) {
        List<Object> result = new ArrayList<>();
        for (FileSystemManager.FileItem fileItem : list) {
            result.add(fileItem2WritableMap(fileItem));
        }
        return result;
    }

    private Map<String, Object> fileItem2WritableMap(FileSystemManager.FileItem fileItem) {
        Map<String, Object> result = new HashMap<>();
        result.put("name", fileItem.name);
        result.put("type", fileItem.type);
        // Children are emitted only for items whose type is 1 and whose fileList is set. Any other
        // item gets just name and type, with no "filesList" key at all.
        if (fileItem.fileList != null && fileItem.type == 1) {
            List<Object> list = new ArrayList<>();
            for (FileSystemManager.FileItem item : fileItem.fileList) {
                // The recursion follows the depth of the tree that the manager returned.
                list.add(fileItem2WritableMap(item));
            }
            result.put("filesList", list);
        }
        return result;
    }

    private Map<String, Object> fileInfo2WritableMap(FileSystemManager.FileInfo fileInfo) {
        Map<String, Object> result = new HashMap<>();
        // Mode is sent as its string form, while size and both times are cast to int before being
        // put in the map.
        result.put("mode", fileInfo.mode + "");
        result.put("size", (int) fileInfo.size);
        result.put("lastAccessedTime", (int) fileInfo.lastAccessedTime);
        result.put("lastModifiedTime", (int) fileInfo.lastModifiedTime);
        return result;
    }

    /**
     * Builds a mutable reply so callers can add "data" afterwards. "error" is added only when desc
     * is non-null, so createResp(-1, null) yields just {res=-1}.
     */
    private Map<String, Object> createResp(int code, String desc) {
        Map<String, Object> result = new HashMap<>();
        result.put("res", code);
        if (desc != null) {
            result.put("error", desc);
        }
        return result;
    }
}
