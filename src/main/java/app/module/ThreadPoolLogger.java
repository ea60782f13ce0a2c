/*
 * Declares a LogUtil.Logger implementation with no members of its own.
 */
package app.module;

import com.duowan.ark.thread.pool.LogUtil;

public final class ThreadPoolLogger implements LogUtil.Logger {

}
