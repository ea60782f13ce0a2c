/*
 * Writes one fixed-size slice of a shared input stream to an output stream. Full blocks are
 * MAX_BLOCK_SIZE bytes, and the last block holds the remainder. Each instance reads from the
 * stream's current position, so blocks come out right only when taken in index order from the same
 * stream. After the last block both the input and the output are closed.
 */
package com.albezo.model;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BlockStream {

	private static final String LOG_TAG = "BlockStreamBody";

	/**
	 * 100 * 1024 = 102400 bytes per full block.
	 */
	public static final int MAX_BLOCK_SIZE = 100 * 1024;
	private int mSize = 0;
	private int mTotalBlock = 0;
	private int mIndex = 0;
	private int mTotalSize = 0;
	private InputStream mIns = null;

	public BlockStream(int total, int index, InputStream ins, int totalStreamSize) {
		mTotalBlock = total;
		mIndex = index;
		mTotalSize = totalStreamSize;
		mIns = ins;
		setBlockSize();
	}

	/**
	 * Example: a 250000-byte stream in 3 blocks gives 102400 for indexes 0 and 1, and 250000 - 2 *
	 * 102400 = 45200 for index 2.
	 */
	public void setBlockSize() {
		if (mIndex < mTotalBlock - 1) {
			mSize = MAX_BLOCK_SIZE;
		} else {
			mSize = mTotalSize - (mTotalBlock - 1) * MAX_BLOCK_SIZE;
		}
	}

	public int getBlockSize() {
		return mSize;
	}

	/**
	 * Copies in reads of at most 50 KB and stops early if the stream ends. An index outside
	 * 0..total-1 writes nothing, but still closes outs.
	 */
	public void getBlock(OutputStream outs) throws IOException {
		final int max_read_size = 50 * 1024;
		byte[] temp = new byte[max_read_size];
		int total_size = 0;
		int read_size = 0;
		int count = 0;
		if (mIndex < mTotalBlock - 1) {
			// progress is counted by bytes actually read
			while (total_size < MAX_BLOCK_SIZE) {
				count = mIns.read(temp, 0, Math.min(max_read_size, MAX_BLOCK_SIZE - total_size));
				if (count < 0) {
					break;
				}
				outs.write(temp, 0, count);
				total_size += count;
			}

		} else if (mIndex == mTotalBlock - 1) {
			while (total_size < mSize) {
				if ((mSize - total_size) > max_read_size) {
					read_size = max_read_size;
				} else {
					read_size = mSize - total_size;
				}
				count = mIns.read(temp, 0, read_size);
				if (count < 0) {
					break;
				}
				outs.write(temp, 0, count);
				total_size += count;
			}
			// Only the last block closes the input, so no block can be read from this stream after
			// it.
			mIns.close();

			Log.d(LOG_TAG, String.format("get block size= %d", total_size));

		}
		outs.close();

	}

}
