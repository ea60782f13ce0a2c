package store;

import com.duowan.ActTask.GetProfileRecommendTaskListResp;
import com.duowan.HUYA.GetPresenterHuYiEntranceInfoRsp;
import com.duowan.HUYA.ScoreExchangeNoticeRsp;
import com.duowan.auk.asignal.Property;

/**
 * The integral data of the presenter held in memory: whether score exchange is on, its notice,
 * the recommended task list and the HuYi entrance info.
 */
public class IntegralStore {
    public static final Property<Boolean> scoreExchangeEnabled = new Property<>(true, "scoreExchangeEnabled");
    public static final Property<ScoreExchangeNoticeRsp> scoreExchangeNotice = new Property<>(null, "scoreExchangeNotice");
    public static final Property<GetProfileRecommendTaskListResp> profileRecommendTaskList = new Property<>(null, "profileRecommendTaskList");
    public static final Property<GetPresenterHuYiEntranceInfoRsp> presenterHuYiEntranceInfo = new Property<>(null, "presenterHuYiEntranceInfo");
}
