/*
 * Each collect pass reads heap and memory figures from DeviceInfo and reports six heap values as
 * separate metrics, one being allocated heap as a percentage of the maximum. It then submits one
 * "performance.memory" detail holding physical and virtual memory fields.
 */
package app.monitor.collect;

import app.lazy.MetricReporter;
import com.duowan.monitor.core.DeviceInfo;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.monitor.jce.MetricUnit;
import com.duowan.monitor.utility.MonitorLog;
import com.dallevex.mtp.api.MTPApi;

public class MemoryCollector extends BaseCollector {

    public MemoryCollector() {
        super(60 * 1000L);
    }

    @Override
    public void collect() {
        MonitorLog.debug("MemoryCollector", "doCollect");

        long heapmax = DeviceInfo.getInstance().getMaxHeapSize();
        long heapAllocated = DeviceInfo.getInstance().getAllocatedHeapSize();
        long heapUse = DeviceInfo.getInstance().getAppHeapSize();
        long heapTotal = DeviceInfo.getInstance().getTotalHeapSize();
        long heapFree = DeviceInfo.getInstance().getFreeHeapSize();
        long phyMem = DeviceInfo.getInstance().getPhysicalMemory();
        // The double quotient is scaled by 10,000 and rounded, then long division by 100 drops the
        // fraction: 96 MB of 256 MB gives 3,750, then 37. A zero heapmax makes the quotient
        // infinity or NaN, which Math.round maps to Long.MAX_VALUE or 0.
        long heap = Math.round((double) heapAllocated / heapmax * 10000) / 100;


        MetricReporter.report(MetricReporter.createMetric("performance.allocate_heap_size", heapAllocated, MetricUnit.MEMORY));
        MetricReporter.report(MetricReporter.createMetric("performance.max_heap_size", heapmax, MetricUnit.MEMORY));
        MetricReporter.report(MetricReporter.createMetric("performance.app_heap_size", heapUse, MetricUnit.MEMORY));
        MetricReporter.report(MetricReporter.createMetric("performance.total_heap_size", heapTotal, MetricUnit.MEMORY));
        MetricReporter.report(MetricReporter.createMetric("performance.free_heap_size", heapFree, MetricUnit.MEMORY));
        MetricReporter.report(MetricReporter.createMetric("performance.java_memory", heap, MetricUnit.PERCENT));

        // Unlike the six separate report calls above, the three fields below share one detail that
        // is sent with submit.
        MetricDetail metricDetail = MetricReporter.createDetail(
                "performance.memory");
        metricDetail.vFiled.add(new Field("physicalmemory", phyMem));

        long physicalMemorySize = DeviceInfo.getInstance().getPhysicalMemorySize();
        metricDetail.vFiled.add(new Field("physical_memory_value", physicalMemorySize));

        // Scaled down by 1024 before reporting; the other two fields go in unchanged.
        long virtualMemorySize = DeviceInfo.getInstance().getVirtualMemorySize() / 1024;
        metricDetail.vFiled.add(new Field("virtual_memory_value", virtualMemorySize));
        MTPApi.LOGGER.info("MemoryCollector", "physicalmemory: " + phyMem + " physical_memory_value:  "
            + physicalMemorySize + " virtual_memory_value: " + virtualMemorySize);
        MetricReporter.submit(metricDetail);

    }


}
