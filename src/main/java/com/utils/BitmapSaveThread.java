/*
 * A background thread that writes a bitmap as a PNG to a file resolved from savePath. It then
 * reports the result through AppUtils. Both the toast and the dismissal are posted to
 * AppUtils.handler, so AppUtils.handler must be set before the thread runs.
 */
package com.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class BitmapSaveThread extends Thread {
  private final Bitmap bitmap;
  private final String savePath;

  BitmapSaveThread(Bitmap bitmap, String savePath) {
    this.bitmap = bitmap;
    this.savePath = savePath;
  }

  @Override
  public void run() {
    // Stays false when the bitmap is null, when opening or writing throws, or when compress
    // reports failure.
    boolean saved = false;
    if (bitmap != null) {
      FileOutputStream fos = null;
      try {
        File file = Constants.prepareFile(Constants.getFile(savePath));
        fos = new FileOutputStream(file);
        // PNG is lossless, so the quality value 75 has no effect on the output.
        saved = bitmap.compress(Bitmap.CompressFormat.PNG, 75, fos);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();

      } finally {
        if (fos != null) {
          try {
            fos.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    // The progress is dismissed either way; the toast says whether the picture was written.
    AppUtils.showToast(saved ? "已保存到/download/image/下" : "保存失败");

    // Queued after the toast runnable, which hides the dialog without clearing it. This call then
    // dismisses the dialog and clears the shared reference.
    AppUtils.dismissProgress();
    // The thread was built without a Runnable target, so this call does nothing.
    super.run();
  }
}
