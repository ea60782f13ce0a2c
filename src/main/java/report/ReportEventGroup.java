package report;

import ok.BaseCodeMessage;

/**
 * Function report codes grouped by feature.
 */
public class ReportEventGroup {

    /**
     * The smart-assist cartoon figures: the resource request and its result, a figure chosen and
     * a field-control package downloaded. A failure code is the negated success code.
     */
    public static class CartoonReportEvent extends BaseCodeMessage {
        public static final CartoonReportEvent REQUEST = new CartoonReportEvent(1000, "请求卡通形象资源");
        public static final CartoonReportEvent SUCCESS = new CartoonReportEvent(2000, "卡通形象资源请求成功");
        public static final CartoonReportEvent FAILURE = new CartoonReportEvent(-2000, "卡通形象资源请求失败");
        public static final CartoonReportEvent FIGURE_SELECTED = new CartoonReportEvent(3000, "选择卡通形象");
        public static final CartoonReportEvent FIELD_CONTROL_DOWNLOADED = new CartoonReportEvent(4000, "联动控制资源下载完成");

        public CartoonReportEvent(int code, String msg) {
            super(code, msg);
        }

        @Override
        public String func() {
            return "CARTOON";
        }
    }
}
