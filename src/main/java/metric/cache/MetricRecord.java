/*
 * Carries one stored metric row together with its parsed detail object. Identity rests on the uuid
 * and the content bytes alone, so records that differ only in row id, timestamps or send state are
 * equal. MetricCacheManager depends on this when it removes records from its buffer and its sent
 * list.
 */
package metric.cache;

import com.duowan.monitor.jce.MetricDetail;

import java.util.Arrays;

public class MetricRecord {
    public long id;             // database row id
    public byte[] content;      // serialized record
    public long createTime;
    public long lastSendTime;
    public int sendCount;
    public int successFlag;     // 1 = success; 0 = failed
    public String uuid;         // record key
    public MetricDetail detail;

    public byte[] getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getSuccessFlag() {
        return successFlag;
    }

    public int getSendCount() {
        return sendCount;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        MetricRecord record = (MetricRecord) o;

        // Compares content by value with Arrays.equals, since byte arrays otherwise compare by
        // reference.
        return uuid.equals(record.uuid) && Arrays.equals(content, record.content);

    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal records hash alike.
        int result = uuid.hashCode();
        result = 31 * result + Arrays.hashCode(content);
        return result;
    }

    public void setSuccessFlag(int successFlag) {
        this.successFlag = successFlag;
    }

    public void setLastSendTime(long lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    public void setDetail(MetricDetail detail) {
        this.detail = detail;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
