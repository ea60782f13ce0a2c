package com.dallevex.live.share.impl;

import provider.DecoderMessage;

/**
 * All behaviour comes from DecoderMessage; this class adds nothing.
 */
public class ShareFileProvider extends DecoderMessage {
}
