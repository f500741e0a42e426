/*
 * Static helpers for an Android app: dp-to-pixel conversion, thumbnail URL rewriting, launching
 * gallery, camera and crop screens, date and time text, regex checks on user text, device, network
 * and version queries, toasts and dialogs, and Base64. Almost nothing is shared between calls; the
 * one static cache is versionName, filled by getVersionName. The image launchers return a target
 * File before the other screen has run, so the caller must keep that File and read it when the
 * matching request code comes back in onActivityResult. The short methods after base64Encode are
 * other names for the helpers above them, and most simply forward the call.
 */
package com.talnetra.app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.UApplication;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.vo.ImageInfoVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.web.AppInfoVo;
import com.talnetra.app.view.widget.CustomToast;
import com.netease.nis.bugrpt.CrashHandler;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("rawtypes")
public class UUtil {

	
	/**
	 * Keeps the integer part and scales only the fraction by 0.6: 4.5 gives 4 + 0.6 × 0.5 = 4.3,
	 * and 3.0 stays 3.0. The int cast truncates toward zero, so -1.5 gives -1 + 0.6 × (-0.5) =
	 * -1.3.
	 */
	public static float scaleFractionPart(float fValue) {
		int iValue = (int) fValue;
		return iValue + (0.6f * (fValue - iValue));
	}
	
