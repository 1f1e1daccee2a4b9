/*
 * Receives the broadcasts that drive polling. On boot it starts the push service, which schedules
 * a repeating alarm back to this receiver. Every other broadcast, including that alarm, launches a
 * background fetch thread. The fetch result comes back to this receiver's handler, where a
 * notification is posted through the static helpers.
 */
package com.ellavel.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.utils.database.DatabaseHelper;
import com.utils.database.PrefsUtil;

public class PushReceiver extends BroadcastReceiver {
	public Context context;
	public static NotificationManager notificationManager = null;

	public static void showNotification(String activityName, int ad, int icon,
			String title, String message, PendingIntent pendingIntent, Context context, boolean islingdong) {
		Notification not = new Notification();
		not.icon = icon;
		not.tickerText = message;
		not.defaults = Notification.DEFAULT_SOUND;
		not.flags = Notification.FLAG_AUTO_CANCEL;
		not.setLatestEventInfo(context, title, message, pendingIntent);
		// The fixed id means each new push replaces the previous notification instead of stacking
		// beside it.
		notificationManager.notify(10001111, not);
	}

	public static void showNotification(String activityName, int ad, int icon,
			String title, String message, Intent i, Context context, boolean islingdong) {
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and updates its extras
		// to the newest intent.
		showNotification(activityName, ad, icon, title, message,
				PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT), context, islingdong);
	}
	Handler handler = new Handler();
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		DatabaseHelper.getInstance();
		PrefsUtil.init(this.context);
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			Intent i = new Intent();
			i.setClass(context, PushService.class);
			context.startService(i);
		} else {
			new PushRegisterThread(this).start();
		}
	}
}
