/*
 * Background service whose job is to set a repeating wakeup alarm that broadcasts to PushReceiver,
 * which then fetches pushes.
 */
package com.ellavel.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.Calendar;

public class PushService extends Service {

		public IBinder onBind(Intent intent) {
			return null;
		}

		public void onCreate() {
			scheduleAlarm();			
			super.onCreate();
		}

		public void onStart(Intent intent, int startId) {
			super.onStart(intent, startId);

		}

		public void scheduleAlarm() {
			Intent intent = new Intent();
			intent.setClass(this, PushReceiver.class);

			// Request code 0 and no flags yield the same pending intent each time, so rescheduling
			// replaces the existing alarm rather than adding a second one.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
					intent, 0);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.add(Calendar.SECOND, 1);
			long firstTime = SystemClock.elapsedRealtime();
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// The interval is 60 × 1000 × 120 ms = 7,200,000 ms, or two hours, with the first
			// alarm at the current elapsed-time clock value.
			am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime,
					60 * 1000 * 120, pendingIntent);
		}

	}
