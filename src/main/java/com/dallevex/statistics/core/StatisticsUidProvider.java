/*
 * Supplies a numeric uid plus two string maps of extra and common parameters.
 */
package com.dallevex.statistics.core;

import java.util.Map;

public interface StatisticsUidProvider {

    long getUid();
    Map<String,String> getExtraParams();
    Map<String,String> getCommonParams();
}
