/*
 * Turns one parsed push message into a system notification, running on the receiver's handler
 * thread after the fetch thread has stored the message. A blank message produces no notification.
 * A message with an article id opens the article screen, with that article as the shared
 * single-item list and as an extra. Otherwise the notification opens the main screen. Both target
 * classes are looked up by name from string resources.
 */
package com.ellavel.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ellavel.DrawableIds;
import com.ellavel.ResourceIds;
import com.ellavel.app.ShareApplication;
import com.ellavel.model.Article;

import java.util.ArrayList;
import java.util.List;

class NotifyRunnable
    implements Runnable
  {
    NotifyRunnable(PushRegisterThread thread, PushMessage news)
    {
      this.thread = thread;
      this.news = news;
    }

    public void run()
    {
      // Null, empty or whitespace-only text is skipped, so a push without a message shows nothing.
      if ((this.news.info != null) && (!"".equals(this.news.info.trim())))
      {
        Article article = new Article();
        article.nid = this.news.nid;
        article.title = this.news.info;
        Intent notificationIntent = null;
        if ((article.nid != null) && (!"".equals(article.nid))) {
          Class articleClass = null;
          try {
            articleClass = Class.forName(this.thread.receiver.context.getResources().getString(ResourceIds.push_article));
          } catch (ClassNotFoundException e) {
            e.printStackTrace();
          }
          notificationIntent = new Intent(this.thread.receiver.context, articleClass);
          List items = new ArrayList();
          items.add(article);
          ShareApplication.itemList = items;
          notificationIntent.putExtra("item", article);
        }
        else {
          Class mainClass = null;
          try {
            mainClass = Class.forName(this.thread.receiver.context.getResources().getString(ResourceIds.push_main));
          } catch (ClassNotFoundException e) {
            e.printStackTrace();
          }
          notificationIntent = new Intent(this.thread.receiver.context, mainClass);
        }
        // The activity is started from a notification's pending intent rather than from an
        // activity, which requires a new task.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.setAction("android.intent.action.TASK");
        // The shared manager is fetched lazily here because showNotification uses it without
        // checking for null.
        if (PushReceiver.notificationManager == null)
          PushReceiver.notificationManager = ((NotificationManager)this.thread.receiver.context.getSystemService(Context.NOTIFICATION_SERVICE));
        PushReceiver.showNotification("AbsMainActivity", 10001111, DrawableIds.ic_push, this.thread.receiver.context.getResources().getString(ResourceIds.app_name) + "信息推送", this.news.info, notificationIntent, this.thread.receiver.context, false);
      }
    }

	private final PushMessage news;
	final PushRegisterThread thread;
  }
