/*
 * Adapts a single PermissionContext to the Options interface by handing it to each kind of option
 * object. Every getter builds a new object on each call, so callers get fresh instances that all
 * share the same context.
 */
package app.permission9;

import com.dallevex.permissions.option.Options;

import app.permission6.PermissionContext;
import permissionoption.DialogOptions;
import permissionoption.InstallOptions;
import permissionoption.OverlayPermissionOptions;
import permissionoption.PermissionRequestOptions;
import permissionoption.SettingsOptions;

public class PermissionOptions implements Options {

  /**
   * Fixed at construction. It may be an activity, fragment or application context, depending on
   * which factory in PermissionHelper2 built it.
   */
  public final PermissionContext permissionContext;

  public PermissionOptions(PermissionContext context) {
    this.permissionContext = context;
  }

  @Override
  public DialogOptions getDialogOptions() {
    return new DialogOptions(permissionContext);
  }

  @Override
  public SettingsOptions getSettingsOptions() {
    return new SettingsOptions(permissionContext);
  }

  @Override
  public PermissionRequestOptions getPermissionOptions() {
    return new PermissionRequestOptions(permissionContext);
  }

  @Override
  public OverlayPermissionOptions getOverlayPermission() {
    return new OverlayPermissionOptions(permissionContext);
  }

  @Override
  public InstallOptions builder() {
    return new InstallOptions(permissionContext);
  }
}
