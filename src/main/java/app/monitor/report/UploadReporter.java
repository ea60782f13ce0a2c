/*
 * Reports one upload attempt per call as a metric whose only field is a constant 0.0. The client
 * code and message, server code, server message, success flag and upload step all go out as
 * dimensions. The server message comes from getServerErrorMessage, which looks the code up in a
 * table chosen by the step name. When that lookup gives nothing, the caller's severMsg is used
 * instead. Steps other than the three named in the lookup never produce a table message.
 */
package app.monitor.report;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;

import java.util.ArrayList;

public class UploadReporter extends ReportBase {

    public static UploadReporter instance = new UploadReporter();

    public static UploadReporter getInstance() {
        return instance;
    }


    @Override
    public String getIndexName() {
        return "show.videoeditor.edit.upload";
    }


    public void reportUpload(int success, int errorCode, String errorMsg, int severCode, String severMsg, String uploadStep) {
        L.info("PlayerErrorReporter", "UploadVideoReporter report severCode = " + severCode);
        MetricDetail detail = createDetail();
        ArrayList<Dimension> dimensions = new ArrayList<>();
        Dimension codeDimension = new Dimension();
        codeDimension.sName = "code";
        codeDimension.sValue = String.valueOf(errorCode);
        dimensions.add(codeDimension);
        Dimension msgDimension = new Dimension();
        msgDimension.sName = "msg";
        // Unlike the other dimensions, this value is not passed through String.valueOf, so a null
        // errorMsg stays null here.
        msgDimension.sValue = errorMsg;
        dimensions.add(msgDimension);
        Dimension severCodeDimension = new Dimension();
        severCodeDimension.sName = "sever_code";
        severCodeDimension.sValue = String.valueOf(severCode);
        dimensions.add(severCodeDimension);
        // Example: step "upload_chunk" with code -15 finds a table text, which replaces severMsg.
        // The same step with code -3 has no entry, so the null result fails the isEmpty check and
        // the passed severMsg is kept.
        String serverErrorMessage = getServerErrorMessage(uploadStep, severCode);
        severMsg = !TextUtils.isEmpty(serverErrorMessage) ? serverErrorMessage : severMsg;
        Dimension severMsgDimension = new Dimension();
        severMsgDimension.sName = "sever_msg";
        severMsgDimension.sValue = String.valueOf(severMsg);
        dimensions.add(severMsgDimension);
        Dimension successDimension = new Dimension();
        successDimension.sName = "success";
        successDimension.sValue = String.valueOf(success);
        dimensions.add(successDimension);
        Dimension uploadStepDimension = new Dimension();
        uploadStepDimension.sName = "upload_step";
        // A null uploadStep is sent as the text "null"; it has already matched no table in
        // getServerErrorMessage.
        uploadStepDimension.sValue = String.valueOf(uploadStep);
        dimensions.add(uploadStepDimension);
        detail.vDimension = dimensions;
        ArrayList<Field> fields = new ArrayList<>();
        Field codeField = new Field();
        codeField.sName = "value";
        // Each report adds a constant 0.0, so the outcome of the upload is carried only in the
        // dimensions.
        codeField.fValue = 0.0d;
        fields.add(codeField);
        detail.vFiled = fields;
        reportDetail(detail);
    }

    /**
     * Returns null when the step is not "upload_init", "upload_chunk" or "saveVideo", or when that
     * step's switch has no case for the code. A code is read per step: -11 gives different texts
     * under upload_init and upload_chunk, while -4 gives the same text in both. Calling equals on
     * the literal makes a null step fall through to null instead of throwing.
     */
    public final String getServerErrorMessage(String uploadStep, int severCode) {
        String severMsg = null;
        if ("upload_init".equals(uploadStep)) {
            switch (severCode) {
                case -29:
                    severMsg = "授权验证已经过期";
                    break;
                case -28:
                    severMsg = "授权验证失败";
                    break;
                case -27:
                    severMsg = "禁传黑名单";
                    break;
                case -22:
                    severMsg = "主播不存在";
                    break;
                case -19:
                    severMsg = "服务器出错";
                    break;
                case -11:
                    severMsg = "上传文件大小不能超过5G";
                    break;
                case -10:
                    severMsg = "文件后缀不对";
                    break;
                case -9:
                    severMsg = "非播客用户";
                    break;
                case -6:
                    severMsg = "验证签名失败";
                    break;
                case -5:
                    severMsg = "验证Ticket失败";
                    break;
                case -4:
                    severMsg = "请求参数不完整";
                    break;
                case -3:
                    severMsg = "记录不存在或者已经被删除!";
                    break;
            }
        } else if ("upload_chunk".equals(uploadStep)) {
            switch (severCode) {
                case -18:
                    severMsg = "视频文件时长为0！";
                    break;
                case -17:
                    severMsg = " 非视频文件！";
                    break;
                case -15:
                    severMsg = "上传文件MD5不正确";
                    break;
                case -14:
                    severMsg = "上传文件文件大小不正确";
                    break;
                case -12:
                    severMsg = "fseq分片数不是范围内";
                    break;
                case -11:
                    severMsg = "上传记录不存在，没有做初始化？";
                    break;
                case -8:
                    severMsg = "文件md5不相同";
                    break;
                case -7:
                    severMsg = "上传出现错误";
                    break;
                case -4:
                    severMsg = "请求参数不完整";
                    break;
            }
        } else if ("saveVideo".equals(uploadStep)) {
            switch (severCode) {
                case 2:
                    severMsg = "paramInvalid";
                    break;
                case 3:
                    severMsg = "objNotExist";
                    break;
                case 5:
                    severMsg = "sysError";
                    break;
            }
        }
        return severMsg;
    }
}
