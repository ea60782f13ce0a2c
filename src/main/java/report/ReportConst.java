package report;

import com.dallevex.ciku.apm.function.ICode;

import ok.BaseCodeMessage;

/**
 * Function report codes of the smart assistant and its random image fields, reported through
 * Func.report. A failure code is the negated success code.
 */
public interface ReportConst {

    interface SmartAssist {
        ICode SET_FIGURE = new SmartAssistCode(1000, "设置虚拟形象");
        ICode SET_FIGURE_SUCCESS = new SmartAssistCode(2000, "设置虚拟形象成功");
        ICode SET_FIGURE_FAIL = new SmartAssistCode(-2000, "设置虚拟形象失败");
    }

    interface ReportEvents {
        ICode RANDOM_COMIC_FIELD_CONTROL_SUCCESS = ReportEventGroup.CartoonReportEvent.FIELD_CONTROL_DOWNLOADED;
    }

    class SmartAssistCode extends BaseCodeMessage {
        public SmartAssistCode(int code, String msg) {
            super(code, msg);
        }

        @Override
        public String func() {
            return "SMART_ASSIST";
        }
    }
}
