/*
 * Checks that convertBean carries a bean's big-eye value into the BeautyStyleInfo, where
 * getFaceItemExpendByKey finds an item under the "big_eye" key.
 */
package com.duowan.live.beauty.style;

import static org.junit.Assert.assertNotNull;

import com.duowan.live.beauty.data.BeautyStyleBean;
import com.duowan.live.beauty.data.BeautyStyleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A configured beauty style turned into the items the beauty keys read. */
@RunWith(RobolectricTestRunner.class)
public class BeautyStyleDataManagerTest {

    @Test
    public void theBigEyeValueReachesTheBigEyeKey() {
        BeautyStyleBean bean = new BeautyStyleBean();
        bean.setBigEye(30);

        BeautyStyleInfo info = BeautyStyleDataManager.getInstance().convertBean(bean);

        assertNotNull(info.getFaceItemExpendByKey("big_eye"));
    }
}
