/*
 * Records one app-usage session in the database. The constructor formats the start date and
 * inserts a row at once; endRecord or updateRecord later rewrite that row's end time and mark. All
 * three calls print database errors and carry on.
 */
package com.ellavel.apptime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import com.utils.database.DatabaseHelper;

/**
 * Keeps one app-time row per session, keyed by the formatted start time. endRecord finds the row
 * by startTime, updateRecord by startTime and aid.
 */
public class AppTimeRecorder {
	/** 程序开始时间 **/
	private Date startDate;
	/** 程序开始时间 **/
	private String startTime;
	/** 程序结束时间 **/
	private String endTime;
	/** 时间存储格式 **/
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
	private DatabaseHelper store;
	private String type;
	private String aid;
	private String openMode;

	public AppTimeRecorder(Date startDate, String type, String aid,
			String openMode) {
		this.type = type;
		this.aid = aid;
		this.openMode = openMode;
		this.startDate = startDate;
		Calendar calendar = new GregorianCalendar();
		if (calendar.getTimeZone().getID().toString() != "Asia/Shanghai") {
			this.dateFormat.getCalendar().setTimeZone(this.timeZone);
		}
		// Inserting here means store is set before endRecord or updateRecord can run on this
		// object.
		startRecord();
	}

	/** 程序开始时间统计 **/
	public void startRecord() {
		this.store = DatabaseHelper.getInstance();
		// Times are kept to the second, so two sessions started in the same second share the same
		// startTime string.
		startTime = dateFormat.format(startDate);
		// A new row starts with zero length and mark "1" until the session ends.
		endTime = startTime;
		try {
			store.insertAppTime(type, startTime, endTime, "1", aid, openMode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 程序结束时间统计 **/
	public void endRecord(Date start, Date endDate, String mark) {
		// This local endTime shadows the field, which keeps the start value.
		String endTime = this.dateFormat.format(endDate);
		try {
			store.updateAppTimeEnd(startTime, endTime, mark);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 覆盖原先录入时间 **/
	public void updateRecord(Date start, Date endDate, String aid, String mark) {
		String endTime = this.dateFormat.format(endDate);
		try {
			store.updateAppTimeMark(startTime, endTime, aid, mark);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
