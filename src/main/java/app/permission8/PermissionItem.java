/*
 * Row data for the permission list; all three fields are resource ids, one drawable and two
 * strings.
 */
package app.permission8;

public class PermissionItem {
    public int iconRes;
    public int title;
    public int detail;

    public PermissionItem(int iconRes, int title, int detail) {
        this.iconRes = iconRes;
        this.title = title;
        this.detail = detail;
    }
}
