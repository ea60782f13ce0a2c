/*
 * Reads and writes GPS and date-time EXIF tags on image files through Android's ExifInterface. One
 * method copies the GPS and date-time tags from a source image to a target image. Another stamps
 * given coordinates, altitude and a capture time, turning decimal degrees into
 * degree/minute/second rationals and taking the GPS date and time from the current clock in UTC. A
 * third formats the tags into a readable string. Each write sets tags in memory and relies on
 * saveAttributes to persist them, and errors are printed and swallowed, so callers get no failure
 * signal.
 */
package com.melsatra.insta360.arutils.utils;

import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ExifTools {

    /**
     * 从另外一个文件拷贝 gps 信息到新文件
     */
    public static void copyExifFromOtherFile(String fromPath, String desPath) {
        // Any Throwable, such as a bad path or an unsupported format, is printed and ignored; if
        // it happens before saveAttributes, the target file is not changed.
        try {
            ExifInterface exif = new ExifInterface(fromPath);
            String strLatitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String strLatitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String strLongitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String strLongitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            String strAltitude = exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE);
            String strAltitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF);
            String strGpsDate = exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP);
            String strGpsTime = exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP);
            String strDatetime = exif.getAttribute(ExifInterface.TAG_DATETIME);
            ExifInterface desExif = new ExifInterface(desPath);
            // Only non-empty tags are copied, so a tag already on the target survives when the
            // source lacks it; the general DATETIME tag travels with the GPS tags.
            if (!TextUtils.isEmpty(strLatitude)) desExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, strLatitude);
            if (!TextUtils.isEmpty(strLatitudeRef)) desExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, strLatitudeRef);
            if (!TextUtils.isEmpty(strLongitude)) desExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, strLongitude);
            if (!TextUtils.isEmpty(strLongitudeRef)) desExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, strLongitudeRef);
            if (!TextUtils.isEmpty(strAltitude)) desExif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, strAltitude);
            if (!TextUtils.isEmpty(strAltitudeRef)) desExif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, strAltitudeRef);
            if (!TextUtils.isEmpty(strGpsDate)) desExif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, strGpsDate);
            if (!TextUtils.isEmpty(strGpsTime)) desExif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, strGpsTime);
            if (!TextUtils.isEmpty(strDatetime)) desExif.setAttribute(ExifInterface.TAG_DATETIME, strDatetime);
            // Nothing reaches the target file until this call writes the collected tags.
            desExif.saveAttributes();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes GPS tags only when the file has no latitude yet, so existing GPS data is kept, but
     * always overwrites DATETIME with timeStamp, which is milliseconds since the epoch as Date
     * expects.
     */
    public static void saveExifInfoToFile(String filePath, double latitude, double longitude, double altitude, long timeStamp) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            String strLatitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            if (TextUtils.isEmpty(strLatitude)) {
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toExifCoordinate(latitude));
                // The hemisphere goes into the REF tag because toExifCoordinate drops the sign; a
                // value of exactly 0 falls to S, and likewise to W for longitude below.
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude > 0 ? "N" : "S");

                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toExifCoordinate(longitude));
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude > 0 ? "E" : "W");

                // Altitude is stored as an unsigned rational in thousandths, so 12.3456 m rounds
                // to 12346/1000; the REF tag is 0 above zero and 1 otherwise.
                exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, Math.round(Math.abs(altitude) * 1000) + "/1000");
                exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, altitude > 0 ? "0" : "1");

                // The GPS stamp is the moment of this call in UTC, not timeStamp.
                exif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, currentDate());
                exif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, currentTime());
            }
            // DATETIME is formatted in the device's default time zone, unlike the UTC GPS stamp.
            exif.setAttribute(ExifInterface.TAG_DATETIME, formatDateTime(timeStamp));
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only overwrites DATETIME and leaves any GPS tags as they are.
     */
    public static void saveExifInfoToFile(String filePath, long timeStamp) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            exif.setAttribute(ExifInterface.TAG_DATETIME, formatDateTime(timeStamp));
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one labelled line per tag; a missing tag prints as null, and a file that can't be
     * opened gives an empty string.
     */
    public static String getExifInfoFromFile(String filePath) {
        StringBuilder result = new StringBuilder();
        try {
            ExifInterface exif = new ExifInterface(filePath);
            String strLatitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String strLatitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String strLongitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String strLongitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            String strAltitude = exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE);
            String strAltitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF);
            String strGpsDate = exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP);
            String strGpsTime = exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP);

            String strDatetime = exif.getAttribute(ExifInterface.TAG_DATETIME);

            result.append("strLatitude :" + strLatitude + "  \n");
            result.append("strLatitudeRef :" + strLatitudeRef + "  \n");
            result.append("strLongitude :" + strLongitude + "  \n");
            result.append("strLongitudeRef :" + strLongitudeRef + "  \n");
            result.append("strAltitude :" + strAltitude + "  \n");
            result.append("strAltitudeRef :" + strAltitudeRef + "  \n");
            result.append("strGpsDate :" + strGpsDate + "  \n");
            result.append("strGpsTime :" + strGpsTime + "  \n");

            result.append("strDateTime :" + strDatetime + "  ");

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Colon-separated date and time is the layout EXIF datetime tags use; the default time zone
     * applies.
     */
    private static String formatDateTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Today's date in UTC, paired with currentTime for the GPS stamp.
     */
    private static String currentDate() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static String currentTime() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * Builds three whole-number rationals from the absolute value: 31.2345 gives 31/1,14/1,4/1,
     * and -31.2345 gives the same because the sign is left to the REF tag; fractions of a second
     * are truncated.
     */
    private static String toExifCoordinate(double coordinate) {
        return degree(coordinate) + "/1," + minute(coordinate) + "/1," + second(coordinate) + "/1";
    }

    private static String degree(double coordinate) {
        // the sign is carried by the *_REF attribute
        return String.valueOf(Math.abs((int) coordinate));
    }

    private static String minute(double coordinate) {
        // coordinate % 1 keeps the sign of coordinate, so a negative minute is flipped here;
        // 0.2345 * 60 = 14.07 truncates to 14.
        int minute = (int) ((coordinate % 1) * 60);
        return String.valueOf(minute < 0 ? minute * (-1) : minute);
    }

    private static String second(double coordinate) {
        // Reuses the fractional minute: 14.07 % 1 = 0.07, times 60 is 4.2, truncated to 4.
        double p_organizeScale = (coordinate % 1) * 60;
        int second = (int) ((p_organizeScale % 1) * 60);
        return String.valueOf(second < 0 ? second * (-1) : second);
    }
}
