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
    if (bitmap != null) {
      FileOutputStream fos = null;
      try {
        File file = Constants.prepareFile(Constants.getFile(savePath));
        fos = new FileOutputStream(file);
        // PNG is lossless, so the quality value 75 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 75, fos);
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
    // The toast and the progress dismissal happen even when bitmap is null or writing failed.
    AppUtils.showToast("已保存到/download/image/下");

    AppUtils.dismissProgress();
    super.run();
  }
}
