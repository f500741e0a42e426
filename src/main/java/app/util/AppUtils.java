/*
 * Static helpers used across the app: storage paths, relative message times, package and device
 * info, toasts and keyboard hiding, HTTP header checks, stream closing, file reading, MD5 and
 * SHA-1 hex digests, network checks and request signing. The class holds no state apart from the
 * day-length constant. Several helpers build on one another: ensureDirectory on getSdCardPath, the
 * header checks on getHeader, md5OfFile on readFileBytes and md5Hex, and buildSignature on
 * sha1Hex. md5Hex, md5OfFile and sha1Hex return null or an empty string instead of throwing.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class AppUtils {
    private static long dayLength = 86400000L;// 一天总长度（毫秒）

    public static File ensureDirectory(String stuff) {
        // Builds <external storage root>/<stuff>/ and creates any missing parent folders; the
        // mkdirs result is not checked, so the File is returned whether the folder already
        // existed, was made, or could not be created.
        File file = new File(getSdCardPath() + File.separator + stuff
                + File.separator);
        file.mkdirs();
        return file;
    }

    /**
     *
     * @param msgContiner 消息发送时间（毫秒）
     * @return 发送时间的格式化
     */
    public static String formatRelativeTime(long msgContiner) {
        // Picks a label by calendar day rather than by elapsed time. Within one year it compares
        // day-of-year numbers; across a year boundary it measures milliseconds back from today's
        // midnight. A message from today gets its time with a leading space, for example " 09:05".
        Calendar temp = Calendar.getInstance();
        String result = "昨天";
        StringBuilder stringBuilder = new StringBuilder();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        temp.setTimeInMillis(msgContiner);
        int msgYear = temp.get(Calendar.YEAR);
        int msgDay = temp.get(Calendar.DAY_OF_YEAR);// 记录发消息的日期 比如 1月1日 输出1 12月31日 则输出365或者366
        // The time part is formatted now because temp is reused for the current time just below.
        stringBuilder.append(" ").append(simpleDateFormat.format(temp.getTime()));

        temp.setTimeInMillis(System.currentTimeMillis());
        int currentYear = temp.get(Calendar.YEAR);
        int currentDay = temp.get(Calendar.DAY_OF_YEAR);
        if (msgYear != currentYear) {// 不是同一年
            // Moves temp to the start of today so the gap is measured from midnight. Example: a
            // message sent at 23:00 on Dec 31 and read at 10:00 on Jan 1 is one hour before
            // midnight, so the first branch gives 昨天.
            temp.set(Calendar.HOUR_OF_DAY, 0);// 设置0时

            temp.set(Calendar.MINUTE, 0);

            temp.set(Calendar.SECOND, 0);

            if (temp.getTimeInMillis() - msgContiner <= dayLength) {
                result = "昨天";
            } else if ((temp.getTimeInMillis() - msgContiner) > dayLength && (temp.getTimeInMillis() - msgContiner) <= dayLength * 2 * 2) {
                result = "前天";

            } else {
                simpleDateFormat.applyLocalizedPattern("yyyy/MM/dd");
                result = simpleDateFormat.format(msgContiner);
            }
        } else {
            // A difference of 1 gives 昨天 and 2 gives 前天. Anything else, including a future date
            // with a negative difference, gives month and day, such as 03月07日.
            int days = currentDay - msgDay;
            if (days != 0) {
                if (days == 1) {
                    result = "昨天";
                } else if (days == 2) {
                    result = "前天";
                } else {
                    simpleDateFormat.applyLocalizedPattern("MM月dd日");
                    result = simpleDateFormat.format(msgContiner);
                }
            } else {
                result = stringBuilder.toString();
            }
        }
        return result;

    }

    /**
     * Returns the current package info of application.
     *
     * @param context
     * @return
     */
    public static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        // GET_ACTIVITIES also fills the activities array. NameNotFoundException is passed to the
        // caller; getVersionName and getVersionCode declare it too.
        PackageManager pm = context.getPackageManager();
        return pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER.trim();
    }

    /**
     * Returns the current version name of application.
     *
     * @return
     * @param context
     */
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return getPackageInfo(context).versionName;
    }

    /**
     * Returns the current version code of application.
     *
     * @return
     * @param context
     */
    public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = getPackageInfo(context);
        return info.versionCode;
    }

    /**
     * Shows the Toast.
     *
     * @param context
     * @param content
     */
    public static void showToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Context context, View view) {
        // Does nothing when either argument is null. The view supplies the window token the soft
        // keyboard is attached to.
        if (context != null && view != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns response header by name
     *
     * @param response
     * @param name
     * @return Returns response header by name, or return <b>null</b> if it is not found.
     */
    public static String getHeader(HttpResponse response, String name) {
        return response.getHeaders().get(name);
    }

    public static boolean isGzipEncoded(HttpResponse response) {
        // Exact, case-sensitive match, so "GZIP" or "gzip, br" count as not encoded.
        // TextUtils.equals also accepts a missing header.
        return TextUtils.equals(getHeader(response, "Content-Encoding"), "gzip");
    }

    public static boolean supportsRange(HttpResponse response) {
        // True when Accept-Ranges is exactly "bytes". Otherwise it falls back to a Content-Range
        // value starting with "bytes", such as "bytes 0-99/200" from a partial response.
        if (TextUtils.equals(getHeader(response, "Accept-Ranges"), "bytes")) {
            return true;
        } else {
            String range = getHeader(response, "Content-Range");
            return range != null && range.startsWith("bytes");
        }
    }

    public static void closeAll(Closeable... closeables) {
        if ((closeables != null) && (closeables.length > 0)) {
            // Null entries are skipped. The first IOException ends the loop as a RuntimeException,
            // so any later closeables stay open.
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        throw new RuntimeException(AppUtils.class.getClass().getName(), e);
                    }
                }
            }
        }
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static byte[] readFileBytes(File file) throws IOException {
        byte[] data = null;
        // A null or missing file gives null rather than an empty array. The content is copied
        // through a 1024-byte buffer until read returns -1.
        if (file != null && file.exists()) {
            FileInputStream in = new FileInputStream(file);
            byte[] buf = new byte[1024];
            int out;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((out = in.read(buf)) != -1) {
                bos.write(buf, 0, out);
            }
            bos.close();
            in.close();
            data = bos.toByteArray();
        }
        return data;
    }

    public static String md5(String input) {
        // getBytes uses the platform default charset, so the digest of non-ASCII text depends on
        // that setting. A null input throws here, before the guarded digest.
        return md5Hex(input.getBytes());
    }

    public static String md5Hex(byte[] byteSource) {
        char[] hexDigits = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f'
        };
        String md5Result = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteSource);
            byte[] md = md5.digest();
            int j = md.length;
            // Each digest byte becomes two hex characters, so MD5's 16 bytes give 32.
            char[] str = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // The byte is sign-extended to int, but masking with 0xf keeps only one nibble.
                // For example, byte 0xAB gives 'a' and then 'b'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            md5Result = new String(str);
        } catch (Exception ignore) {
        }
        // Any exception inside the try leaves the result null.
        return md5Result;
    }


    /**
     * Returns the MD5 hex digest of the file's content.
     *
     * @param file The file object.
     * @return
     */
    public static String md5OfFile(File file) {
        String md5Result = null;
        try {
            // Reads the whole file into memory before hashing. A missing file or a read failure
            // ends in a null result.
            byte[] fileData = readFileBytes(file);
            md5Result = md5Hex(fileData);
        } catch (Exception ignore) {
        }
        return md5Result;
    }

    public static String sha1Hex(String key) {
        String result = "";
        MessageDigest sha1;
        try {
            sha1 = MessageDigest.getInstance("SHA-1");
            // Encoded with the default charset, as in md5.
            sha1.update(key.getBytes());
            byte[] digest = sha1.digest();
            StringBuffer buf = new StringBuffer();

            for (int i = 0; i < digest.length; ++i) {
                // Masking with 0xFF maps the signed byte to 0..255. A one-digit value gets a
                // leading zero, so 0x0A becomes "0a" and a successful result is 40 characters
                // long.
                String number = Integer.toHexString(digest[i] & 0xFF);
                if (number.length() < 2) {
                    buf.append(0);
                }
                buf.append(number);
            }

            result = buf.toString();
        } catch (Exception e) {
            // The failure is only printed, and the caller receives the empty string.
            e.printStackTrace();
        }
        return result;
    }

    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network the method returns false; otherwise the network's
            // availability flag decides.
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    public static String buildSignature(String params, String sdkToken, long salt, long timeStamp) {
        StringBuilder token = new StringBuilder();
        // Joins the values as nonce=<timeStamp>&sdk_token=<sdkToken>&timestamp=<salt>&<params>,
        // hashes the result with SHA-1 and upper-cases the hex. Any change to the field order or
        // pairing changes the signature.
        token.append("nonce=").append(timeStamp)
                .append("&sdk_token=").append(sdkToken)
                .append("&timestamp=").append(salt)
                .append("&")
                .append(params);

        return sha1Hex(token.toString()).toUpperCase();
    }

}
