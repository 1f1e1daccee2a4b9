/*
 * Static helpers that share one ProgressDialog and one Handler. showProgress and showProgressRes
 * create or reuse the dialog on the calling thread. dismissProgress, showToast and showToastRes
 * post runnables to handler, and those runnables hide the dialog. Other helpers measure a bitmap
 * or free storage, check connectivity and SDK level, and build a save path.
 */
package com.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;

import java.io.File;

/**
 * App相关一些操作
 */
public class AppUtils {
  /**
   * Must be set to a main-thread handler before dismissProgress, showToast or showToastRes
   * run, because they post to it.
   */
  public static Handler handler;
  /**
   * Bytes per row times the number of rows. For example, 400-byte rows × 50 rows = 20000 bytes.
   */
  public static int getBitmapSize(Bitmap bitmap) {
    return bitmap.getRowBytes() * bitmap.getHeight();
  }

  /**
   * Free space the app can use, found as available blocks times block size. Both values are long,
   * so a large volume does not overflow int. For example, 1000 blocks × 4096 bytes = 4096000.
   */
  public static long getAvailableBytes(File path) {
    StatFs stat = new StatFs(path.getPath());
    long blockSize = stat.getBlockSize();
    long availableBlocks = stat.getAvailableBlocks();
    return availableBlocks * blockSize;
  }

  /**
   * Shared by both show methods and by the runnables. Null means no dialog exists, so the next
   * show call builds a new one.
   */
  public static ProgressDialog progressDialog = null;

  public static ProgressDialog showProgressRes(Context context, int msg) {
    // Reuse path: the existing dialog is shown again with the new text, and context is used only
    // to look up the string. A failure to show is logged and ignored.
    if (progressDialog != null) {
      try {

        progressDialog.show();
      } catch (Exception e) {
        e.printStackTrace();
      }
      progressDialog.setMessage(context.getResources().getString(msg));
      return progressDialog;
    }
    // Builds a spinner that the user cannot cancel. Its key listener dismisses it and clears the
    // shared reference.
    progressDialog = new ProgressDialog(context);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setMessage(context.getResources().getString(msg));
    progressDialog.setCancelable(false);
    progressDialog.setIndeterminate(false);
    progressDialog.setCancelable(false);
    progressDialog.setOnKeyListener(new ProgressKeyListener());
    try {
      progressDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return progressDialog;
  }

  /**
   * Same as showProgressRes, but takes the message text directly instead of a resource ID.
   */
  public static ProgressDialog showProgress(Context context, String msg) {
    if (progressDialog != null) {
      try {
        progressDialog.show();
      } catch (Exception e) {
        e.printStackTrace();
      }
      progressDialog.setMessage(msg);
      return progressDialog;
    }
    progressDialog = new ProgressDialog(context);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setMessage(msg);
    progressDialog.setCancelable(false);
    progressDialog.setIndeterminate(false);
    progressDialog.setCancelable(false);
    progressDialog.setOnKeyListener(new ProgressKeyListener());
    try {
      progressDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return progressDialog;
  }

  /**
   * The context is unused. The path sits under the external storage root, and the directory is not
   * created here.
   */
  public static File getSaveDir(Context context) {
    String dir = Environment.getExternalStorageDirectory() + "/acmeapps/newsweekly/";
    return new File(dir);

  }

  /**
   * Disables HTTP keep-alive before Android 2.2.
   */
  public static void disableKeepAliveOnOldSdk() {
    if (AppUtils.isBelowFroyo()) {
      System.setProperty("http.keepAlive", "false");
    }
  }

  /**
   * The dismissal runs on handler's thread, where the dialog is dismissed and the shared reference
   * cleared.
   */
  public static void dismissProgress() {
    AppUtils.handler.post(new DismissProgressRunnable());
  }

  public static void showToastRes(int msg) {
    // Posts a toast of the resource string and hides the spinner.
    AppUtils.handler.post(new ResToastRunnable(msg));
  }

  public static void showToast(String msg) {
    AppUtils.handler.post(new ToastRunnable(msg));
  }

  public static boolean alwaysTrue() {
    return true;
  }

  /**
   * 判断网络是否有效, 这里只简易判断,不判断WAP和NET等代理方式
   */
  public static boolean isNetworkConnected(Context context) {
    // Returns true as soon as any network reports CONNECTED. Returns false when the service is
    // missing, the array is null, or no network is connected.
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager == null) {
      return false;
    } else {
      // 获取NetworkInfo对象
      NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
      if (networkInfo != null) {
        for (int i = 0; i < networkInfo.length; i++) {
          if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
            return true;
          }
        }
      }
      return false;
    }
  }

  /**
   * True below API 8. disableKeepAliveOnOldSdk relies on this check.
   */
  public static boolean isBelowFroyo() {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO;
  }

  public static boolean isHoneycombOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
  }

}
