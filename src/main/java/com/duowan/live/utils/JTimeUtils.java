package com.duowan.live.utils;

import android.content.Context;

import com.duowan.live.R;

import java.util.Calendar;

public class JTimeUtils {
      public static long getCurrentTime(){
    	  return System.currentTimeMillis();
      }
      
      /**
    	 * Formats a duration given in milliseconds with the given format.
    	 * The format receives the total hours, the minutes (0-59) and the
    	 * seconds (0-59) as its three arguments.
    	 * 
    	 * @param timeDelta
    	 *        The duration in milliseconds
    	 * @param format
    	 *        The format string
    	 * @return The formatted duration
    	 */
    	public static String formatDuration(long timeDelta, String format) {
    		// For example, 3725000 ms gives 1 hour, 2 minutes and 5 seconds, so "01:02:05". Hours
    		// are not capped, and negative input gives negative fields.
    		timeDelta /= 1000;
    		int seconds = (int) (timeDelta % 60);
    		timeDelta /= 60;
    		int minutes = (int) (timeDelta % 60);
    		timeDelta /= 60;
    		int hours = (int) timeDelta;
    		return String.format(format, hours, minutes, seconds);
    	}
      
      /**
    	 * Formats a duration given in milliseconds with the given format.
    	 * The format receives the minutes (0-59) and the seconds (0-59) as
    	 * its two arguments.
    	 * 
    	 * @param timeDelta
    	 *        The duration in milliseconds
    	 * @param format
    	 *        The format string
    	 * @return The formatted duration
    	 */
    	public static String formatShortDuration(long timeDelta, String format) {
    		// Hours are dropped: 3725000 ms gives "02:05", not "62:05".
    		timeDelta /= 1000;
    		int seconds = (int) (timeDelta % 60);
    		timeDelta /= 60;
    		int minutes = (int) (timeDelta % 60);
    		return String.format(format, minutes, seconds);
    	}

    	public static String formatMinutesSeconds(long durationMs) {
    		return formatShortDuration(durationMs, "%1$02d:%2$02d");
    	}
    	public static String formatHoursMinutesSeconds(long durationMs) {
    		return formatDuration(durationMs, "%1$02d:%2$02d:%3$02d");
    	}

      /**
       * Compares calendar fields, not elapsed time, and shows only the largest field that differs.
       * For example, Dec 31 to Jan 1 reads as one year, and 23:59 to 00:01 the next day reads as
       * one day.
       */
      public static String formatRelativeTime(Context context, long sourceTimeMills) {
          String timeFormat = "";
          // 计算源时间与当前时间的日历差
          long interval = System.currentTimeMillis() - sourceTimeMills;
          // 计算秒数差
          interval = interval / 1000;
          // Integer division truncates toward zero, so any gap under 1000 ms either way counts as
          // now.
          if (interval == 0) {
              timeFormat = context.getString(R.string.jtu_now);
          } else {
              Calendar calNow = Calendar.getInstance();
              Calendar calSource = Calendar.getInstance();
              calSource.setTimeInMillis(sourceTimeMills);
              // 源时间小于当前时间
              final String format;
              if (calSource.before(calNow)) {
                  format = context.getString(R.string.jtu_before_time);
              } else {
                  // 源时间大于等于当前时间
                  format = context.getString(R.string.jtu_after_time);
                  // 互换日历
                  final Calendar calTemp = calNow;
                  calNow = calSource;
                  calSource = calTemp;
              }
              // After the swap, calNow is the later calendar. Every field above the differing one
              // is equal, so the difference shown is positive.
              final String date;
              if (calNow.get(Calendar.YEAR) != calSource.get(Calendar.YEAR)) {
                  // 计算出相差年数
                  date = String.format(context.getString(R.string.jtu_year_number),
                          calNow.get(Calendar.YEAR) - calSource.get(Calendar.YEAR));
              } else if (calNow.get(Calendar.MONTH) != calSource.get(Calendar.MONTH)) {
                  // 计算出相差月数
                  date = String.format(context.getString(R.string.jtu_mouth_number),
                          calNow.get(Calendar.MONTH) - calSource.get(Calendar.MONTH));
              } else if (calNow.get(Calendar.DAY_OF_MONTH) != calSource.get(Calendar.DAY_OF_MONTH)) {
                  // 计算出相差日数
                  date = String.format(context.getString(R.string.jtu_day_number),
                          calNow.get(Calendar.DAY_OF_MONTH) - calSource.get(Calendar.DAY_OF_MONTH));
              } else if (calNow.get(Calendar.HOUR_OF_DAY) != calSource.get(Calendar.HOUR_OF_DAY)) {
                  // 计算出相差时数
                  date = String.format(context.getString(R.string.jtu_hour_number),
                          calNow.get(Calendar.HOUR_OF_DAY) - calSource.get(Calendar.HOUR_OF_DAY));
              } else if (calNow.get(Calendar.MINUTE) != calSource.get(Calendar.MINUTE)) {
                  // 计算出相差分数
                  date = String.format(context.getString(R.string.jtu_minute_number),
                          calNow.get(Calendar.MINUTE) - calSource.get(Calendar.MINUTE));
              } else {
                  // 计算出相差秒数
                  date = String.format(context.getString(R.string.jtu_second_number),
                          calNow.get(Calendar.SECOND) - calSource.get(Calendar.SECOND));
              }
              // The before or after pattern takes the date text as its only argument.
              timeFormat = String.format(format, date);
          }
          return timeFormat;
      }

}