	/**
	 * Multiplies by screen density and adds 0.5 before truncating, which rounds positive results
	 * to the nearest pixel: 3dp at density 1.5 is 4.5 + 0.5 = 5.0, so 5.
	 */
	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		int px = (int) (dp * scale + 0.5f);
		return px;
	}
	
	/**
	 * The target file is named after the current millisecond in the "receive" directory and is
	 * returned at once, before the crop screen has written anything. The crop result comes back
	 * with request code 3, and the file holds an image only if the crop activity wrote to the
	 * given output Uri.
	 */
	public static File cropImage(Activity ctx, Uri imageUri, int picSize) {
		String path = AppDirectory.getInstance().getDirectory("receive");
		File cropfile = new File(path, System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");// 已经选择的图片Uri
		intent.putExtra("output", Uri.fromFile(cropfile));
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", picSize);
		intent.putExtra("outputY", picSize);
		ctx.startActivityForResult(intent, 3);
		return cropfile;
	}

	/**
	 * Produces text of the form MODEL_Android_RELEASE; getAppInfoJson puts this string in its
	 * deviceModel field.
	 */
	public static String getDeviceInfo() {
		LogUtils.error("当前设备号:"+Build.VERSION.RELEASE);
		return Build.MODEL + "_Android_" + Build.VERSION.RELEASE;
	}

	/**
	 * Returns a format string with one %s for the caller's String.format. Only an exact 0 gets the
	 * plain form; every other value, negative ones included, gets the leading minus.
	 */
	public static String getPriceTemplate(double realPrice) {
		if (realPrice == 0) {
			return "¥%s";
		} else {
			return "-¥%s";
		}
	}
	
	public static String getThumbUrl(int width, int height, String url) {
		if (url == null) {
			return "";
		}
		if (url.indexOf("vframe") >= 0) { //视频
			return url;
		}
		// The test is > 0, so the host text can match anywhere except index 0. A matching URL that
		// does not end in ".jpg" skips both returns and falls through to the unchanged return at
		// the end.
		if (url.indexOf("ibanggo.com") > 0) { //banggo的url处理
			if (url.endsWith(".jpg")) {
				// Splits at the last dot, so the suffix keeps its dot (".jpg") and the prefix is
				// everything before it.
				String subffix = url.trim().substring(url.lastIndexOf("."));
				String prefix = url.trim().substring(0, url.lastIndexOf("."));
				return prefix + "--w_" + width + "_h_" + width + subffix;
			}			
		} else {
			return url.trim() + "?imageMogr/v2/auto-orient/thumbnail/" + width + "x/quality/60/format/jpg";
		}
		return url;
	}
	
	
	/**
	 * Thresholds are binary (1024, 1024², 1024³), and the "#.00" pattern always prints two
	 * decimals: 512 gives "512.00B", 1536 gives "1.50K", and 3221225472 gives "3.00G".
	 */
	public static String formatFileSize(long size) {
		  DecimalFormat df = new DecimalFormat("#.00");     	 
	      if (size < 1024) {
	          return df.format((double) size) + "B";
	      } else if (size < 1048576) {
	          return df.format((double) size / 1024) + "K";       
	      } else if (size < 1073741824) {
	          return df.format((double) size / 1048576) + "M";        
	      } else {
	          return df.format((double) size / 1073741824) + "G";  
	      }
	}
 

	/**
	 * Builds a UUID from three hash codes: the Android ID's hash fills the high 64 bits, and the
	 * device id's hash shifted left 32 is OR-ed with the SIM serial's hash to fill the low 64
	 * bits. Prefixing "" turns a null value into the text "null", so a missing value still hashes
	 * and the result is the same on every call while the inputs stay unchanged.
	 */
	public static String getUniqueId(Context ctx) {
		final String androidId = "" + Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice = "" + tm.getDeviceId();
		final String tmSerial = "" + tm.getSimSerialNumber();
		UUID deviceUuid = new UUID((long)androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uniqueId = deviceUuid.toString();
		LogUtils.error("系统唯一标示id:"+uniqueId);
		return uniqueId;
	}

	/**
	 * Unlike getThumbUrl, only two hosts are rewritten and every other URL comes back unchanged;
	 * null gives "". On the second host a ".jpg", ".png" or ".jpeg" extension is replaced, so
	 * ".../sources/a.png" at 100×200 becomes ".../sources/a--100x200.jpg", and any other ending
	 * has "--100x200.jpg" appended.
	 */
	public static String getSoaThumbUrl(String url, int width, int heigth) {
		if (url == null) {
			return "";
		}
		if (url.indexOf("ibanggo.com") > 0) { // banggo的url处理
			LogUtils.errorParts("UUtil banggo image getSoaThumUrl ibanggo", "width = ", String.valueOf(width), " heigth = ", String.valueOf(heigth));
			if (url.endsWith(".jpg")) {
				String subffix = url.trim().substring(url.lastIndexOf("."));
				String prefix = url.trim().substring(0, url.lastIndexOf("."));
				url = prefix + "--w_" + width + "_h_" + heigth + subffix;
			}
		} else if (url.indexOf("img.mixme.cn/sources") > 0) { // mixme的url处理
			if (url.endsWith(".jpg")||url.endsWith(".png")||url.endsWith(".jpeg")) {
				String prefix = url.trim().substring(0, url.lastIndexOf("."));
				url = prefix + "--" + width + "x" + heigth + ".jpg";
			} else {
				url = url.trim() + "--" + width + "x" + heigth + ".jpg";
			}
		}
		Log.i("i", "========getSoaThumUrl2==url==========" + url);
		return url;
	}
	/**
	 * Encodes with the platform default charset and then decodes those bytes as the named charset.
	 * Null input gives null, and an unknown charset name throws UnsupportedEncodingException.
	 */
	public static String convertCharset(String str, String charset) throws UnsupportedEncodingException {
		String result = null;
		if (str != null) {
			byte[] buffer = str.getBytes();
			result = new String(buffer, charset);
		}
		return result;
	}

	/**
	 * Arithmetic on decimal strings with BigDecimal, so "0.1" and "0.2" with flag 1 give exactly
	 * "0.3". The flags are 1 for add, -1 for subtract, 2 for multiply and -2 for divide, and
	 * callers must pass one of these four. Division has no scale, so "1"/"4" gives "0.25" but
	 * "1"/"3" throws ArithmeticException; non-numeric text throws NumberFormatException.
	 */
	public static String calculate(String str1, String str2, int flag) {
		BigDecimal bg1 = new BigDecimal(str1);
		BigDecimal bg2 = new BigDecimal(str2);
		BigDecimal result = null;
		if (flag == 1) {
			result = bg1.add(bg2);
		} else if (flag == -1) {
			result = bg1.subtract(bg2);
		}
		if (flag == 2) {
			result = bg1.multiply(bg2);
		}
		if (flag == -2) {
			result = bg1.divide(bg2);
		}
		return result.toString();
	}


	/**
	 * Accepts plain epoch milliseconds or a wrapped form such as "/Date(1400000000000+0800)/". The
	 * '-' check runs first; for the wrapped form the text between '(' and the sign is kept,
	 * "1400000000000". The offset part is dropped and the time is formatted in the device's
	 * default time zone.
	 */
	public static String formatTimestamp(String timestamp, boolean isDateOnly) {
		if (timestamp.contains("-")) {
			timestamp = timestamp.substring(timestamp.indexOf("(") + 1, timestamp.indexOf("-"));
		} else if (timestamp.contains("+")) {
			timestamp = timestamp.substring(timestamp.indexOf("(") + 1, timestamp.indexOf("+"));
		}
		long tm = Long.parseLong(timestamp);
		Date dt = new Date(tm);
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(dt);
		SimpleDateFormat sdf;
		if(isDateOnly){
			sdf = new SimpleDateFormat("yyyy-MM-dd");
		}else{
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
		return sdf.format(gc.getTime());
	}

	
	/**
	 * Captures the full printed stack trace, causes included, as one string; formatPrice sends it
	 * to the crash reporter.
	 */
	public static String getStackTraceText(Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		return sw.toString();
	}

	/**
	 * Appends each element followed by a comma, then cuts the string at the last comma: ["a","b"]
	 * gives "a,b". A null or empty list gives "", and a null element is written as "null".
	 */
	public static String joinWithComma(List<String> ls) {
		String rs = "";
		StringBuilder sb = new StringBuilder();
		if (ls != null && ls.size() > 0) {
			for (Iterator ls_it = ls.iterator(); ls_it.hasNext();) {
				String l = (String) ls_it.next();
				sb.append(l).append(",");
			}
			rs = sb.toString();
			int idx = sb.lastIndexOf(",");
			if (idx != -1) {
				rs = rs.substring(0, idx);
			}
		}
		return rs;
	}

	// 返回指定时间段内拍摄的照片的id、文件路径和拍摄时间
	public static List<ImageInfoVo> queryImagesBetween(Context ctx, Date begin, Date end) {

		// Results come back in the provider's order. A null cursor, for example when the provider
		// is unavailable, gives an empty list instead of an exception.
		ContentResolver cr = ctx.getContentResolver();
		String[] projection = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA };
		// Both bounds are inclusive and compared in epoch milliseconds. The values are joined
		// straight into the selection text, so no selection arguments are passed.
		String sel = MediaStore.Images.Media.DATE_TAKEN + " >= " + begin.getTime() + " AND " + MediaStore.Images.Media.DATE_TAKEN + " <= " + end.getTime();
		Cursor imagecursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, sel, null, null);
		List<ImageInfoVo> ls = new ArrayList<ImageInfoVo>();
		if (imagecursor != null) {
			while (imagecursor.moveToNext()) {
				int idColIdx = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
				int dtColIdx = imagecursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
				int imagePathIdx = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
				ImageInfoVo vo = new ImageInfoVo();
				vo.imageId = imagecursor.getString(idColIdx);
				vo.imagePath = imagecursor.getString(imagePathIdx);
				// DATE_TAKEN is read as a string and then parsed, so a row with an empty date cell
				// fails here with NumberFormatException.
				vo.dateTaken = Long.valueOf(imagecursor.getString(dtColIdx));
				LogUtils.error("image path: " + vo.imagePath);
				ls.add(vo);
			}
			imagecursor.close();
		}
		return ls;
	}

	/**
	 * Copies the array into a new ArrayList in the same order. A null array gives an empty list,
	 * unlike distinctList, which returns null.
	 */
	@SuppressWarnings("unchecked")
	public static List toList(Object[] ol) {
		List list = new ArrayList();
		if (ol != null) {
			for (int i = 0; i < ol.length; i++) {
				list.add(ol[i]);
			}
		}
		return list;
	}

	/**
	 * Keeps the first occurrence of each string in the original order: ["a","b","a"] gives
	 * ["a","b"]. The contains check makes this quadratic in the array length, and a null array
	 * gives null.
	 */
	public static List<String> distinctList(String[] lo) {
		List<String> rs = null;
		if (lo != null) {
			rs = new ArrayList<String>();
			for (String str : lo) {
				if (!rs.contains(str)) {
					rs.add(str);
				}
			}
		}
		return rs;
	}

	/**
	 * Tries the gallery pick first. If starting it throws, for example because no activity handles
	 * it, a generic GET_CONTENT chooser is started instead. Both use request code 1, so the caller
	 * handles the result the same way; the fallback call itself is not guarded.
	 */
	public static void pickImage(Activity activity) {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, 1); // 从相册导入图片
		} catch (Exception e) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			activity.startActivityForResult(intent, 1);
		}
	}
	

	/**
	 * The window token must come from a view that is attached to the window, or the hide request
	 * does nothing; isActive only skips the call when no input method is active.
	 */
	public static void hideSoftKeyboard(Activity act, View view) {
		InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);// 获取软键盘类
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * The context argument is only checked for null. The string and the toast both come from the
	 * application instance, so the toast does not depend on the calling activity still being
	 * alive.
	 */
	@Deprecated
	public static void showToastById(Context context, int resId) {
		if (context != null) {
			showToast(UApplication.instance, UApplication.instance.getResources().getString(resId));
		}
	}

	/**
	 * Null or empty messages show nothing; the passed context is only a null guard, and the
	 * application context shows the toast.
	 */
	@Deprecated
	public static void showToast(Context context, String msg) {
		if (context != null && !TextUtils.isEmpty(msg))
			Toast.makeText(UApplication.instance, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Recurses into each entry of a directory and removes files with File.delete, whose boolean
	 * result is ignored; a path that does not exist is a no-op.
	 */
	public static void deleteRecursively(File filepath) {
		if (filepath.exists()) {
			if (filepath.isDirectory()) {
				File f[] = filepath.listFiles();
				for (int i = 0; i < f.length; i++) {
					deleteRecursively(f[i]);
				}
			} else {
				filepath.delete();
			}
		}
	}
	/**
	 * Null or empty input returns null, as does any exception from the digest. Bytes come from the
	 * platform default charset, and the 20-byte digest becomes 40 lowercase hex characters, high
	 * nibble first.
	 */
	public static String sha1Hex(String input) {
		if (input == null || input.length() == 0) {
			return null;
		}
		final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b','c', 'd', 'e', 'f' };
		String result = null;
		try {
			MessageDigest sha1 = MessageDigest.getInstance("SHA1");
			sha1.update(input.getBytes());
			byte[] digest = sha1.digest();
			int l = digest.length;
			char buff[] = new char[l * 2];

			int k = 0;
			for (int i = 0; i < l; i++) {
				byte b = digest[i];
				// The byte is sign-extended to an int before the shift, so the mask is needed: for
				// 0xAB (-85), -85 >>> 4 is 0x0FFFFFFA, masked to 10 ('a'), and -85 & 0xf is 11
				// ('b').
				buff[k++] = hexDigits[b >>> 4 & 0xf];
				buff[k++] = hexDigits[b & 0xf];
			}
			result = new String(buff);
		} catch (Exception e) {
		}
		return result;
	}
	/**
	 * Trims the text before storing it, using the older plain-text setText on the framework
	 * ClipboardManager.
	 */
	public static void copyToClipboard(String text, Context ctx) {
		ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(text.trim());
	}


	/**
	 * Checks the character's Unicode block against five CJK ideograph blocks; CJK punctuation such
	 * as '，' is in other blocks and gives false.
	 */
	public static boolean isChineseChar(char c) {
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT) {
			return true;
		}
		return false;
	}

	/**
	 * matches() needs the whole string to be a 1 followed by exactly ten digits: "13800000000" is
	 * true, while "+8613800000000" and "1380000000" (ten digits) are false.
	 */
	public static boolean isMobileNumber(String mobiles) {
		Pattern p = Pattern.compile("[1]\\d{10}");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * Returns the unrounded float from the platform conversion. A null context falls back to the
	 * system resources' display metrics.
	 */
	public static float dpToPxFloat(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, (null == context ? Resources.getSystem() : context.getResources()).getDisplayMetrics());
	}

	/**
	 * Sums file lengths recursively; directory entries add only the size of their contents. A path
	 * that does not exist gives 0.
	 */
	public static long getDirectorySize(File dir) {
		long size = 0;
		if (dir.exists()) {
			File flist[] = dir.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + getDirectorySize(flist[i]);
				} else {
					size = size + flist[i].length();
				}
			}
		}
		return size;
	}

	/**
	 * As with cropImage, the returned file is only a target; it has content once the camera app
	 * saves to it and request code 2 comes back. If no camera activity can be started, the
	 * exception is caught, a toast says the camera cannot be opened, and the file is still
	 * returned.
	 */
	public static File captureImage(Activity ctx) {
		String path = AppDirectory.getInstance().getDirectory("receive");
		File imageFile = new File(path, System.currentTimeMillis() + ".jpg");
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
		try {
			ctx.startActivityForResult(i, 2);
		} catch (Exception e) {
			e.printStackTrace();
			showToast(ctx, "相机不可调用!");
		}
		return imageFile;
	}

	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface nif = en.nextElement();
				Enumeration<InetAddress> inet = nif.getInetAddresses();
				while (inet.hasMoreElements()) {
					InetAddress ip = inet.nextElement();
					if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
						return ip.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {

		}
		return "127.0.0.1";

	}


	/**
	 * "%.2f" rounds half-up, and the Chinese locale makes the decimal separator '.': 3.14159 gives
	 * "3.14" and 2 gives "2.00".
	 */
	public static String formatDecimalPlaces(double x) {
		Locale locale = Locale.CHINESE;
		return new Formatter(locale).format("%.2f", x).toString();
	}

	/**
	 * The jpg version's logic, but the empty check uses isEmptyOrNull, so "" and the text "null"
	 * also give "", and the appended query asks for png output.
	 */
	public static String getThumbPngUrl(int width, int height, String url) {
		if (isEmptyOrNull(url)) {
			return "";
		}
		if (url.indexOf("vframe") >= 0) { //视频
			return url;
		}
		if (url.indexOf("ibanggo.com") > 0) { //banggo的url处理
			if (url.endsWith(".jpg")) {
				String subffix = url.trim().substring(url.lastIndexOf("."));
				String prefix = url.trim().substring(0, url.lastIndexOf("."));
				return prefix + "--w_" + width + "_h_" + width + subffix;
			}
		} else {
			return url.trim() + "?imageMogr/v2/auto-orient/thumbnail/" + width + "x/quality/60/format/png";
		}
		return url;
	}

	/**
	 * Same host handling as getSoaThumbUrl, except that the second host's size suffix ends in
	 * ".png": ".../sources/a.jpg" at 100×200 becomes ".../sources/a--100x200.png".
	 */
	public static String getSoaThumbPngUrl(String url, int width, int heigth) {
		if (url == null) {
			return "";
		}
		if (url.indexOf("ibanggo.com") > 0) { // banggo的url处理
			LogUtils.errorParts("UUtil banggo image getSoaThumUrlPng ibanggo", " width = ", String.valueOf(width), " heigth = ", String.valueOf(heigth));
			if (url.endsWith(".jpg")) {
				String subffix = url.trim().substring(url.lastIndexOf("."));
				String prefix = url.trim().substring(0, url.lastIndexOf("."));
				url = prefix + "--w_" + width + "_h_" + heigth + subffix;
			}
		} else if (url.indexOf("img.mixme.cn/sources") > 0) { // mixme的url处理
			if (url.endsWith(".jpg")||url.endsWith(".png")||url.endsWith(".jpeg")) {
				String prefix = url.trim().substring(0, url.lastIndexOf("."));
				url = prefix + "--" + width + "x" + heigth + ".png";
			} else {
				url = url.trim() + "--" + width + "x" + heigth + ".png";
			}
		}
		Log.i("i", "========getSoaThumUrlPng2==url==========" + url);
		return url;
	}


	/**
	 * Score is stars ÷ count × 10 with one decimal: "13" and "3" give 43.33…, shown as "43.3". A
	 * zero count or unparsable text leaves the default "100".
	 */
	public static String computeRatingScore(String stars, String count) {
		String score = "100";
		try {
			double starValue = Double.parseDouble(stars);
			double countValue = Double.parseDouble(count);
			if (countValue == 0) {
				score = "100";
			} else {
				score = new DecimalFormat("0.0").format(starValue / countValue * 10);
			}
		} catch (Exception e) {

		}
		return score;
	}


	/**
	 * Parses with the chosen pattern and then formats with the same pattern. Lenient parsing pads
	 * single-digit fields to two digits, and text after the pattern is ignored, so a date-time
	 * string passed with isdateonly true comes back as its date only. Callers must pass text that
	 * starts in the chosen pattern.
	 */
	public static String formatDateString(String dt, boolean isdateonly) {
		Date d = null;
		SimpleDateFormat sdf;
		if(isdateonly){
			sdf = new SimpleDateFormat("yyyy-MM-dd");
		}else{
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
		try {
			d = sdf.parse(dt);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sdf.format(d);
	}
	
	/**
	 * Same context handling as showToastById, but the toast is long and centred through
	 * showCenterToast.
	 */
	@SuppressWarnings("deprecation")
	@Deprecated
	public static void showToastCentredById(Context context, int resId) {
		if (context != null) {
			showCenterToast(UApplication.instance, UApplication.instance.getResources().getString(resId));
		}
	}

	@Deprecated
	public static void showCenterToast(Context context, String msg) {
		if (context != null && !TextUtils.isEmpty(msg)) {
			Toast toast = Toast.makeText(UApplication.instance, msg, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	/**
	 * 
	 * <p>Discription:[是否WIFI环境下]</p>
	 * @return
	 */
	public static boolean isWifiConnected(Context context) { 
		// Looks only at the active network and compares its type name to "WIFI" ignoring case; no
		// active network gives false.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo(); 
		if (activeNetInfo != null && activeNetInfo.getTypeName().equalsIgnoreCase("WIFI")){
		 return true; 
		}else{
			return false; 
		}
	}
	
	/**
	 * 
	 * <p>Discription:[是否为空]</p>
	 * @param str
	 * @return
	 */
	public static boolean isNullOrEmpty(String str){
		// Null, "" and the literal text "null" count as empty; the check is case-sensitive, so
		// "NULL" is not empty. isEmptyOrNull gives the same results.
		if(str == null || str.equals("null") || TextUtils.isEmpty(str)){
			return true;
		}
		return false;
	}

	/**
	 * 
	 * <p>
	 * Discription:[dp单位转px单位]
	 * </p>
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dpToPxInt(Context context, float dpValue) {
		// Same rounding as dpToPx: 10dp at density 2.75 is 27.5 + 0.5 = 28.0, so 28.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	
	/**
	 * 
	 * <p>Discription:[获得当前时间]</p>
	 * @return
	 */
	public static long getCurrentTimeMillis(){
		// Epoch milliseconds do not depend on the calendar's time zone, so this equals the current
		// system time in milliseconds.
		return Calendar.getInstance(TimeZone.getDefault()).getTimeInMillis();
	}
	
	/**
	 * 
	 * <p>Discription:[获得距离某个时间还有多久]</p>
	 * @param time
	 * @return
	 */
	public static Long getSecondsUntil(String time){
		// Now is formatted to whole seconds and parsed back, so milliseconds are dropped, and the
		// target is normalised by formatDateString. The result is (target − now) ÷ 1000 in
		// seconds: 90 seconds ahead gives 90, a past time gives a negative value, and any failure
		// gives 0.
		Long left_time = 0l;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar calendar = Calendar.getInstance();
			Date now_date = new Date();
			calendar.setTimeInMillis(now_date.getTime());
			
			String nowString = sdf.format(calendar.getTime());
			String endTime = formatDateString(time, false);
			long start = sdf.parse(nowString).getTime();
			long end = sdf.parse(endTime).getTime();
			left_time = (end - start)/1000;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return left_time;
	}

	/**
	 * 获得某天距离当前的时间差
	 * @param time
	 * @return
	 */
	public static Long getSecondsSince(String time){
		// Same steps as getSecondsUntil with the subtraction reversed: a time 90 seconds ago gives
		// 90, a future time gives a negative value, and failure gives 0.
		Long left_time = 0l;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar calendar = Calendar.getInstance();
			Date now_date = new Date();
			calendar.setTimeInMillis(now_date.getTime());
			
			String nowString = sdf.format(calendar.getTime());
			String endTime = formatDateString(time, false);
			long start = sdf.parse(nowString).getTime();
			long end = sdf.parse(endTime).getTime();
			left_time = (start - end)/1000;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return left_time;
	}
	
	/**
	 * Same rounding and '.' separator as formatDecimalPlaces; formatPrice parses this output back
	 * with Double.parseDouble, which works only because the separator is '.'.
	 */
	public static String formatTwoDecimals(double x) {
        Locale locale = Locale.CHINESE;
        return new Formatter(locale).format("%.2f", x).toString();
    }
	
	/**
	 * Today's date is formatted and parsed back to midnight, and the deprecated getDay gives 0 for
	 * Sunday through 6 for Saturday, which maps to the Chinese weekday names.
	 */
	public static String getChineseWeekday(){
		long ctime = getCurrentTimeMillis();
		Date dt = new Date(ctime);

		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(dt);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = sdf.format(gc.getTime());
		java.sql.Date sDate = null;
		try {
			sDate = new java.sql.Date(sdf.parse(dateStr).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
        if(sDate.getDay()==0){
        	return "星期日";
        }else if(sDate.getDay()==1){
        	return "星期一";
        }else if(sDate.getDay()==2){
        	return "星期二";
        }else if(sDate.getDay()==3){
        	return "星期三";
        }else if(sDate.getDay()==4){
        	return "星期四";
        }else if(sDate.getDay()==5){
        	return "星期五";
        }else if(sDate.getDay()==6){
        	return "星期六";
        }
        return "";
        
	}
	
	/**
	 * Day of month without a leading zero, for example "7", from the same midnight round trip.
	 */
	public static String getCurrentDay(){
		long ctime = getCurrentTimeMillis();
		Date dt = new Date(ctime);

		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(dt);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = sdf.format(gc.getTime());
		java.sql.Date sDate = null;
		try {
			sDate = new java.sql.Date(sdf.parse(dateStr).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ""+sDate.getDate();
	}
	
	/**
	 * getMonth is zero-based, hence the +1: January gives "1" and December gives "12".
	 */
	public static String getCurrentMonth(){
		long ctime = getCurrentTimeMillis();
		Date dt = new Date(ctime);

		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(dt);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = sdf.format(gc.getTime());
		java.sql.Date sDate = null;
		try {
			sDate = new java.sql.Date(sdf.parse(dateStr).getTime());
			sDate.getDay();
			sDate.getMonth();
			sDate.getDate();


		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return ""+(sDate.getMonth()+1);
	}
	
	/**
	 * True only when src is numerically below des: "9.9" and "10" give true, equal values give
	 * false, and unparsable text gives false.
	 */
	public static boolean isLessThan(String src, String des) {
		boolean is_lessthan = false;
		try {
			double s = Double.parseDouble(src);
			double d = Double.parseDouble(des);
			if (s >= d) {
				is_lessthan = false;
			} else {
				is_lessthan = true;
			}
		} catch (Exception e) {

		}
		return is_lessthan;
	}
	
	/**
	 * Filled by the first successful getVersionName call. It stays null after a failed lookup, so
	 * the next call tries again.
	 */
	private static String versionName;

	
	public static boolean isEmptyOrNull(String str){
		if(str == null || "".equals(str) || "null".equals(str)){
			return true;
		}
		return false;
	}
	
	/**
	 * Wraps the value in a Chinese label: "颜色:" (colour) when isColor is true, otherwise "尺码:"
	 * (size).
	 */
	public static String formatColorOrSize(String str, boolean isColor){
		if(isColor){
			return String.format("颜色:%s", str);
		}else{
			return String.format("尺码:%s", str);
		}
	}
	
	/**
	 * Returns the raw telephony device id with no fallback; generateSerialNumber reads the same
	 * value.
	 */
	public static String getDeviceId(Context ctx) {
		final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * 价格保留两位小数，整数价格去掉小数部分
	 */
	public static String formatPrice(String price) {
		// Rounds to two decimals first, then keeps the decimals only if a fraction remains: "12.5"
		// gives "12.50", while "12.004" rounds to 12.00 and gives "12".
		try {
			double value = Double.parseDouble(formatTwoDecimals(Double.parseDouble(price)));
			int intValue = (int) value;
			if (value - intValue > 0.0) {
				price = formatTwoDecimals(value);
			} else {
				price = String.valueOf(intValue);
			}
		} catch (Exception e) {
			String trace = getStackTraceText(e);
			CrashHandler.getInstance();
			// When parsing fails, the original string is returned unchanged, and the crash
			// reporter receives it together with the stack trace.
			CrashHandler.uploadTrackRecord(" Org Price = " + price + " parse price onFailure = " + trace);
		}
		return price;
	}

	/**
	 * 设备号 + 当前时间戳 + 12位随机数字
	 */
	public static String generateSerialNumber(Context ctx) {
		// Produces the device id, the current epoch milliseconds and then twelve random single
		// digits. A null device id is appended as the text "null", so the total length depends on
		// the device id.
		String deviceId = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		String timestamp = String.valueOf(System.currentTimeMillis());
		StringBuilder sb = new StringBuilder();
		sb.append(deviceId);
		sb.append(timestamp);
		Random random = new Random();
		for (int i = 0; i < 12; i++) {
			sb.append(random.nextInt(9));
		}
		return sb.toString();
	}

	/**
	 * Builds a single-button dialog titled "提示" (notice) with red title styling, the string
	 * resource as content and the I_see_it label on its button, which is wired to
	 * DialogDismissAltListener.
	 */
	public static void showDialogById(Context context, int resId) {
		if (context != null) {
			GeneralDialog dialog_nb = new GeneralDialog(context);
			dialog_nb.setTitleLineColor(context.getResources().getColor(R.color.red_text_color));
			dialog_nb.widthScale(0.85f);
			dialog_nb.setTitleLineHeight(2);
			dialog_nb.setTitleTextColor(context.getResources().getColor(R.color.red_text_color));
			dialog_nb.setTitleTextSize(19);
			dialog_nb.setTitleHeight(69);
			dialog_nb.setTitle("提示");
			dialog_nb.setContent(context.getResources().getString(resId));
			dialog_nb.setBtnNum(1);
			dialog_nb.setNeutralButton(context.getResources().getString(R.string.I_see_it), new DialogDismissAltListener(dialog_nb));
			dialog_nb.show();
		}
	}

	/**
	 * Same styling as showDialogById, but the content is the literal text passed in and the button
	 * is wired to DialogDismissListener.
	 */
	public static void showDialog(Context context, String resId) {
		if (context != null) {
			GeneralDialog dialog_nb = new GeneralDialog(context);
			dialog_nb.setTitleLineColor(context.getResources().getColor(R.color.red_text_color));
			dialog_nb.widthScale(0.85f);
			dialog_nb.setTitleLineHeight(2);
			dialog_nb.setTitleTextColor(context.getResources().getColor(R.color.red_text_color));
			dialog_nb.setTitleTextSize(19);
			dialog_nb.setTitleHeight(69);
			dialog_nb.setTitle("提示");
			dialog_nb.setContent(resId);
			dialog_nb.setBtnNum(1);
			dialog_nb.setNeutralButton(context.getResources().getString(R.string.I_see_it), new DialogDismissListener(dialog_nb));
			dialog_nb.show();
		}
	}
	
	/**
	 * Needs no caller context; the application instance shows the toast, and empty messages are
	 * skipped.
	 */
	public static void showToastMessage(String msg) {
		Context context = UApplication.instance;
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 
	 * <p>Discription:[网络是否可用]</p>
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) { 
		// True only when an active network exists and reports itself connected.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo(); 
		if (activeNetInfo != null && activeNetInfo.isConnected()){
		 return true; 
		}else{
			return false; 
		}
	}
	
	/**
	 * 获得当前登录用户的id
	 * @return
	 */
	public static String getCurrentUserId(){
		// Reads the stored UserVo from PreferenceStore; null means no user is stored or the stored
		// user has no id.
		UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		if(vo != null && vo.getUserId() != null){
			return vo.getUserId();
		}
		return null;
	}
	
	/**
	 * 去掉首尾各一个字符后按"__"拆分
	 * @return
	 */
	public static ArrayList<String> parseUnderscoreList(String str){
		// Drops the first and last character, then splits on "__": "_a__b_" becomes "a__b", which
		// gives ["a","b"]. Null or empty input gives null.
		ArrayList<String> he_list = null;
		if(str!= null && str.length() > 0){
			String subString = str.substring(1, str.length() - 1);
			String[] ll = subString.split("__");
			he_list = new ArrayList<String>();
			for (int i = 0; i < ll.length; i++) {
				he_list.add(ll[i]);
			}
		}
		return he_list;
	}

	/**
	 * 拨打电话，无SIM卡时给出提示
	 * @param context
	 * @param phone
	 */
	public static void callPhone(final Context context,String phone){
		// ACTION_CALL dials at once and needs the platform's call-phone permission. Only an absent
		// SIM is caught and shown as a warning toast ("check that the SIM card works"); any other
		// SIM state still tries the call.
		TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	    int state = telManager.getSimState();
	    if (state == TelephonyManager.SIM_STATE_ABSENT){
	    	CustomToast.makeText(context,"请检查SIM卡是否可用",CustomToast.TOAST_WARNING).show();
	    }else{
	    	String tel = "tel:" + phone;
	    	context.startActivity(new Intent(Intent.ACTION_CALL,Uri.parse(tel)));
	    }
	}
	
	/**
	 * 
	 * <p>Discription:[是否有相机]</p>
	 * @param c
	 * @return
	 */
	public static boolean hasCamera(Context c){
		// The feature string is the platform's camera feature name, which refers to the
		// back-facing camera.
		return c.getPackageManager().hasSystemFeature("android.hardware.camera");
	}
	
	/**
	 * 获取当前的网络连接状态
	 * 
	 * @param context
	 * @return true 可用,false不可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Stricter than isNetworkConnected: it also tolerates a null ConnectivityManager, requires
		// the CONNECTED state, and turns any exception into false.
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 判断栈顶Activity是否为指定的类
	 * @param context
	 * @param className
	 * @return
	 */
	public static boolean isTopActivity(Context context, String className) {
		// Compares the fully qualified class name of the top activity in the most recent task; a
		// null task list gives false.
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		String cn = null;
		if (runningTaskInfos != null) {
			cn = runningTaskInfos.get(0).topActivity.getClassName();
		}
		if (cn == null) {
			return false;
		}
		return cn.equals(className);
	}
	
	/**
	 * <p>Discription:[获取app的版本号]</p>
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context){
		// 0 means the package lookup failed.
		int versionCode = 0;
		try{
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		}catch(Exception e){
		}
		return versionCode;
	}
	
	/**
	 * 
	 * <p>Discription:[获取app的版本名称]</p>
	 * @return
	 */
	public static String getVersionName(Context context){
		// Only the first successful read hits the package manager; later calls return the cached
		// value, which is logged on every call.
		try {
			if(isNullOrEmpty(versionName)){
				PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				versionName = pi.versionName;
			}
		} catch (Exception e) {
		}
		LogUtils.error("当前版本号:"+versionName);
		return versionName;
	}

	public static String getAfterSemicolon(String base64Decode){
		// Returns the text between the first and second semicolons: "image/png;base64,AAA" gives
		// "base64,AAA". Text with no semicolon, or an empty string, is returned as it is.
		if(!TextUtils.isEmpty(base64Decode) && base64Decode.contains(";")){
			String[] split = base64Decode.split(";");
			return split[1];
		}
		return base64Decode;
	}
	
	public static boolean containsSpecialChar(String text){
		// The class holds ASCII punctuation plus full-width Chinese symbols; underscore, hyphen,
		// space and the ASCII double quote are not in it, so "a_b c-d" gives false.
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(text);
        return m.find();
	}
	
	public static boolean containsChinese(String text){
		// The range U+4E00 to U+9FA5 covers the basic CJK ideographs only; find() is true when any
		// one character falls in it.
		String regEx = "[\\u4e00-\\u9fa5]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(text);
		return m.find();
	}
	
	/**
	 * 是否包括数字
	 * @param text
	 * @return
	 */
	public static boolean containsDigit(String text){
		// Only ASCII digits match; full-width digits do not.
		String regEx = "[1234567890]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(text);
		return m.find();
	}
	
	public static boolean containsLetter(String text){
		String regEx = "[a-zA-Z]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(text);
		return m.find();
	}
	
	
	/**
	 * <p>Discription:[文本验证]</p>
	 * @param text
	 * @return
	 */
	public static boolean isValidText(String text){
		// Valid means no character from containsSpecialChar's class appears, so empty text counts
		// as valid.
		return !containsSpecialChar(text);
	}
	
	/**
	 * Anchored pattern that allows only whitespace, ASCII letters and digits, underscore,
	 * parentheses and the basic CJK range, with at least one character.
	 */
	public static String validNamePattern = "^[\\s0-9a-zA-Z_\\(\\)\u4E00-\u9FA5]+$";
	
	/**
	 * <p>Discription:[名字合法性校验，不支持其他字符和数字]</p>
	 * @param name
	 * @return
	 */
	public static boolean isValidName(String name){
		// Rejects any special character, any ASCII digit, or exactly "_": "Tom2" and "_" are
		// invalid, while "a_" and Chinese names are valid.
		return !(containsSpecialChar(name)|| containsDigit(name) || "_".equals(name));
	}
	
	/**
	 * 获取应用消息中包含的
	 *<meta-data android:name="TD_CHANNEL_ID" android:value="C1000" />
	 * 中C1000
	 */
	private static String getMetaData(Context ctx, String name){
		// Returns toString of the value, so numeric meta-data comes back as text. A missing key
		// gives null; a missing meta-data bundle throws inside the try and also gives null.
		Object value = null;
		try {
			android.content.pm.PackageManager pm = ctx.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bd = ai.metaData;
			value = bd.get(name);
			if(value != null){
				return value.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 获取渠道号
	 * @param ctx
	 */
	public static String getChannelId(Context ctx) {
		// Reads the TD_CHANNEL_ID meta-data and falls back to "C_000" when the entry is absent or
		// unreadable.
		String cid = getMetaData(ctx, "TD_CHANNEL_ID");
		if(cid == null){
			cid = "C_000";
		}
		return cid;
	}
	
	public static String spaceOutChars(String text) {
		// Null or empty input gives "". Otherwise each character is followed by two spaces, the
		// last one included: "ab" gives "a  b  ".
		if(TextUtils.isEmpty(text)){
			return "";
		}
		StringBuffer sb = new StringBuffer();
		char[] ca = text.toCharArray();
		for (int i = 0; i < ca.length; i++) {
			// The String operand makes + a concatenation here, not numeric addition of the char.
			sb.append(ca[i] + "  "); // 加上两个空格处理，主要是字母和数字
		}
		return sb.toString();
	}
	
	
	public static String getAppInfoJson(Context ctx) {
		String si = "";
		AppInfoVo ai = new AppInfoVo();
		ai.appName = "youfanguanfang";
		// The version is lowercased and every 'v' is removed: "V2.3.1" becomes "2.3.1".
		ai.appVersion = getVersionName(ctx).toLowerCase().replace("v", "");
		ai.deviceModel = getDeviceInfo();
		try {
			Gson g = new GsonBuilder().create();
			// Gson serialises the AppInfoVo's fields to a JSON object; a serialisation failure
			// leaves the result as "".
			si = g.toJson(ai);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return si;
	}
	/**
	 * 将string用base64解码
	 */
	public static String base64Decode(String str) {
		// The decoded bytes become a string in the platform default charset; input that is not
		// valid Base64 makes Base64.decode throw IllegalArgumentException.
		return new String(Base64.decode(str.getBytes(), Base64.DEFAULT));
	}
	/**
	 * 将string用base64编码
	 */
	public static String base64Encode(String str) {
		// The DEFAULT flag wraps the output in lines of 76 characters; removing the newlines gives
		// one continuous line.
		byte[] bytes = Base64.encode(str.getBytes(), Base64.DEFAULT);
		return new String(bytes).replaceAll("\\n+", "");
	}

	// 以下为调用处使用的方法名，与上面同一功能的方法对应

	public static boolean isNull(String str) { return isNullOrEmpty(str); }

	/**
	 * This and isNull give identical results: true for null, "" and the text "null".
	 */
	public static boolean isEmpty(String str) { return isEmptyOrNull(str); }

	public static int dip2px(Context context, float dpValue) { return dpToPxInt(context, dpValue); }

	public static int dp2px(Context context, float dpValue) { return dpToPxInt(context, dpValue); }

	public static int dipToPx(Context context, float dp) { return dpToPx(context, dp); }

	public static void showShortToast(Context context, String msg) { showToast(context, msg); }

	/**
	 * Does not forward like its neighbours: it shows a long toast at the default position, unlike
	 * the centred one in showCenterToast.
	 */
	public static void showLongToast(Context context, String msg) {
		if (context != null && !TextUtils.isEmpty(msg))
			Toast.makeText(UApplication.instance, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Despite its name, this opens the single-button dialog from showDialog, not a toast.
	 */
	public static void showDialogToast(Context context, String msg) { showDialog(context, msg); }

	public static String decimalFormat(double x) { return formatTwoDecimals(x); }

	public static String decimalFormat2(double x) { return formatDecimalPlaces(x); }

	public static List objectListToArray(Object[] ol) { return toList(ol); }

	public static String showPrice(String price) { return formatPrice(price); }

	public static String getQiniuThumUrl(int width, int height, String url) { return getThumbUrl(width, height, url); }

	public static String getQiniuThumUrlPng(int width, int height, String url) { return getThumbPngUrl(width, height, url); }

	public static String getSoaThumUrl(String url, int width, int heigth) { return getSoaThumbUrl(url, width, heigth); }

	public static String getSoaThumUrlPng(String url, int width, int heigth) { return getSoaThumbPngUrl(url, width, heigth); }

	public static String isUserMe() { return getCurrentUserId(); }

	public static String getFormatTime(String dt, boolean isdateonly) { return formatDateString(dt, isdateonly); }

	public static String unixTimeToString(String timestamp, boolean isDateOnly) { return formatTimestamp(timestamp, isDateOnly); }

	public static String getColorOrSizeFormat(String str, boolean isColor) { return formatColorOrSize(str, isColor); }

	/**
	 * The value is in seconds, from getSecondsUntil, not milliseconds.
	 */
	public static Long getMillsTime(String time) { return getSecondsUntil(time); }

	public static String priceCompute(String str1, String str2, int flag) { return calculate(str1, str2, flag); }

	/**
	 * True when salePrice is numerically below price, using isLessThan's rules.
	 */
	public static boolean isShowTwoForPrice(String salePrice, String price) { return isLessThan(salePrice, price); }

	public static boolean checkCameraHardware(Context c) { return hasCamera(c); }

	public static File startCutPic(Activity ctx, Uri imageUri, int picSize) { return cropImage(ctx, imageUri, picSize); }

	public static void selectPics(Activity activity) { pickImage(activity); }

	public static File cameraPic(Activity ctx) { return captureImage(ctx); }

	public static String getUUid(Context ctx) { return getUniqueId(ctx); }

	public static String getIMEINo(Context ctx) { return getDeviceId(ctx); }

	/**
	 * This and generateRequestId both return a fresh value from generateSerialNumber.
	 */
	public static String createUniqueId(Context ctx) { return generateSerialNumber(ctx); }

	public static String generateRequestId(Context ctx) { return generateSerialNumber(ctx); }

	public static String getAppInfo(Context ctx) { return getAppInfoJson(ctx); }

	public static String deCode(String str) { return base64Decode(str); }

	public static boolean isPhoneNumber(String mobiles) { return isMobileNumber(mobiles); }

	public static String getStringBuilder(List<String> ls) { return joinWithComma(ls); }

	public static boolean has3gOrWifi(Context context) { return isNetworkConnected(context); }

	public static boolean isWifi(Context context) { return isWifiConnected(context); }

	public static boolean isTopActivy(Context context, String className) { return isTopActivity(context, className); }

	public static void copy(String text, Context ctx) { copyToClipboard(text, ctx); }

	public static String changeCharset(String str, String charset) throws UnsupportedEncodingException { return convertCharset(str, charset); }

	public static String setWordSpace(String text) { return spaceOutChars(text); }

	/**
	 * The LinkedHashSet keeps the first-seen order from distinctList.
	 */
	public static Set<String> removeRepeat(String[] lo) { return new LinkedHashSet<String>(distinctList(lo)); }

	public static ArrayList<String> parseItemStr(String str) { return parseUnderscoreList(str); }

	public static boolean isRegexLetter(String text) { return containsLetter(text); }

	public static boolean isChinese(String text) { return containsChinese(text); }

	public static boolean containsIllegalChars(String text) { return containsSpecialChar(text); }

	public static String getWeekStr() { return getChineseWeekday(); }

	public static String getMonth() { return getCurrentMonth(); }

	public static String getDate() { return getCurrentDay(); }

	public static long getCurrentTime() { return getCurrentTimeMillis(); }

	/**
	 * The context is not used; the address comes from the interface scan alone.
	 */
	public static String getIp(Context ctx) { return getLocalIpAddress(); }

	public static String getChannelCode(Context ctx) { return getChannelId(ctx); }

	/**
	 * 按750宽的设计稿尺寸缩放控件的宽高
	 */
	public static void layoutScale(View view, int width, int height) {
		// A view with no layout params gets fresh zero-sized ones before scaling.
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(0, 0);
		}
		// Both sizes are multiplied by AppConfig.screenScale and truncated: with a scale of 1.44,
		// 100 becomes 144.
		lp.width = (int) (width * AppConfig.screenScale);
		lp.height = (int) (height * AppConfig.screenScale);
		view.setLayoutParams(lp);
	}

	/**
	 * 本机某个IP地址所在网卡的MAC地址（如 "02:00:00:00:00:00"）；取不到时为空串
	 */
	public static String getLocalMacAddressFromIp(Context context, String ip) {
		// The context is not used. A null interface, a missing hardware address or any exception
		// gives "".
		try {
			NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getByName(ip));
			byte[] mac = ni == null ? null : ni.getHardwareAddress();
			if (mac == null) {
				return "";
			}
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mac.length; i++) {
				if (i > 0) {
					sb.append(':');
				}
				// Masking with 0xff removes sign extension, so byte -1 prints as "ff" and 10 as
				// "0a".
				sb.append(String.format("%02x", mac[i] & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Forwards to scaleFractionPart, so 4.5 becomes 4.3.
	 */
	public static float getRatingBarValue(float fValue) { return scaleFractionPart(fValue); }

	/**
	 * 比较两个 yyyy-MM-dd 日期：结束日期在后为正，同一天为0，在前为负；解析不了时为0
	 */
	public static int compareDate(String startDate, String endDate) {
		// Date.compareTo returns -1, 0 or 1. Times are midnight in the default time zone, and
		// parse ignores text after the date, so "…10:00" suffixes are accepted.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			return sdf.parse(endDate).compareTo(sdf.parse(startDate));
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * 取出 "/Date(1400000000000+0800)/" 这类时间串里的毫秒数，与 formatTimestamp 的取法相同
	 */
	public static long unixTimeToLong(String timestamp) {
		// Text with neither sign goes straight to parseLong, so plain "1400000000000" works. Text
		// with '(' but no sign keeps its wrapper and throws NumberFormatException.
		if (timestamp.contains("-")) {
			timestamp = timestamp.substring(timestamp.indexOf("(") + 1, timestamp.indexOf("-"));
		} else if (timestamp.contains("+")) {
			timestamp = timestamp.substring(timestamp.indexOf("(") + 1, timestamp.indexOf("+"));
		}
		return Long.parseLong(timestamp);
	}
}
