package com.dallevex.gallery.base.permissions.api;

/**
 * The host's permission checker that the gallery is handed at start.
 */
public interface IPermission {
}
