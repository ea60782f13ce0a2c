/*
 * Listener told of draw type changes and process tag strings.
 */
package com.dallevex.mint.common.apm;

import com.dallevex.mint.common.draw.link.DrawType;

public interface MediaProcessStaticsListener {

    void onDrawTypeChanged(DrawType drawType);

    void onProcessTag(String tag);
}
