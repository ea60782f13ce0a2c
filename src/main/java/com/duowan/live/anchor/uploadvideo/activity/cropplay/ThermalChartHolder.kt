/*
 * Turns heat-map data into two line charts and keeps both charts in step. bindThermalData sends
 * the viewer series to mLineChartDown and the danmu series to mLineChart, building each on the
 * shared timeline through buildChartPoints. It shows mTvNotDataTip when neither series has values.
 * setChartRange, setMaxProgress and clearCharts apply the same call to both charts, so the two
 * views share one progress scale.
 */
package com.duowan.live.anchor.uploadvideo.activity.cropplay

import android.view.View
import android.widget.TextView
import app.anim.curve.Point2
import app.anim.curve.PointSeries
import app.videodata.ThermalMapData
import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.widget.linechart.LineChartView
import androidx.core.content.ContextCompat

/**
 * 热力图图表视图持有类
 * 负责热力图数据的转换与图表展示
 */
class ThermalChartHolder(
    val mLineChart: LineChartView,
    val mLineChartDown: LineChartView,
    val mTvNotDataTip: TextView
) {

    /**
     * 构建图表点列表 —— 支持时间轴（横坐标）模式
     */
    fun buildChartPoints(xValues: List<Int>?, yValues: List<Int>): List<Point2> {
        val points = ArrayList<Point2>()
        // The timeline is used as x only when it has at least as many entries as the y list;
        // otherwise x falls back to the index. For example x=[0,5000,10000] with y=[3,8] gives
        // (0,3),(5000,8), while x=[0] with y=[3,8] gives (0,3),(1,8).
        if (xValues != null && xValues.size >= yValues.size) {
            for (i in 0 until yValues.size) {
                points.add(Point2(xValues[i].toFloat(), yValues[i].toFloat()))
            }
        } else {
            for (i in 0 until yValues.size) {
                points.add(Point2(i.toFloat(), yValues[i].toFloat()))
            }
        }
        // An empty y list yields an empty list whichever branch runs.
        return points
    }

    fun setChartRange(start: Long, end: Long) {
        mLineChart.setProgressRange(start, end)
        mLineChartDown.setProgressRange(start, end)
    }

    fun clearCharts() {
        mLineChartDown.cancelAnimation()
        mLineChart.cancelAnimation()
    }

    /**
     * 绑定热力图数据到 UI
     * @param videoThermalMapData ThermalMapData，可为 null
     */
    fun bindThermalData(videoThermalMapData: ThermalMapData?) {
        if (videoThermalMapData != null) {
            // 使用 timeline 作为横坐标
            mTvNotDataTip.visibility = View.GONE
            // The tip is hidden up front. This flag records whether the lower chart got data, so
            // the danmu branch brings the tip back only when both series are null or empty.
            var bottomHasData = false
            // -- 人气折线：直接用原始人气值 --
            val onlines = videoThermalMapData.viewer
            if (onlines != null && onlines.size > 0) {
                val onlineData = buildChartPoints(videoThermalMapData.timeline, onlines)
                val liveChartSeries = PointSeries(onlineData)
                bottomHasData = true
                // Only the viewer series is marked visible here; the danmu series is passed to its
                // chart without this call.
                liveChartSeries.setVisible(true)
                mLineChartDown.setLineColor(
                    ContextCompat.getColor(
                        ArkValue.gContext,
                        R.color.ve_color_light_red_point
                    )
                )
                mLineChartDown.setFillColor(
                    ContextCompat.getColor(
                        ArkValue.gContext,
                        R.color.ve_color_C00712_10
                    )
                )
                mLineChartDown.setLiveChartView(liveChartSeries)
            }

            val danmu = videoThermalMapData.danmu
            if (danmu != null && danmu.size > 0) {
                // -- 弹幕折线：取原始数据渲染 --
                val chartData = buildChartPoints(videoThermalMapData.timeline, danmu)
                val liveChartSeries = PointSeries(chartData)
                mLineChart.setLineColor(
                    ContextCompat.getColor(
                        ArkValue.gContext,
                        R.color.ve_color_5F66FF
                    )
                )
                mLineChart.setFillColor(
                    ContextCompat.getColor(
                        ArkValue.gContext,
                        R.color.ve_color_31058D_10
                    )
                )
                mLineChart.setLiveChartView(liveChartSeries)
            } else if (!bottomHasData) {
                // Reached only when danmu is null or empty and the viewer branch did not run, so a
                // chart with just one series still keeps the tip hidden.
                mTvNotDataTip.visibility = View.VISIBLE
            }
        } else {
            // Null data shows the tip and leaves both charts as they were.
            mTvNotDataTip.visibility = View.VISIBLE
        }
    }

    fun setMaxProgress(maxProgress: Long) {
        mLineChart.setMaxProgress(maxProgress)
        mLineChartDown.setMaxProgress(maxProgress)
    }
}
