/*
 * Static helpers used around recording: choosing where video files go, formatting byte counts,
 * hashing streams, launching shell commands, fitting video sizes to limits, looking up XML
 * resources and saving bitmaps. The methods stand alone except that createVideoFilePath builds on
 * getMoviesDirectory, computeMd5 on toHexString and computeVideoSize on gcd. Most failures are
 * logged and reported through the return value rather than thrown.
 */
package com.duowan.asc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Environment;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Utils {
    /**
     * Prefers the app's external Movies directory; getExternalFilesDir returns null when external
     * storage is unavailable, and then a private internal directory named Movies is used.
     */
    public static String getMoviesDirectory(Context context) {
        File movieDir;
        movieDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (movieDir == null) {
            movieDir = context.getDir("Movies", Context.MODE_PRIVATE);
        }
        return movieDir.getAbsolutePath();
    }

    /**
     * The file name is the current local time to the second plus .mp4, so two calls within the
     * same second return the same path.
     */
    public static String createVideoFilePath(Context context) {
        String DATE_FORMAT = "yyyyMMddHHmmss";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        String timestamp = sdf.format(new Date());
        return getMoviesDirectory(context) + "/" + timestamp + ".mp4";
    }

    /**
     * Each step divides by 1024, and the first unit whose value is below 1 at the next step wins,
     * rounded half-up to two decimals. For example, 500 gives "500 Byte(s)", and 1536 gives 1.5,
     * which prints as "1.50 KB". Negative sizes take the byte branch.
     */
    public static String formatSize(long size) {
        String formatSize = null;
        double fileSize = (double) size / 1024;
        if (fileSize < 1) {
            formatSize = size + " Byte(s)";
        } else if ((fileSize / 1024) < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(fileSize));
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            formatSize = bigDecimal.toPlainString() + " KB";
        } else if (((fileSize / 1024) / 1024) < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(fileSize / 1024));
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            formatSize = bigDecimal.toPlainString() + " MB";
        } else if ((((fileSize / 1024) / 1024) / 1024) < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString((fileSize / 1024) / 1024));
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            formatSize = bigDecimal.toPlainString() + " GB";
        } else {
            BigDecimal bigDecimal = new BigDecimal(((fileSize / 1024) / 1024) / 1024);
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            formatSize = bigDecimal.toPlainString() + " TB";
        }
        return formatSize;
    }

    /**
     * Writes two uppercase hex digits per byte, high nibble first. Masking before the unsigned
     * shift keeps negative bytes in 0..15, so (byte) -85 becomes "AB". The output is twice the
     * input length.
     */
    public static String toHexString(byte[] bytes) {
        char hex[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F' };

        StringBuilder str = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            str.append(hex[(bytes[i] & 0xF0) >>> 4]);
            str.append(hex[bytes[i] & 0x0F]);
        }

        return str.toString();
    }

    /**
     * Reads 1 KB chunks until read returns 0 or -1, then returns the digest as uppercase hex. Any
     * failure is logged and the method returns an empty string. The caller keeps ownership of the
     * stream and closes it.
     */
    public static String computeMd5(InputStream in) {
        String value = "";
        try {
            byte[] data = new byte[1024];
            int bytesRead;
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            while ((bytesRead = in.read(data)) > 0) {
                md5.update(data, 0, bytesRead);
            }
            value = toHexString(md5.digest());
        } catch (Exception e) {
            Log.e("Floating Window Utils", "Failed to calculate md5 of file: " + in.toString());
        }
        return value;
    }

    /**
     * Launches chmod as its own process without waiting for it, so true only means the process
     * started, not that the mode changed.
     */
    public static boolean chmodFile(String file, String perm) {
        try {
            String command = "chmod " + perm + " " + file;
            Runtime.getRuntime().exec(command);
            return true;
        } catch (IOException e) {
            Log.e("Floating Window Utils", "Failed to chmod file: " + file);
            return false;
        }
    }

    /**
     * Writes the command with a trailing " &" so the shell runs it in the background, then exit.
     * True means the lines were written, not that root was granted or that the command succeeded.
     */
    public static boolean executeAsRoot(String command) {
        DataOutputStream dos = null;
        try {
            Process process = Runtime.getRuntime().exec("su");
            dos = new DataOutputStream(process.getOutputStream());
            dos.writeBytes(command + " & \n");
            dos.writeBytes("exit\n");
            dos.flush();
            return true;
        } catch (Exception e) {
            Log.e("Floating Window Utils", "Failed to start process, exception: " + e.getMessage());
            return false;
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (Exception e) {
                    Log.e("Floating Window Utils", "Failed to close stream");
                }
            }
        }
    }

    /**
     * Euclid's algorithm, with the remainder taken as larger - quotient * smaller. For example,
     * 1920 and 1080 give 840, then 240, then 120, then 0, so the result is 120. gcd(x, 0) is x,
     * and gcd(0, 0) is 0.
     */
    public static int gcd(int w, int h) {
        int larger = w > h ? w : h;
        int smaller = w <= h ? w : h;
        int reminder;
        while (smaller != 0) {
            int quotient = larger / smaller;
            reminder = larger - quotient * smaller;
            larger = smaller;
            smaller = reminder;
        }
        return larger;
    }

    /**
     * Returns a video size no larger than the input, by either plain clamping or snapping the
     * aspect ratio. Here larger holds the shorter side and smaller the longer one, both reduced by
     * their gcd. If both sides are 0, gcd is 0 and the division throws ArithmeticException.
     */
    public static Point computeVideoSize(int w, int h, int maxWidth, int maxHeight) {
        int larger = w > h ? h : w;
        int smaller = w > h ? w : h;
        int gcd = gcd(larger, smaller);
        larger = larger / gcd;
        smaller = smaller / gcd;
        if (larger == 9 && smaller == 16) {
            return new Point((maxWidth > w) ? w : maxWidth, (maxHeight > h) ? h : maxHeight);
        } else if ((larger * 16) < (smaller * 9)) {
            return new Point((maxWidth > w) ? w : maxWidth, (maxHeight > h) ? h : maxHeight);
        } else {
            // Snap the aspect ratio (in hundredths) to the nearest multiple of 5
            float ratio = (float) smaller / (float) larger;
            int mod = (int) (ratio * 100 + 0.5f) % 10;
            int fixedSmaller = mod;
            if (fixedSmaller >= 0 && fixedSmaller <= 2) {
                fixedSmaller = 0;
            } else if (fixedSmaller >= 3 && fixedSmaller <= 7) {
                fixedSmaller = 5;
            } else {
                fixedSmaller = 10;
            }
            // For 1440x1080 the ratio is 1.333, giving 133. The last digit 3 snaps to 5, so the
            // value is 135, and gcd(100, 135) = 5 yields 20:27. Digits 8 and 9 carry up, so 178
            // becomes 180.
            fixedSmaller += ((int) (ratio * 100 + 0.5f) / 10) * 10;
            gcd = gcd(100, fixedSmaller);
            larger = 100 / gcd;
            smaller = fixedSmaller / gcd;
            if (larger == 9 && smaller == 16) {
                return new Point((maxWidth > w) ? w : maxWidth, (maxHeight > h) ? h : maxHeight);
            } else if ((larger * 16) < (smaller * 9)) {
                return new Point((maxWidth > w) ? w : maxWidth, (maxHeight > h) ? h : maxHeight);
            }
            // unit scales the snapped ratio so its short term fits the smaller limit. With limits
            // 1280x720 and 20:27, unit is 36, giving 720 and 972.
            int unit = (maxWidth > maxHeight ? maxHeight : maxWidth) / larger;
            larger = unit * larger;
            smaller = unit * smaller;
            // Results are built landscape-first; for portrait input the two values are swapped so
            // the width gets the short side.
            if (w <= h) {
                mod = smaller;
                smaller = larger;
                larger = mod;
            }
            // Each side is capped at the input, so nothing is upscaled: 1440x1080 with 1280x720
            // limits yields 972x720.
            w = smaller > w ? w : smaller;
            h = larger > h ? h : larger;
            return new Point(w, h);
        }
    }

    /**
     * getIdentifier returns 0 when the app package has no xml resource with that name.
     */
    public static int getXmlResId(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "xml", context.getPackageName());
    }

    /**
     * Creates the directory if needed and compresses at quality 85, which lossless formats such as
     * PNG ignore. Returns true only after the stream is flushed and closed. A path that cannot be
     * opened returns false through FileNotFoundException.
     */
    public static boolean saveBitmap(Bitmap bmp, File dir, String fileName, Bitmap.CompressFormat format) {
        if (!dir.exists()) {
            dir.mkdirs();
        }

        int quality = 85;
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bmp.compress(format, quality, out);
            out.flush();
            out.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            try {
                out.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        return false;
    }
}
