package cpucore;

/**
 * Times read for one CPU core: the current and the previous sample of its busy and idle time,
 * its frequency governor and how often it was updated.
 */
public class CpuCoreInfo {
    private double cpuTime;
    private double lastCpuTime;
    private double idleTime;
    private double lastIdleTime;
    private int updateCount;
    private String governor;

    public double getCpuTime() {
        return cpuTime;
    }

    public void setCpuTime(double cpuTime) {
        this.cpuTime = cpuTime;
    }

    public double getLastCpuTime() {
        return lastCpuTime;
    }

    public void setLastCpuTime(double lastCpuTime) {
        this.lastCpuTime = lastCpuTime;
    }

    public double getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(double idleTime) {
        this.idleTime = idleTime;
    }

    public double getLastIdleTime() {
        return lastIdleTime;
    }

    public void setLastIdleTime(double lastIdleTime) {
        this.lastIdleTime = lastIdleTime;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public String getGovernor() {
        return governor;
    }

    public void setGovernor(String governor) {
        this.governor = governor;
    }
}
