/*
 * Gathers device and telephony identifiers as strings: Android ID, OAID, SIM display names and
 * count, network and SIM operator names, line and voicemail numbers, call-capable phone accounts
 * as JSON, and a hex DRM device id. The getters that read TelephonyManager first check
 * READ_PHONE_STATE. When the permission is missing, the value is null or a call throws, they
 * report a tagged error to ErrorLogger and return "" rather than null. SIM info is queried once
 * and kept in the shared static cardInfo, which getMultiCardNames and getMultiCardCount both read
 * through getMultiCardInfo.
 */
package app.device2;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaDrm;
import android.net.Uri;
import android.os.Build;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.duowan.live.utils.SystemInfoUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.deviceid.DeviceIdSdk;
import error.report.ErrorLogger;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

public class PhoneInfo {

    /**
     * Process-wide cache shared by every caller. If the query throws, count stays -2, so the next
     * call queries again.
     */
    public static MultiCardInfo cardInfo = new MultiCardInfo();

    public static class MultiCardInfo {
        // -2 means the SIM info has not been queried yet, -1 means the query returned no cursor
        public int count = -2;
        /**
         * Comma-joined display names in cursor order. It stays empty when the query finds no rows
         * or fails.
         */
        public String names = "";

        public int getCount() {
            return count;
        }

        public String getNames() {
            return names;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setNames(String names) {
            this.names = names;
        }
    }

   /**
    * Looks up the "android_id" key through SystemInfoUtils, using this context's ContentResolver.
    */
   public static String getAndroidId(Context context) {
      return SystemInfoUtils.getString(context.getContentResolver(), "android_id");
   }

   public static String getBlankString(Context context) {
      return "";
   }

   /**
    * Returns the cached result unless count is still -2. Otherwise it queries the telephony
    * siminfo provider for display_name, counting rows and joining names with commas: two rows "A"
    * and "B" give count 2 and names "A,B". A null cursor stores count -1 with empty names. An
    * exception is reported and leaves the cache untouched, so the caller gets the unqueried -2.
    */
   public static MultiCardInfo getMultiCardInfo(Context context) {
       if (cardInfo.getCount() != -2) {
           return cardInfo;
       }
       try {
           int count = 0;
           StringBuilder names = new StringBuilder();
           Uri uri = Uri.parse("content://telephony/siminfo");

           ContentResolver resolver = context.getContentResolver();
           String[] projection = { "display_name" };
           // The selection "0=0" is always true and matches every row; the empty argument array
           // fits a selection with no placeholders.
           Cursor cursor = resolver.query(uri, projection, "0=0", new String[] {}, null);
           if (cursor != null) {
               try {
               while (cursor.moveToNext()) {
                   count += 1;
                   String name = cursor.getString(cursor.getColumnIndex("display_name"));
                   names.append(name);

                   // isLast keeps the comma off the final name, so no trailing separator is
                   // written.
                   if (!cursor.isLast()) {
                       names.append(",");
                   }
               }
               } finally {
                   // Closes the cursor even when reading a column throws.
                   cursor.close();
               }
           } else {
               // -1 tells an unavailable provider apart from a provider with zero SIM rows, which
               // leaves count at 0.
               count = -1;
           }

           // Both fields are written only after the full read, so a failure partway through the
           // loop never caches a partial count.
           cardInfo.setCount(count);
           cardInfo.setNames(names.toString());
       } catch (Exception exception) {
           ErrorLogger.getInstance().report("multiCardInfo", ErrorLogger.JAVA_EXCEPTION_ERROR);
           exception.getStackTrace();
       }

       return cardInfo;
   }

   public static String getMultiCardNames(Context context) {
       return getMultiCardInfo(context).getNames();
   }

   public static int getMultiCardCount(Context context) {
       return getMultiCardInfo(context).getCount();
   }

   public static String getNetworkOperatorName(Context context) {
      try {
         TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
         // The permission is checked against this process's pid and uid. Without READ_PHONE_STATE
         // the method reports PERMISSION_ERROR and returns "" before reading from the manager.
         if (context.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
             ErrorLogger.getInstance().report("networkOperatorName", ErrorLogger.PERMISSION_ERROR);
             return "";
         }
         String operatorName = telephonyManager.getNetworkOperatorName();
         // A null name becomes "" plus an UNKNOWN_ERROR report, so this method never returns null.
         if (operatorName == null) {
             ErrorLogger.getInstance().report("networkOperatorName", ErrorLogger.UNKNOWN_ERROR);
             return "";
         }
         return operatorName;
      } catch (Exception e) {
         e.printStackTrace();
         ErrorLogger.getInstance().report("networkOperatorName", ErrorLogger.JAVA_EXCEPTION_ERROR);
      }
      return "";
   }

   /**
    * Looks up getInstance and getOaid on DeviceIdSdk by reflection and invokes them. Any failure,
    * including a missing method or a non-String result, yields "" and is not reported.
    */
   public static String getOaid(Context context) {
      try {
         String fileName = DeviceIdSdk.sharedPrefsName;
         Class<?> sdkClass = DeviceIdSdk.class;
         Method getInstanceMethod = sdkClass.getMethod("getInstance");
         Object instance = getInstanceMethod.invoke(null);
         Method getOaidMethod = sdkClass.getMethod("getOaid");
         return (String) getOaidMethod.invoke(instance);
      }  catch (Exception e) {
         return "";
      }
   }

