/*
 * Base for the JSON HTTP calls made to the upload service. Each nested abstract class fixes its
 * form parameters, its optional headers, its URL or path and its response model, and leaves the
 * two notify hooks to callers. The base constructor logs the parameters with any "token" value
 * masked. Every response or error first reaches the subclass hook and then goes into an
 * UploadRequestReport. That report takes its function path from getFuncPath and its app id and
 * token from the APPID and TOKEN headers.
 */
package com.dallevex.sdk.uploader;

import net.renvanix.HttpTransporter;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.sdk.uploader.model.BaseModel;
import com.dallevex.sdk.uploader.model.CancelUploadModel;
import com.dallevex.sdk.uploader.model.DomainModel;
import com.dallevex.sdk.uploader.model.QueryUploadModel;
import com.dallevex.sdk.uploader.model.RecorderConstants;
import com.dallevex.sdk.uploader.model.SaveVideoModel;
import com.dallevex.sdk.uploader.model.UploadInitModel;
import com.dallevex.sdk.uploader.model.VideoInitModel;
import com.dallevex.sdk.uploader.report.UploadRequestReport;
import com.dallevex.sdk.uploader.util.ErrorUtil;
import com.dallevex.sdk.uploader.util.YCLog;

import java.util.HashMap;
import java.util.Map;

import transport.HttpTransport;

public abstract class RecorderJsonFunction<T> extends JsonFunction<T> {

    /**
     * Null unless setHeaders is called. Among the nested classes, only UploadInitApi,
     * QueryUploadApi and CancelUploadApi set it, so the others report an empty app id and token.
     */
    protected Map<String, String> mHeaders;

    /**
     * Sends the token as a form parameter, not as a header. The URL includes the path, so
     * getFuncPath stays null and the request reports carry a null path.
     */
    public abstract static class VideoInitApi extends
            RecorderJsonFunction<VideoInitModel> {
        public VideoInitApi(final String fuid, final String yyuid,
                            final String token, final int ticketType) {
            // Double-brace init builds an anonymous HashMap, which is why the constructor
            // arguments must be final. ticketType is sent as its decimal string.
            super(new HashMap<String, String>() {
                {
                    put("fuid", fuid);
                    put("yyuid", yyuid);
                    put("token", token);
                    put("ticketType", String.valueOf(ticketType));
                }
            });
        }

        @Override
        public String getServerUrl() {
            return HttpConst.getDomain() + "/upload/init";
        }

        @Override
        public Class<VideoInitModel> getResponseType() {
            return VideoInitModel.class;
        }
    }

    /**
     * Splits the address into the domain from getServerUrl and "/upload/init" from getFuncPath.
     * The ticket travels as the TOKEN header, so it appears in the request reports.
     */
    public abstract static class UploadInitApi extends
            RecorderJsonFunction<UploadInitModel> {
        public UploadInitApi(final String fname, final String fsuffix,
                             final long fsize, final String fmd5, String ticket, String appId,
                             String version, String extendInfo) {
            super(new HashMap<String, String>() {
                {
                    put("fname", fname);
                    put("fsuffix", fsuffix);
                    // fsize is sent as its decimal string, e.g. 1048576.
                    put("fsize", String.valueOf(fsize));
                    put("fmd5", fmd5);
                    put("extendInfo", extendInfo);
                }
            });

            // Headers can only be set after super() returns, so the constructor's parameter log
            // never shows them.
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Accept", "application/json");
            headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            headers.put("APPID", appId);
            headers.put("TOKEN", ticket);
            headers.put("VERSION", version);
            setHeaders(headers);
        }

        @Override
        public String getServerUrl() {
            // Domain only, since the path comes separately from getFuncPath.
            return HttpConst.getDomain();
        }

        @Override
        public String getFuncPath() {
            return "/upload/init";
        }

        @Override
        public Class<UploadInitModel> getResponseType() {
            return UploadInitModel.class;
        }
    }

    /**
     * stopTime is sent under the key recordEndTime. The token is a form parameter here, so the
     * constructor log masks it.
     */
    public abstract static class SaveVideoApi extends
            RecorderJsonFunction<SaveVideoModel> {
        public SaveVideoApi(final String videoTitle, final String vid,
                            final String yyuid, final String anchorUid, final String recordStartTime,
                            final String stopTime, final String ticket) {
            super(new HashMap<String, String>() {
                {
                    put("videoTitle", videoTitle);
                    put("vid", vid);
                    put("yyuid", yyuid);
                    put("anchorUid", anchorUid);
                    put("recordStartTime", recordStartTime);
                    // Key name differs from the argument name.
                    put("recordEndTime", stopTime);
                    put("token", ticket);
                }
            });
        }

        @Override
        public String getServerUrl() {
            return HttpConst.getDomain() + "/upload/clip";
        }

        @Override
        public Class<SaveVideoModel> getResponseType() {
            return SaveVideoModel.class;
        }
    }

    /**
     * Only vid goes in the form. The token, app id and version travel as headers.
     */
    public abstract static class QueryUploadApi extends
            RecorderJsonFunction<QueryUploadModel> {
        public QueryUploadApi(final String vid, final String token, String appId, String version) {
            super(new HashMap<String, String>() {
                {
                    put("vid", vid);
                }
            });

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Accept", "application/json");
            headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            headers.put("APPID", appId);
            headers.put("TOKEN", token);
            headers.put("VERSION", version);
            setHeaders(headers);
        }

        @Override
        public String getServerUrl() {
            return HttpConst.getDomain();
        }

        @Override
        public String getFuncPath() {
            return "/upload/clipsQuery";
        }

        @Override
        public Class<QueryUploadModel> getResponseType() {
            return QueryUploadModel.class;
        }
    }

