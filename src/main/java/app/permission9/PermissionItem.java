/*
 * Immutable pair of a permission name and whether it is enabled.
 */
package app.permission9;

public final class PermissionItem {
    public final String name;
    public final boolean enabled;

    public PermissionItem(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
