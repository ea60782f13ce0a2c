package theme.report;

import ok.BaseCodeMessage;

/**
 * Function report codes of the theme editor, reported through Func.report. A failure code is
 * negative.
 */
public class ReportEvents {

    public static class ReportType extends BaseCodeMessage {
        public static final ReportType APPLY_THEME = new ReportType(1000, "应用主题模板");
        public static final ReportType LAYOUT_BITMAP_FAIL = new ReportType(-1000, "主题布局生成图片失败");

        public ReportType(int code, String msg) {
            super(code, msg);
        }

        @Override
        public String func() {
            return "THEME";
        }
    }
}