    /**
     * Same shape as QueryUploadApi, but with the "/upload/cancel" path.
     */
    public abstract static class CancelUploadApi extends
            RecorderJsonFunction<CancelUploadModel> {
        public CancelUploadApi(final String vid, final String token, String appId, String version) {
            super(new HashMap<String, String>() {
                {
                    put("vid", vid);
                }
            });

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Accept", "application/json");
            headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            headers.put("APPID", appId);
            headers.put("TOKEN", token);
            headers.put("VERSION", version);
            setHeaders(headers);
        }

        @Override
        public String getServerUrl() {
            return HttpConst.getDomain();
        }

        @Override
        public String getFuncPath() {
            return "/upload/cancel";
        }

        @Override
        public Class<CancelUploadModel> getResponseType() {
            return CancelUploadModel.class;
        }
    }

    /**
     * Takes no parameters. The map passed up is empty rather than null, so the constructor still
     * logs an empty "params:[]".
     */
    public abstract static class GetDomainApi extends
            RecorderJsonFunction<DomainModel> {
        public GetDomainApi() {
            super(new HashMap<String, String>() {{

            }});
        }

        @Override
        public Class<DomainModel> getResponseType() {
            return DomainModel.class;
        }

        @Override
        public String getServerUrl() {
            String url;
            // The host is chosen by RecorderConstants.mUseHttps: the plain-http test host when it
            // is false, the https host otherwise. Both are complete URLs with a query, which is
            // why getFuncPath returns null.
            if (!RecorderConstants.mUseHttps) {
                url = "http://test-v-upload.example/index.php?r=upload/getdomains";
            } else {
                url = "https://v-upload.example/index.php?r=upload/getdomains";
            }
            return url;
        }

        @Override
        public String getFuncPath() {
            return null;
        }
    }

    /**
     * Private, so only the nested API classes can extend this. Null params become an empty map for
     * the superclass, but then nothing is logged. Every key and value, except a masked "token" value,
     * is logged with a trailing comma, e.g. "params:[vid:abc,]".
     */
    private RecorderJsonFunction(Map<String, String> params) {
        super(params == null ? new HashMap<String, String>() : params);
        if (params != null) {
            StringBuilder sb = new StringBuilder(
                    RecorderJsonFunction.class.getSimpleName() + " params:[");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey());
                sb.append(":");
                sb.append("token".equals(entry.getKey()) ? "***" : entry.getValue());
                sb.append(",");
            }
            YCLog.info(RecorderJsonFunction.class.getSimpleName(),
                    sb.append("]").toString());
        }
    }

    @Override
    public Class<T> getResponseType() {
        // Resolves T from the generic superclass of the runtime class. Every nested API class
        // overrides this with an explicit class.
        return (Class) getSuperclassTypeParameter(getClass(),
                RecorderJsonFunction.class);
    }
    @Override
    public void onError(DataException ex) {
        // The subclass hook runs before the report, so the caller learns of the error even if
        // reporting fails. The report carries an empty request id, 0 for success, and the code
        // from ErrorUtil.parseErrorCode(2, ex).
        onErrorNotify(ex);

        String appid = getAppid();
        String token = getToken();

        UploadRequestReport reportData = new UploadRequestReport(
                this.getFuncPath(), appid, token, "", 0,
                String.valueOf(ErrorUtil.parseErrorCode(2, ex)), ex.getMessage());
        reportData.report();
    }

    public abstract void onErrorNotify(DataException ex);

    @Override
    public void onResponse(T result, boolean fromCache) {
        onResponseNotify(result, fromCache);

        // Only BaseModel results are reported, using the server's requestId, success flag, errCode
        // and errMsg. Other result types reach the hook only.
        if (result instanceof BaseModel) {
            BaseModel data = (BaseModel) result;
            String appid = getAppid();
            String token = getToken();
            UploadRequestReport reportData = new UploadRequestReport(
                    this.getFuncPath(), appid, token, data.requestId, data.success,
                    String.valueOf(data.errCode), data.errMsg);
            reportData.report();
        }
    }

    @Override
    public HttpTransport initDefaultTransporter() {
        // Each call builds a new transporter.
        return new HttpTransporter();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getCgi() {
        return "";
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public String getServerUrl() {
        // Null by default, so every concrete request must override this.
        return null;
    }

    public abstract void onResponseNotify(T result, boolean fromCache);

    public void setHeaders(Map<String, String> headers) {
        this.mHeaders = headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        return this.mHeaders;
    }

    /**
     * Returns "" when the headers are unset or lack TOKEN, and the stored value, which may be
     * null, when the key is present.
     */
    public String getToken() {
        String token = "";
        if (mHeaders != null && mHeaders.containsKey("TOKEN")) {
            token = mHeaders.get("TOKEN");
        }
        return token;
    }

    public String getAppid() {
        String appid = "";
        if (mHeaders != null && mHeaders.containsKey("APPID")) {
            appid = mHeaders.get("APPID");
        }
        return appid;
    }

    @Override
    public String getFuncPath() {
        return null;
    }
}
