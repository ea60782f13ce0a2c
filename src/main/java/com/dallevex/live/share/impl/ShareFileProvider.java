package com.dallevex.live.share.impl;

import androidx.core.content.FileProvider;

/**
 * All behaviour comes from FileProvider; this class adds nothing.
 */
public class ShareFileProvider extends FileProvider {
}
