/*
 * Stores a JSON record of per-file settings and metadata as a trailer at the end of a media file,
 * and caches the parsed record per path in a process-wide singleton. The trailer is the UTF-8
 * JSON, then a 4-byte length, 4 version bytes and a fixed 32-character marker; getDataLength finds
 * the marker at the end of the file and getDataPosition turns the length into the trailer's start
 * offset. getData loads through readExtraString and Gson, or builds a default record when the file
 * has none. Callers edit the returned Data or replace it with updateData, then save serializes the
 * cached record and writeExtraData overwrites the old trailer or appends a new one.
 */
package com.melsatra.insta360.arutils.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.melsatra.insta360.arutils.metadata.ARMetadataRetriever;
import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.SourceFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;

public class ExtraDataOperator {

    /**
     * volatile so the double-checked locking in getInstace publishes a fully built instance.
     */
    private static volatile ExtraDataOperator instance;
    private HashMap<String, Data> cache;
    private static Gson gson = new Gson();
    /**
     * Written after the length field; on read the stored version bytes are only logged, never
     * compared.
     */
    private static final byte[] versionBytes = {0x02, 0x00, 0x00, 0x00};

    public static ExtraDataOperator getInstace() {
        if (instance == null) {
            synchronized (ExtraDataOperator.class) {
                if (instance == null) {
                    instance = new ExtraDataOperator();
                }
            }
        }
        return instance;
    }

    private ExtraDataOperator() {
        cache = new HashMap<>();
    }

    /**
     * A null result is not remembered: while loadData returns null for a path, each call reads the
     * file again. The cached object itself is returned, so the caller's edits are what save later
     * writes.
     */
    public Data getData(String path) {
        if (cache.get(path) == null) {
            cache.put(path, loadData(path));
        }
        return cache.get(path);
    }

    /**
     * Drops the cached record and rereads the file, discarding unsaved edits.
     */
    public void updateData(String path) {
        cache.remove(path);
        cache.put(path, loadData(path));
    }

    /**
     * Replaces the cached record without touching the file; save persists it.
     */
    public void updateData(String path, Data data) {
        cache.remove(path);
        cache.put(path, data);
    }

    private static String toFilePath(String path) {
        return path.startsWith("file://") ? Uri.parse(path).getPath() : path;
    }

    private Data loadData(final String path) {

        Data data = null;

        // Any other scheme or a relative path yields null without touching the disk.
        if (!path.startsWith("/") && !path.startsWith("file://")) {
            return null;
        }

        // Null when the file can't be opened or has no valid trailer.
        String string = readExtraString(path);
        Insta360Log.i("extra", "result:" + string);

        if (string != null) {
            try {
                // Parse failures are logged and leave data null, so a corrupt trailer falls
                // through to the default record below.
                data = gson.fromJson(string, new TypeToken<Data>() {
                }.getType());
            } catch (Exception e) {
                Insta360Log.e("extra", "json error:" + path);
                e.printStackTrace();
            }
        }

        // A file with no readable trailer gets a default record: empty extra data, Euler, GPS,
        // gyro and orientation objects, plus an offset read from the file's own metadata for its
        // source type. A missing file matches neither branch and null is returned.
        if (data == null && new File(toFilePath(path)).exists()) {
            data = new Data();
            Data.ExtraData extraData = new Data.ExtraData();
            extraData.setEuler(new Data.ExtraData.Euler());
            data.setExtraData(extraData);
            Data.Info info = new Data.Info();
            info.setGps(new Data.Info.Gps());
            info.setGyro(new Data.Info.Gyro());
            info.setOrientation(new Data.Info.Orientation());

            ISource source = SourceFactory.create(path);
            info.setOffset(ARMetadataRetriever.getInstance().getOffset(path, source.getType()));

            data.setInfo(info);
        } else if (data != null) {
            // Parsed records get extraData and euler filled in so callers can dereference them;
            // info is kept as parsed and may be null.
            if (data.getExtraData() == null) {
                data.setExtraData(new Data.ExtraData());
            }

            if (data.getExtraData().getEuler() == null) {
                data.getExtraData().setEuler(new Data.ExtraData.Euler());
            }
        }

        return data;
    }

    /**
     * Serializes the record held by getData, so in-memory edits are what get saved; a null record
     * writes nothing.
     */
    public void save(final String path) {
        Data data = getData(path);
        if (data != null) {
            String string = gson.toJson(data);
            byte[] jsonBytes = string.getBytes(Charset.forName("UTF-8"));
            Insta360Log.i("extra", "write size: " + jsonBytes.length);
            // Decoding the UTF-8 bytes as ISO-8859-1 maps each byte to one char, so
            // string.length() equals the byte count, and RandomAccessFile.writeBytes, which writes
            // each char's low byte, puts the exact UTF-8 bytes on disk.
            string = new String(jsonBytes, Charset.forName("ISO-8859-1"));
            // After the JSON come the length, the version bytes and the marker; getDataLength
            // reads them back from the end of the file in reverse order.
            string += ByteUtils.bytesToString(ByteUtils.intToBytes(jsonBytes.length));
            string += ByteUtils.bytesToString(versionBytes);
            string += "8db42d694ccc418790edff439fe026bf";
            writeExtraData(path, string);
        }
    }

