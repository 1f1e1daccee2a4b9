/*
 * Fetches the latest push off the main thread. It builds a query from the app id, the device's
 * Android ID and a user key, and parses the XML response with PushXmlHandler. It then stores the
 * message in the push table and posts NotifyRunnable to the receiver's handler.
 */
package com.ellavel.push;

import android.provider.Settings;

import com.utils.AppConfig;
import com.utils.JniUtils;
import com.utils.database.DatabaseHelper;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

class PushRegisterThread
    extends Thread
  {
    final PushReceiver receiver;

    PushRegisterThread(PushReceiver receiver)
    {
      this.receiver = receiver;
    }

    public void run()
    {
      String route_url = AppConfig.pid + "&devid=" + Settings.Secure.getString(this.receiver.context.getContentResolver(), Settings.Secure.ANDROID_ID) + "&cid=3&push=1&e=" + JniUtils.fetchUserKey();
      String url = "https://push.cms.example/api/getdevid.php?sid=" + route_url;
     
      PushXmlHandler mxh = new PushXmlHandler(receiver);
      SAXParserFactory spf = SAXParserFactory.newInstance();
      try {
        SAXParser sp = spf.newSAXParser();
        sp.parse(url, mxh);
        PushMessage item = mxh.result;
        DatabaseHelper.getInstance().insertObject(item, "push");
        receiver.handler.post(new NotifyRunnable(this, item));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
}
