/*
 * Holds one extension entry: its uuid, name, version type, status, icon, install flag and version
 * id. Equality and hashing rest only on extUuid, so two items with the same uuid match even when
 * their other fields differ.
 */
package com.dallevex.live.talnoto.data;

public class ExtItem {
    public String extUuid;
    public String extName;
    public int extVersionType;
    public int extStatus;

    public String extIcon;
    public boolean hadInstall;
    public long extVersionId;

    public ExtItem(String extUuid, String extName, int extVersionType, int extStatus, String extIcon, boolean hadInstall, long extVersionId) {
        this.extUuid = extUuid;
        this.extName = extName;
        this.extVersionType = extVersionType;
        this.extStatus = extStatus;
        this.extIcon = extIcon;
        this.hadInstall = hadInstall;
        this.extVersionId = extVersionId;
    }

    @Override
    public boolean equals(Object object) {
        // Equality ignores every field but extUuid, which keeps it consistent with hashCode.
        if (object instanceof ExtItem) {
            return ((ExtItem) object).extUuid.equals(this.extUuid);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // A null uuid hashes to 0.
        return extUuid == null ? 0 : extUuid.hashCode();
    }

    @Override
    public String toString() {
        return "ExtItem{" +
                "extUuid='" + extUuid + '\'' +
                ", extName='" + extName + '\'' +
                ", extVersionType=" + extVersionType +
                ", extStatus=" + extStatus +
                ", extIcon='" + extIcon + '\'' +
                ", hadInstall=" + hadInstall +
                ", extVersionId=" + extVersionId +
                '}';
    }
}
