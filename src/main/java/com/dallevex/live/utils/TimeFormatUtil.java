package com.dallevex.live.utils;

import app.util.TimeFormatter;

/**
 * Time formatting under the name the live-room views use; formatDuration gives hh:mm:ss (see
 * TimeFormatter).
 */
public class TimeFormatUtil extends TimeFormatter {
}
