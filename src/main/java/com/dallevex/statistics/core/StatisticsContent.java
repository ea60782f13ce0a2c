package com.dallevex.statistics.core;

import app.statistics.StatisticEvent;

/**
 * The extra params of one statistics event, under the name the older report calls use.
 */
public class StatisticsContent extends StatisticEvent {
}
