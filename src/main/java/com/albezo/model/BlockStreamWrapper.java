/*
 * Splits an input stream into numbered blocks for a multipart upload. It takes the total size
 * once, from available(), and derives the block count from it. getBlockStream hands each block to
 * a new BlockStream over the same stream. getUploadedStream converts a block index and in-block
 * offset into a byte count, and reset skips ahead to a block's start.
 */
package com.albezo.model;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BlockStreamWrapper {

	private static final String LOG_TAG = "BlockStreamWrapper";

	private int mBlockCount = 0;
	private int mStreamSize = 0;
	private InputStream mIns;
	private BlockStream mblockStream;

	public BlockStreamWrapper(InputStream mIns) {
		this.mIns = mIns;
		try {
			// The size is whatever available() reports; if it throws, the size stays 0 and the
			// block count is 0.
			mStreamSize = mIns.available();
		} catch (IOException e) {

			Log.d(LOG_TAG, "ins stream close");
		}
		// Rounds up: 250000 / 102400 = 2, and the remainder 45200 > 0 makes it 3.
		mBlockCount = mStreamSize / BlockStream.MAX_BLOCK_SIZE;
		if ((mStreamSize % BlockStream.MAX_BLOCK_SIZE) > 0) {
			mBlockCount++;
		}

	}

	public int getBlockCount() {

		return mBlockCount;
	}

	public int getStreamSize() {

		return mStreamSize;
	}

	/**
	 * Any failure, including an IOException from reading or closing, is rethrown as a
	 * RuntimeException.
	 */
	public void getBlockStream(int index, OutputStream outs) {
		try {
			mblockStream = new BlockStream(mBlockCount, index, mIns, mStreamSize);
			mblockStream.getBlock(outs);

		} catch (Exception e) {
			Log.d(LOG_TAG, "write block stream  faile");
			throw new RuntimeException(e);
		}
	}

	/**
	 * Example with 3 blocks: index 0 gives 102400, and index 2 with 45200 done gives 204800 +
	 * 45200 = 250000. An index past the last block gives 0.
	 */
	public int getUploadedStream(int mCurrentBlockIndex, int mCurrentBlockUploadedSize) {
		int uploadedStream = 0;

		if (mCurrentBlockIndex < (mBlockCount - 1)) {
			uploadedStream = (mCurrentBlockIndex + 1) * BlockStream.MAX_BLOCK_SIZE;
		} else if (mCurrentBlockIndex == mBlockCount - 1) {
			uploadedStream = mCurrentBlockIndex * BlockStream.MAX_BLOCK_SIZE + mCurrentBlockUploadedSize;
		}

		return uploadedStream;
	}

	/**
	 * Skips index full blocks on the given stream, for example index 2 skips 204800 bytes, so
	 * reading can resume at that block.
	 */
	public void reset(InputStream ins, int index) {
		long skipLength = index * BlockStream.MAX_BLOCK_SIZE;
		try {
			ins.skip(skipLength);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