    /**
     * With a known JSON length the trailer starts length + 40 bytes before the end (4 length, 4
     * version, 32 marker), so a 1000-byte file with length 100 starts at 860. A length of 0 or
     * less means no trailer, so the position is the end of file, where a new trailer is appended.
     */
    public long getDataPosition(long fileLength, int length) {
        return length > 0 ? fileLength - length - 4 - 4 - 32 : fileLength;
    }

    /**
     * Validates the trailer from the end of the file and returns the stored JSON length. It throws
     * when the file is 32 bytes or shorter, when the last 32 bytes are not the marker, or when the
     * length bytes come back null.
     */
    public int getDataLength(RandomAccessFile raf) throws Exception {
        try {
            long fileLength = raf.length();
            if (fileLength <= 32) {
                throw new Exception("The file is not exist!!");
            }
            String uuid = ByteUtils.readString(raf, fileLength - 32, 32);
            if (TextUtils.isEmpty(uuid) || !uuid.equals("8db42d694ccc418790edff439fe026bf")) {
                throw new Exception("the file don't have extra data !!");
            }

            Insta360Log.i("extra", "===============================");
            Insta360Log.i("extra", "uuid:" + uuid);

            // The version bytes are read only for the log.
            byte[] bv = ByteUtils.readBytes(raf, fileLength - 32 - 4, 4);

            Insta360Log.i("extra", "===============================");
            Insta360Log.i("extra", "iver:" + ByteUtils.bytesToInt(bv) + " VER:" + ByteUtils.bytesToInt(versionBytes));

            // The 4 bytes just before the version hold the JSON length.
            byte[] bs = ByteUtils.readBytes(raf, fileLength - 32 - 4 - 4, 4);

            if (bs == null) {
                throw new Exception("string size is empty or null!!");
            }

            int slen = ByteUtils.bytesToInt(bs);

            Insta360Log.i("extra", "===============================");
            Insta360Log.i("extra", "size:" + slen);

            return slen;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Synchronized on the singleton, as readExtraString is, so a read and a write through this
     * object don't interleave.
     */
    private synchronized void writeExtraData(final String path, String string) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(toFilePath(path), "rw");
            long len = raf.length();
            int elen = -1;
            // A missing or invalid trailer leaves elen at -1, which makes getDataPosition return
            // the file end, so the record is appended.
            try {
                elen = getDataLength(raf);
            } catch (Exception e) {
            }
            long start = getDataPosition(len, elen);
            // RandomAccessFile never shrinks the file, so a shorter new trailer is padded with
            // leading spaces to end exactly at the old end of file, keeping the marker last.
            // Example: an old 100-byte JSON (140-byte block) replaced by an 80-byte JSON (120
            // chars) gets 20 spaces, and the reader still locates the new JSON from its length,
            // after the padding. A longer trailer runs past the old end and grows the file.
            if (string.length() < len - start) {
                StringBuilder sb = new StringBuilder();
                long step = (len - start - string.length());
                while (step-- > 0) {
                    sb.append(" ");
                }
                string = sb.toString() + string;
            }
            raf.seek(start);
            raf.writeBytes(string);
            raf.close();
        } catch (Exception e) {
            // Errors are only logged; callers of save get no failure signal.
            Insta360Log.e("extra", path + " error:" + e.getMessage());
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null on any error, including a file without a trailer because the exception from
     * getDataLength is caught here; a stored length of 0 also returns null.
     */
    private synchronized String readExtraString(final String path) {
        RandomAccessFile raf = null;
        String string = null;
        try {
            raf = new RandomAccessFile(toFilePath(path), "r");
            long len = raf.length();
            int elen = getDataLength(raf);
            if (elen > 0) {
                long start = getDataPosition(len, elen);
                string = ByteUtils.readString(raf, start, elen);
                Insta360Log.i("extra", "===============================");
                Insta360Log.i("extra", "data:" + string);
            }
        } catch (Exception e) {
            Insta360Log.e("extra", path + " error:" + e.getMessage());
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return string;
    }

    /**
     * Root of the JSON trailer; Gson maps fields by name, so renaming a field changes the stored
     * format and older trailers lose that value.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = -3996687259187252242L;

        ExtraData extraData;
        Info info;
        int version;

        /**
         * Builds a key from filter, befilter, Euler yaw/pitch/roll, both enable flags, offset and
         * gyro gx/gy/gz, then passes it through Md5FileNameGenerator; null parts are appended as
         * "null". A default ExtraData yields
         * filter_null_befilter_null_euler_[0.0,0.0,0.0]_eulerEnabled_true_gyroEnabled_true.
         * rmPurple, the Euler w/x/y/z values, GPS and orientation are not in the key, so changing
         * only those keeps the same id.
         */
        public String getStringId() {
            StringBuilder sb = new StringBuilder();
            if (extraData != null) {
                sb.append("filter_")
                        .append(extraData.getFilter())
                        .append("_befilter_")
                        .append(extraData.getBefilter());
                if (extraData.getEuler() != null) {
                    sb.append("_euler_")
                            .append(extraData.getEuler().getStringId());
                }
                sb.append("_eulerEnabled_")
                        .append(extraData.isEulerEnabled());

                sb.append("_gyroEnabled_")
                        .append(extraData.isGyroEnabled());
            }

            if (info != null) {
                sb.append("_offset_")
                        .append(info.getOffset());
                if (info.getGyro() != null) {
                    sb.append("_gyro_")
                            .append(info.getGyro().getStringId());
                }
            }
            Log.i("xym", "getStringId:" + sb.toString());
            return new Md5FileNameGenerator().generate(sb.toString());
        }

        public ExtraData getExtraData() {
            return extraData;
        }

        public Info getInfo() {
            return info;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setInfo(Info info) {
            this.info = info;
        }

        public void setExtraData(ExtraData extraData) {
            this.extraData = extraData;
        }

        /**
         * Both enable flags default to true for a new object.
         */
        public static class ExtraData implements Serializable {
            private static final long serialVersionUID = -4155913220756095172L;

            String filter;
            String befilter;
            boolean rmPurple;
            boolean gyroEnabled = true;
            boolean eulerEnabled = true;
            Euler euler;

            public boolean isEulerEnabled() {
                return eulerEnabled;
            }

            public boolean isGyroEnabled() {
                return gyroEnabled;
            }

            public void setEulerEnabled(boolean eulerEnabled) {
                this.eulerEnabled = eulerEnabled;
            }

            public void setGyroEnabled(boolean gyroEnabled) {
                this.gyroEnabled = gyroEnabled;
            }

            public Euler getEuler() {
                return euler;
            }

            public void setEuler(Euler euler) {
                this.euler = euler;
            }

            public void setRmPurple(boolean rmPurple) {
                this.rmPurple = rmPurple;
            }

            public boolean isRmPurple() {
                return rmPurple;
            }

            public String getFilter() {
                return filter;
            }

            public String getBefilter() {
                return befilter;
            }

            public void setFilter(String filter) {
                this.filter = filter;
            }

            public void setBefilter(String befilter) {
                this.befilter = befilter;
            }

            @Override
            public String toString() {
                return "ExtraData{" +
                        "filter='" + filter + '\'' +
                        ", befilter='" + befilter + '\'' +
                        '}';
            }

            /**
             * Holds two separate sets: w/x/y/z set through setSrcValues, defaulting to w=1 and the
             * rest 0, and yaw/pitch/roll set through setValues; only yaw/pitch/roll feed
             * getStringId and toString.
             */
            public static class Euler implements Serializable {
                private static final long serialVersionUID = 7832899955581351254L;

                double w = 1.0f;
                double x = 0.0f;
                double y = 0.0f;
                double z = 0.0f;

                double yaw;
                double pitch;
                double roll;

                public Euler() {
                }

                /**
                 * Expects at least four values in the order w, x, y, z; a shorter array throws
                 * ArrayIndexOutOfBoundsException.
                 */
                public void setSrcValues(double[] values) {
                    this.w = values[0];
                    this.x = values[1];
                    this.y = values[2];
                    this.z = values[3];
                }

                public double[] getSrcValues() {
                    return new double[]{w, x, y, z};
                }

                public void setValues(double y, double p, double r) {
                    this.yaw = y;
                    this.pitch = p;
                    this.roll = r;
                }

                /**
                 * Order is yaw, pitch, roll; at least three values are needed.
                 */
                public void setValues(double[] values) {
                    this.setValues(values[0], values[1], values[2]);
                }

                public double[] getValues() {
                    return new double[]{yaw, pitch, roll};
                }

                /**
                 * Yaw 10, pitch -5, roll 0 gives [10.0,-5.0,0.0].
                 */
                public String getStringId() {
                    StringBuilder sb = new StringBuilder();
                    sb.append("[").append(yaw)
                            .append(",").append(pitch)
                            .append(",").append(roll)
                            .append("]");
                    return sb.toString();
                }

                @Override
                public String toString() {
                    return "Euler{" +
                            "yaw=" + yaw +
                            ", pitch=" + pitch +
                            ", roll=" + roll +
                            '}';
                }
            }
        }


        /**
         * offset is filled from the file's metadata when loadData builds a default record.
         */
        public static class Info implements Serializable {
            private static final long serialVersionUID = 2702991102378851440L;

            String serialNumber;
            String offset;
            long creationTime;
            Orientation orientation;
            Gps gps;
            Gyro gyro;

            public Orientation getOrientation() {
                return orientation;
            }

            public String getSerialNumber() {
                return serialNumber;
            }

            public String getOffset() {
                return offset;
            }

            public Gps getGps() {
                return gps;
            }

            public Gyro getGyro() {
                return gyro;
            }

            public long getCreationTime() {
                return creationTime;
            }

            public void setCreationTime(long creationTime) {
                this.creationTime = creationTime;
            }

            public void setOrientation(Orientation orientation) {
                this.orientation = orientation;
            }

            public void setSerialNumber(String serialNumber) {
                this.serialNumber = serialNumber;
            }


            public void setOffset(String offset) {
                this.offset = offset;
            }

            public void setGps(Gps gps) {
                this.gps = gps;
            }

            public void setGyro(Gyro gyro) {
                this.gyro = gyro;
            }


            /**
             * Defaults to w=1 and x, y, z 0; the float literals widen to double with no loss.
             */
            public static class Orientation implements Serializable {
                private static final long serialVersionUID = -5150889309022852168L;

                double x = 0.0f;
                double y = 0.0f;
                double z = 0.0f;
                double w = 1.0f;

                public double getX() {
                    return x;
                }

                public double getY() {
                    return y;
                }

                public double getZ() {
                    return z;
                }

                public double getW() {
                    return w;
                }

                public void setX(double x) {
                    this.x = x;
                }

                public void setY(double y) {
                    this.y = y;
                }

                public void setZ(double z) {
                    this.z = z;
                }

                public void setW(double w) {
                    this.w = w;
                }
            }

            /**
             * A new object holds 0 for longitude, latitude and altitude.
             */
            public static class Gps implements Serializable {
                private static final long serialVersionUID = 4668672860157232549L;

                double longitude;
                double latitude;
                double altitude;

                public double getAltitude() {
                    return altitude;
                }

                public double getLongitude() {
                    return longitude;
                }

                public double getLatitude() {
                    return latitude;
                }

                public void setAltitude(double altitude) {
                    this.altitude = altitude;
                }

                public void setLongitude(double longitude) {
                    this.longitude = longitude;
                }

                public void setLatitude(double latitude) {
                    this.latitude = latitude;
                }


            }

            /**
             * Three groups of three values; only gx, gy and gz enter getStringId.
             */
            public static class Gyro implements Serializable {
                private static final long serialVersionUID = 1254803974596548257L;

                double gx;
                double gy;
                double gz;

                double ax;
                double ay;
                double az;

                double aax;
                double aay;
                double aaz;

                public Gyro() {
                }

                public String getStringId() {
                    StringBuilder sb = new StringBuilder();
                    sb.append("[")
                            .append(gx)
                            .append(",").append(gy)
                            .append(",").append(gz)
                            .append("]");
                    return sb.toString();
                }

                public double getAx() {
                    return ax;
                }

                public double getAy() {
                    return ay;
                }

                public double getAz() {
                    return az;
                }

                public double getGx() {
                    return gx;
                }

                public double getGy() {
                    return gy;
                }

                public double getGz() {
                    return gz;
                }

                public void setAx(double ax) {
                    this.ax = ax;
                }

                public void setAy(double ay) {
                    this.ay = ay;
                }

                public void setAz(double az) {
                    this.az = az;
                }

                public void setGx(double gx) {
                    this.gx = gx;
                }

                public void setGy(double gy) {
                    this.gy = gy;
                }

                public void setGz(double gz) {
                    this.gz = gz;
                }

                public double getAax() {
                    return aax;
                }

                public double getAay() {
                    return aay;
                }

                public double getAaz() {
                    return aaz;
                }

                public void setAax(double aax) {
                    this.aax = aax;
                }

                public void setAay(double aay) {
                    this.aay = aay;
                }

                public void setAaz(double aaz) {
                    this.aaz = aaz;
                }

                /**
                 * Returns six floats in the order gx, gy, gz, ax, ay, az, narrowed from double;
                 * the aax/aay/aaz values are left out.
                 */
                public float[] getGyro() {
                    return new float[]{(float) gx, (float) gy, (float) gz, (float) ax, (float) ay, (float) az};
                }

            }
        }
    }
}
