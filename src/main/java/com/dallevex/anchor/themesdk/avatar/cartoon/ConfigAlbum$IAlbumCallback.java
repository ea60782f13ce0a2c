/*
 * A marker interface that declares no methods.
 */
package com.dallevex.anchor.themesdk.avatar.cartoon;

public interface ConfigAlbum$IAlbumCallback {


}
