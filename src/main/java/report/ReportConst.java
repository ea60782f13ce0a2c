package report;

/**
 * Report event keys of the smart assistant and its random image fields.
 */
public interface ReportConst {

    interface SmartAssist {
        String SET_FIGURE = "Status/SmartAssist/SetFigure";
        String SET_FIGURE_SUCCESS = "Status/SmartAssist/SetFigure/Success";
        String SET_FIGURE_FAIL = "Status/SmartAssist/SetFigure/Fail";
    }

    interface ReportEvents {
        String RANDOM_COMIC_FIELD_CONTROL_SUCCESS = "Status/SmartAssist/RandomComic/FieldControlSuccess";
    }
}
