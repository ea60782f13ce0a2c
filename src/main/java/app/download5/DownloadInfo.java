/*
 * Holds one download record as a mutable bean: the source URL, the local file path, the byte
 * counts, the start and end times and a state code. The fields are public and are also reached
 * through getters and setters, so both routes change the same value. Nothing checks that
 * downloadedBytes stays within totalBytes or that either count is non-negative.
 */
package app.download5;

public class DownloadInfo {
    public String url;                 //下载的url。
    public String filePath;              //文件下载到本地的路径
    public long totalBytes;                //总字节数
    public long downloadedBytes;           //已经下载的字节数
    public long startTime;
    public long endTime;
    public int state;                      //下载状态

    public String getUrl() {
        return url;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public int getState() {
        return state;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Leaves the strings null and all numbers, state included, at 0, so the record can be filled
     * in field by field.
     */
    public DownloadInfo() {
    }

    /**
     * State comes first, then the other fields in the order they are declared. The four long
     * parameters sit next to each other, so swapping two of them still compiles.
     */
    public DownloadInfo(int state, String url, String filePath, long totalBytes, long downloadedBytes, long startTime, long endTime) {
        this.state = state;
        this.url = url;
        this.filePath = filePath;
        this.totalBytes = totalBytes;
        this.downloadedBytes = downloadedBytes;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