   /**
    * Builds {"phoneAccount":[...]} with one object per call-capable account, holding its address
    * uri, label, short description, enabled flag, handle id and component name. There is no catch
    * here, so exceptions from the telecom calls or the toString calls reach the caller.
    */
   public static String getPhoneAccounts(Context context) {
      if (context.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
         ErrorLogger.getInstance().report("phoneAccount", ErrorLogger.PERMISSION_ERROR);
         return "";
      }

      TelecomManager telecomManager = context.getSystemService(TelecomManager.class);
      List<PhoneAccountHandle> accounts = telecomManager.getCallCapablePhoneAccounts();

      JsonObject jsonObject = new JsonObject();
      JsonArray jsonArray = new JsonArray();

      // An empty account list produces {"phoneAccount":[]}.
      for (PhoneAccountHandle handle : accounts) {
         PhoneAccount account = context.getSystemService(TelecomManager.class).getPhoneAccount(handle);
         JsonObject phoneObject = new JsonObject();
         phoneObject.addProperty("uri", account.getAddress().toString());
         phoneObject.addProperty("label", account.getLabel().toString());
         phoneObject.addProperty("desp", account.getShortDescription().toString());
         phoneObject.addProperty("enable", account.isEnabled());
         phoneObject.addProperty("id", handle.getId());
         phoneObject.addProperty("component", handle.getComponentName().toString());

         jsonArray.add(phoneObject);
      }
      jsonObject.add("phoneAccount", jsonArray);

      return jsonObject.toString();
   }

   /**
    * Uses the same permission and null handling as getNetworkOperatorName, but takes the name from
    * SystemInfoUtils and tags errors "simOperatorName".
    */
   public static String getSimOperatorName(Context context) {
      try {
         TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
         if (context.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            ErrorLogger.getInstance().report("simOperatorName", ErrorLogger.PERMISSION_ERROR);
            return "";
         }
         String simOperator = SystemInfoUtils.getSimOperatorName(telephonyManager);
         if (simOperator == null) {
            ErrorLogger.getInstance().report("simOperatorName", ErrorLogger.UNKNOWN_ERROR);
            return "";
         } else {
            return simOperator;
         }
      } catch (Exception e) {
         e.printStackTrace();
         ErrorLogger.getInstance().report("simOperatorName", ErrorLogger.JAVA_EXCEPTION_ERROR);
      }

      return "";
   }

   /**
    * Same pattern as the operator getters: the number comes from SystemInfoUtils, and errors are
    * tagged "telephoneNumber".
    */
   public static String getLine1Number(Context context) {
      try {
         TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
         if (context.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            ErrorLogger.getInstance().report("telephoneNumber", ErrorLogger.PERMISSION_ERROR);
            return "";
         }

         String line1Number = SystemInfoUtils.getLine1Number(telephonyManager);
         if (line1Number == null) {
            ErrorLogger.getInstance().report("telephoneNumber", ErrorLogger.UNKNOWN_ERROR);
            return "";
         } else {
            return line1Number;
         }
      } catch (Exception e) {
         e.printStackTrace();
         ErrorLogger.getInstance().report("telephoneNumber", ErrorLogger.JAVA_EXCEPTION_ERROR);
      }
      return "";
   }

   /**
    * Same pattern again, reading TelephonyManager.getVoiceMailNumber and tagging errors
    * "voiceMailNumber".
    */
   public static String getVoiceMailNumber(Context context) {
      try {
         TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
         if (context.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            ErrorLogger.getInstance().report("voiceMailNumber", ErrorLogger.PERMISSION_ERROR);
            return "";
         }

         String voiceMail = telephonyManager.getVoiceMailNumber();
         if (voiceMail == null) {
            ErrorLogger.getInstance().report("voiceMailNumber", ErrorLogger.UNKNOWN_ERROR);
            return "";
         } else {
            return voiceMail;
         }
      } catch (Exception e) {
         e.printStackTrace();
         ErrorLogger.getInstance().report("voiceMailNumber", ErrorLogger.JAVA_EXCEPTION_ERROR);
      }
      return "";
   }

   /**
    * Opens a MediaDrm for the Widevine scheme, reads PROPERTY_DEVICE_UNIQUE_ID and writes each
    * byte as two lowercase hex digits. For example, bytes 0x0a and -1 become "0aff", because %02x
    * prints a negative byte as its unsigned value. Any failure, such as an unsupported scheme,
    * returns "".
    */
   public static String getDeviceUniqueId() {
      MediaDrm mediaDrm = null;

      String uniqueId;
      try {
         // Widevine DRM scheme UUID
         UUID WIDEVINE_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);
         mediaDrm = new MediaDrm(WIDEVINE_UUID);

         byte[] id = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
         StringBuilder builder = new StringBuilder();

         for (byte b : id) {
            builder.append(String.format("%02x", b));
         }
         uniqueId = builder.toString();
      } catch (Exception e) {
         return "";
      } finally {
         // Runs on both the success and the failure path, so a MediaDrm that was created is
         // released before returning. It is still null when the constructor itself threw.
         if (mediaDrm != null) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
               mediaDrm.release();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
               mediaDrm.release();
            }
         }
      }
      return uniqueId;
   }
}
