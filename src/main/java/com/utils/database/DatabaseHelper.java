/*
 * Wraps one SQLite database, named after the app package plus "_db", behind a lazily created
 * singleton. Most methods open a shared handle on first use and keep it in the database field;
 * close() clears that field, so the next call reopens it. The generic insert and query methods use
 * reflection to map a class's public fields to lowercase column names. The other methods run fixed
 * statements on the weibomg, apptime and part_list tables. Creating, upgrading and resetting the
 * schema each run lists of SQL statements read from string-array resources, and onCreate also
 * stores its handle in the shared field.
 */
package com.utils.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ellavel.StringIds;
import com.ellavel.app.ShareApplication;
import com.ellavel.model.PartInfo;
import com.ellavel.weibo.WeiboAccount;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHelper extends SQLiteOpenHelper {
	private SQLiteDatabase database;
	private static DatabaseHelper instance;
	
	/**
	 * This is evaluated when the class loads, so ShareApplication.instance must already be set
	 * before this class is first used.
	 */
	private static String dbName = ShareApplication.instance.getPackageName()+"_db";
	public static DatabaseHelper getInstance(){
		if (instance == null) {
			instance = new DatabaseHelper(ShareApplication.instance);
		}
		return instance;
	}
	
	Context context;

	private DatabaseHelper(Context context) {
		// Schema version 1; raising this number makes SQLiteOpenHelper call onUpgrade on the next
		// open.
		super(context, dbName, null, 1);
		this.context = context;
	}


	/**
	 * 功能：查询数量
	 * 
	 * @param db
	 *            表名
	 * @param where
	 *            查询条件
	 * @return 数量，查询无结果时为2
	 */
	public long count(String db,String where) {
		// The handle is opened lazily and then reused by every later call until close() clears it.
		if (database == null) {
			database = getWritableDatabase();
		}
		// The count is aliased as t so it can be read by column name below; where is raw SQL and
		// may be null to count all rows.
		Cursor cursor = database.query(db, new String[] { "count(*) t" },where, null, null, null, null);
		long t = 2;
		if (cursor.moveToFirst()) {
			t = cursor.getLong(cursor.getColumnIndex("t"));
		}
		cursor.close();
		return t;
	}

	/*------------------------
	 |　插入一个对象
	 |　参数：obj对象，tableName表名（为null时使用类名）
	 |　返回：传入的obj
	 -------------------------*/
	public Object insertObject(Object obj,String tableName) throws IllegalAccessException {
		if (database == null) {
			database = getWritableDatabase();
		}
		Class clazz = obj.getClass();
		// getFields returns public fields only, including inherited ones, so non-public fields are
		// never written.
		Field[] fields = clazz.getFields();
		
		StringBuffer sql = new StringBuffer();
		if (tableName == null) {
			// With no table name, the lowercased simple class name is used, e.g. PartInfo gives
			// "partinfo".
			sql.append("insert into "+ clazz.getSimpleName().toLowerCase());
		}else {
			sql.append("insert into "+ tableName);
			
		}
		
		StringBuffer cols = new StringBuffer();
		StringBuffer vals = new StringBuffer();
		List<Object> args = new ArrayList<Object>();
		String col="";
		String val="";
		for (Field field : fields) {
			// c_id is never written: it is left out of both the column list and the value list.
			if("c_id".equals(field.getName())){
				continue;
			}
			// String fields go through String.valueOf, so a null String is stored as the text
			// "null"; values of other types are bound as they are.
			if (field.getType().getSimpleName().equals("String")) {
				cols.append(field.getName().toLowerCase()+",");
				vals.append("?,");
				args.add(String.valueOf(field.get(obj)));
			} else {
				cols.append(field.getName().toLowerCase()+",");
				vals.append("?,");
				args.add(field.get(obj));
			}
		}
		// Drops the trailing comma. If c_id is the only public field, the buffers are empty and
		// substring(0, -1) throws StringIndexOutOfBoundsException.
		col=cols.toString().substring(0, cols.length()-1);
        val=vals.toString().substring(0,vals.length()-1);
		// For example, fields name and age on table t give "insert into t(name,age) values(?,?);"
		// with two bound arguments.
		sql.append("("+col+")");
		sql.append(" ");
		sql.append("values(");
		sql.append(val);
		sql.append(");");
		
		// The values are bound as arguments, but the table and column names are concatenated into
		// the SQL text.
		database.execSQL(sql.toString(), args.toArray());
		return obj;
	}

	/*------------------------
	 |　查询第一条数据
	 -------------------------*/
	public Object queryFirst(String tableName,Class clazz,String where) throws IllegalAccessException, InstantiationException {
		Object obj = null;
		if (database == null) {
			database = getReadableDatabase();
		}
		// The limit is embedded in the orderBy argument, so SQLite receives ORDER BY c_id asc
		// limit 0,1 and returns at most the row with the lowest c_id.
		Cursor cursor = database.query(tableName, null, where, null, null, null, "c_id asc limit 0,1");
		Field[] fields = clazz.getFields();
		// The instance is created before the row check, so clazz needs an accessible no-arg
		// constructor even when no row matches.
		obj = clazz.newInstance();
		if (cursor.moveToNext()) {
			for (Field field : fields) {
				// Only Integer and String fields are filled, each from the column with its
				// lowercased name; fields of other types, including primitive int, keep their
				// defaults.
				if (field.getType().getSimpleName().equals("Integer")) {
					field.set(obj, (cursor.getInt(cursor
									.getColumnIndex(field.getName().toLowerCase()))));
				} else if (field.getType().getSimpleName().equals("String")) {
					field.set(obj, (cursor.getString(cursor
									.getColumnIndex(field.getName().toLowerCase()))));
				}
			}
			cursor.close();
			return obj;
		} else {
			cursor.close();
			return null;
		}
	}

	/*------------------------
	 |　分页查询
	 |　
	 -------------------------*/
	public ArrayList queryPage(String tableName,Class clazz,String where,int page,int num) throws IllegalAccessException, InstantiationException {
		database = getReadableDatabase();
		// page is zero-based: page 2 with num 10 gives limit 20, 10, which is rows 21 to 30 in
		// c_id order.
		Cursor cursor = database.query(tableName, null, where, null, null, null, "c_id asc limit " + (page*num) + ", " + num);
		Field[] fields = clazz.getFields();
		ArrayList list=new ArrayList();
		while (cursor.moveToNext()) {
			Object obj = clazz.newInstance();
			for (Field field : fields) {
				if (field.getType().getSimpleName().equals("Integer")) {
					field.set(obj, (cursor.getInt(cursor
									.getColumnIndex(field.getName().toLowerCase()))));
				} else if (field.getType().getSimpleName().equals("String")) {
					field.set(obj, (cursor.getString(cursor
									.getColumnIndex(field.getName().toLowerCase()))));
				}
			}
			list.add(obj);
		}
		cursor.close();
		return list;
	}
	/*------------------------
	 |　用于修改相应的数据库语句
	 -------------------------*/
	public void execSql(String sql) {
		if (database == null) {
			database = getReadableDatabase();
		}
		try {
			// A SQLException is caught and dropped, so callers cannot tell whether the statement
			// ran.
			database.execSQL(sql);
		} catch (SQLException e) {
			
		}
	}
	/*------------------------
	 |　用于更改微博授权
	 -------------------------*/
	public void updateWeiboMark(String sname,String mark,String userid) {
		if (database == null) {
			database = getWritableDatabase();
		}
		String sql="update weibomg set mark=?,userid=? where sname=?";
		// String.valueOf turns a null argument into the text "null", which is then stored or
		// matched as that text.
		database.execSQL(sql, new Object[] { String.valueOf(mark), String.valueOf(userid), String.valueOf(sname) });
	}
	/*------------------------
	 |　用于更改apptime表的结束时间和标识
	 -------------------------*/
	public void updateAppTimeMark(String starttime,String endtime,String aid,String mark) {
		if (database == null) {
			database = getWritableDatabase();
		}
		// Matches on both starttime and aid, unlike updateAppTimeEnd, which matches on starttime
		// alone.
		String sql="update apptime set endtime=?,mark=? where starttime=? and aid=?";
		database.execSQL(sql, new Object[] { String.valueOf(endtime), String.valueOf(mark), String.valueOf(starttime), String.valueOf(aid) });
	}
	/*------------------------
	 |　用于向apptime表中添加数据
	 -------------------------*/
	public void insertAppTime(String type,String starttime,String endtime,String mark,String aid,String open_mode) {
		if (database == null) {
			database = getWritableDatabase();
		}
		// c_id is given as null explicitly; the other six values are bound in column order.
		String sql="INSERT INTO apptime (c_id,type,starttime,endtime,mark,aid,open_mode) values(null,?,?,?,?,?,?)";
		database.execSQL(sql, new Object[] { String.valueOf(type), String.valueOf(starttime), String.valueOf(endtime),
				String.valueOf(mark), String.valueOf(aid), String.valueOf(open_mode) });
	}

	/*------------------------
	 |　用于删除行数据
	 -------------------------*/
	public void deleteRows(String tableName,String whereClause,String[] whereArg){
		if (database == null) {
			database = getWritableDatabase();
		}
		// A null whereClause deletes every row of the table.
		database.delete(tableName, whereClause, whereArg);
	}

	public void insertAll(List list, String tableName,Class clazz) throws IllegalAccessException {
		if (database == null) {
			database = getWritableDatabase();
		}
		
		// Fields are read once from clazz, so each list element must be an instance of it, or
		// field.get throws IllegalArgumentException.
		Field[] fields = clazz.getFields();
		// A single transaction covers the whole list; an empty list opens and commits an empty
		// transaction.
		database.beginTransaction(); // 手动设置开始事务
		for (Object obj : list) {
		StringBuffer sql = new StringBuffer();
		if (tableName == null) {
			sql.append("insert into "+ clazz.getSimpleName().toLowerCase());
		}else {
			sql.append("insert into "+ tableName);
			
		}
		
		StringBuffer cols = new StringBuffer();
		StringBuffer vals = new StringBuffer();
		List<Object> args = new ArrayList<Object>();
		String col="";
		String val="";
		for (Field field : fields) {
			if("c_id".equals(field.getName())){
				continue;
			}
			if (field.getType().getSimpleName().equals("String")) {
				cols.append(field.getName().toLowerCase()+",");
				vals.append("?,");
				args.add(String.valueOf(field.get(obj)));
			} else {
				cols.append(field.getName().toLowerCase()+",");
				vals.append("?,");
				args.add(field.get(obj));
			}
		}
		col=cols.toString().substring(0, cols.length()-1);
        val=vals.toString().substring(0,vals.length()-1);
		sql.append("("+col+")");
		sql.append(" ");
		sql.append("values(");
		sql.append(val);
		sql.append(");");
		// A failed row is printed and skipped, and the transaction is still marked successful, so
		// the other rows commit. For example, with three rows where the second fails, rows one and
		// three are kept.
		try {
			database.execSQL(sql.toString(), args.toArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
		database.setTransactionSuccessful();  //设置事务为成功
		database.endTransaction();     //结束事务之前判断，事务是否标记为成功，如果不是，回滚；是，提交数据
	}
	public WeiboAccount getWeiboInfo(String sname) {
		if (database == null) {
			database = getWritableDatabase();
		}
		// Returns an empty WeiboAccount, never null, when no row has this sname.
		WeiboAccount wa = new WeiboAccount();
		String sql="select username,mark,userid from weibomg"+" where sname=?";
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(sname) });
		if(cursor.moveToFirst()){
            // Columns are read by position, matching the select order username, mark, userid.
            wa.username=cursor.getString(0);
            wa.mark=cursor.getString(1);
            wa.userid=cursor.getString(2);
		}
		cursor.close();
		return wa;
	}
	public Object queryLast(String tableName,Class clazz,String where) throws IllegalAccessException, InstantiationException {
		Object obj = null;
		if (database == null) {
			database = getReadableDatabase();
		}
		// Works like queryFirst but sorts by c_id descending, so it returns the row with the
		// highest c_id.
		Cursor cursor = database.query(tableName, null, where, null, null, null, "c_id desc limit 0,1");
		Field[] fields = clazz.getFields();
		obj = clazz.newInstance();
		if (cursor.moveToNext()) {
			for (Field field : fields) {
				if (field.getType().getSimpleName().equals("Integer")) {
					field.set(obj, (cursor.getInt(cursor
									.getColumnIndex(field.getName().toLowerCase()))));
				} else if (field.getType().getSimpleName().equals("String")) {
					field.set(obj, (cursor.getString(cursor
									.getColumnIndex(field.getName().toLowerCase()))));
				}
			}
			cursor.close();
			return obj;
		} else {
			cursor.close();
			return null;
		}
	}

	public ArrayList queryPartPage(String tableName,Class clazz,String where,int page,int num) throws IllegalAccessException, InstantiationException {
		if (database == null) {
			database = getReadableDatabase();
		}
		// Rows are ordered by part_index, the position that loadPartList assigns within each
		// group; paging works as in queryPage.
		Cursor cursor = database.query(tableName, null, where, null, null, null, "part_index asc limit " + (page*num) + ", " + num);
		Field[] fields = clazz.getFields();
		ArrayList list=new ArrayList();
		while (cursor.moveToNext()) {
			Object obj = clazz.newInstance();
			for (Field field : fields) {
				if (field.getType().getSimpleName().equals("Integer")) {
					field.set(obj, (cursor.getInt(cursor
									.getColumnIndex(field.getName().toLowerCase()))));
				} else if (field.getType().getSimpleName().equals("String")) {
					field.set(obj, (cursor.getString(cursor
									.getColumnIndex(field.getName().toLowerCase()))));
				}
			}
			list.add(obj);
		}
		cursor.close();
		return list;
	}

	public void loadPartList() throws IllegalAccessException {
		// Each array entry is one group of parts separated by ";", and each part is written as
		// name,type,sa. For example, "a,x,1;b,y,2" yields parts a and b with part_index 0 and 1.
		String[] second_names = ShareApplication.instance.getResources().getStringArray(StringIds.second_names);
		for(String str:second_names){
			// index restarts at 0 for every group, so part_index is a position within its own
			// group, not across all groups.
			index=0;
			String[] part_all = str.split(";");
			List parts = new ArrayList();
			for(String str_part:part_all){
				PartInfo part = new PartInfo();
				// A part with fewer than three comma-separated fields throws
				// ArrayIndexOutOfBoundsException before anything from that group is inserted.
				String[] strs = str_part.split(",");
				part.part_name = strs[0];
				part.part_index = index;
				index++;
				part.part_sa = strs[2];
				part.part_type = strs[1];
				parts.add(part);
			}
			// Each group is inserted into part_list in its own transaction.
			insertAll(parts, "part_list", PartInfo.class);
		}
	}

	/**
	 * Counter used by loadPartList; as an instance field, it keeps its last value between calls
	 * until it is reset.
	 */
	int index = 0;

	/*------------------------
	 |　用于更改微博用户名
	 -------------------------*/
	public void updateWeiboUsername(String sname,String username) {
		if (database == null) {
			database = getWritableDatabase();
		}
		String sql="update weibomg set username=? where sname=?";
		database.execSQL(sql, new Object[] { String.valueOf(username), String.valueOf(sname) });
	}

	/*------------------------
	 |　用于更改apptime表的结束时间和标识
	 -------------------------*/
	public void updateAppTimeEnd(String starttime,String endtime,String mark) {
		if (database == null) {
			database = getWritableDatabase();
		}
		// Matches on starttime only, so every apptime row with that starttime is updated.
		String sql="update apptime set endtime=?,mark=? where starttime=?";
		database.execSQL(sql, new Object[] { String.valueOf(endtime), String.valueOf(mark), String.valueOf(starttime) });
	}


	/**
	 * 功能: 重置/删除数据库
	 * 
	 * @return void
	 */
	public void resetDatabase() {
		if (database==null) {
			database = getReadableDatabase();
		}
		// Runs the deletion statements from the app_sql_delete resource, then onCreate rebuilds
		// the schema from app_sql on the same handle.
		for (String sql : ShareApplication.getInstance().getResources()
				.getStringArray(StringIds.app_sql_delete)) {
				database.execSQL(sql);
		}
		onCreate(database);
	}

	public boolean isMarkTrue(String sname) {
		if (database == null) {
			database = getWritableDatabase();
		}
		String sql="select mark,userid from weibomg"+" where sname=?";
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(sname) });
		// 没有记录时视为true
		boolean isTrue = true;
		if(cursor.moveToFirst()){
            // Only the exact text "true" counts; the 'false' that insertDefaultWeibo stores gives
            // false.
            isTrue = cursor.getString(cursor.getColumnIndex("mark")).equals("true");
		}
		cursor.close();
		return isTrue;
	}

	@Override
	public void close() {
		// Closes only the cached handle; the next call opens it again.
		if(database!=null&&database.isOpen()){
			database.close();
		}
		database = null;
	}

	/**
	 * 获得微博账号的map
	 */
	public Map getWeiboMap() {
		if (database == null) {
			database = getWritableDatabase();
		}
		// The result is keyed by sname, and each value is a map of the row's mark, sname, userid
		// and username as strings. Returns null, not an empty map, when the table has no rows.
		Map maps = new HashMap(); 
		Cursor cursor = database.query("weibomg", new String[] { "sname", "mark", "userid","username" }, null, null, null, null, null);
		if (cursor == null) {
			cursor.close();
			return null;
		} else if (cursor.moveToFirst()) {
			Map map1;
			int mark = cursor.getColumnIndex("mark");
			int key = cursor.getColumnIndex("sname");
			int userid = cursor.getColumnIndex("userid");
			int username = cursor.getColumnIndex("username");
			do {
				map1 = new HashMap<String, Object>();
				map1.put("mark",cursor.getString(mark));
				map1.put("sname", cursor.getString(key));
				map1.put("userid", cursor.getString(userid));
				map1.put("username", cursor.getString(username));
				maps.put(cursor.getString(key),map1);
			} while (cursor.moveToNext());
			cursor.close();
		} else {
			cursor.close();
			return null;
		}
		return maps;
	}

	/**
	 * 插入sina等微博账号
	 */
	public void insertDefaultWeibo() {
		if (database == null) {
			database = getWritableDatabase();
		}
		// Adds five rows, one per sname, each with mark 'false', userid as the text 'null' and a
		// single-space username; c_id is given as null.
		String sql1="INSERT INTO weibomg (c_id,sname,mark,userid,username) values("
				+ null
				+ ",'sina','false','null',' ')";
		database.execSQL(sql1);
		String sql2="INSERT INTO weibomg (c_id,sname,mark,userid,username) values("
			+ null
			+ ",'qq','false','null',' ')";
		database.execSQL(sql2);
		String sql3="INSERT INTO weibomg (c_id,sname,mark,userid,username) values("
			+ null
			+ ",'163','false','null',' ')";
		database.execSQL(sql3);
		String sql4="INSERT INTO weibomg (c_id,sname,mark,userid,username) values("
			+ null
			+ ",'sohu','false','null',' ')";
		database.execSQL(sql4);
		String sql5="INSERT INTO weibomg (c_id,sname,mark,userid,username) values("
			+ null
			+ ",'renren','false','null',' ')";
		database.execSQL(sql5);
	}

	/**
	 * 返回mark为0的apptime数据
	 */
	public JSONArray getPendingAppTimes() {
		if (database == null) {
			database = getWritableDatabase();
		}
		JSONArray jsonArray = new JSONArray();
		// Selects only rows whose mark is the text '0'; in the JSON, starttime and endtime are
		// renamed s_time and e_time. Returns null rather than an empty array when no row matches.
		Cursor cursor = database.query("apptime", new String[] { "type", "starttime", "endtime", "aid", "open_mode"}, "mark='0'", null, null, null, null);
		if (cursor == null) {
			cursor.close();
			return null;
		} else if (cursor.moveToFirst()) {
			int columnIndex = cursor.getColumnIndex("type");
			int columnIndex1 = cursor.getColumnIndex("starttime");
			int columnIndex2 = cursor.getColumnIndex("endtime");
			int columnIndex3 = cursor.getColumnIndex("aid");
			int columnIndex4 = cursor.getColumnIndex("open_mode");
			do {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("type",cursor.getString(columnIndex));
					jsonObject.put("s_time",cursor.getString(columnIndex1));
					jsonObject.put("e_time",cursor.getString(columnIndex2));
					jsonObject.put("aid",cursor.getString(columnIndex3));
					jsonObject.put("open_mode",cursor.getString(columnIndex4));
				} catch (JSONException e) {
					// A JSONException leaves that row's object partly filled, but the object is
					// still added to the array.
					e.printStackTrace();
				}
				jsonArray.put(jsonObject);
			} while (cursor.moveToNext());
			cursor.close();
		} else {
			cursor.close();
			return null;
		}
		return jsonArray;
	}

	/**
	 * 删除mark为0的apptime数据
	 */
	public void deleteAppTimes() {
		if (database == null) {
			database = getWritableDatabase();
		}
		// Removes the same mark='0' rows that getPendingAppTimes returns.
		String sql = "delete from apptime where mark='0'";
		database.execSQL(sql);
	}

	/**
	 * 将apptime中mark为1的标识重置为0
	 */
	public void resetAppTimeMarks() {
		if (database == null) {
			database = getWritableDatabase();
		}
		// Turns every mark '1' row into '0', which makes it visible to getPendingAppTimes and
		// deleteAppTimes.
		String sql = "update apptime set mark='0' where mark='1'";
		database.execSQL(sql);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Creation statements come from the app_sql resource and run in array order.
		String[] app_sql = ShareApplication.getInstance().getResources().getStringArray(StringIds.app_sql);
		for (String sql : app_sql) {
				db.execSQL(sql);
		}
		// Caches the handle that SQLiteOpenHelper passes in, so later calls skip their lazy open.
		database = db;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs the app_sql_upgrade statements first, then re-runs every app_sql creation statement
		// on the same handle through onCreate.
		String[] app_sql_upgrade = ShareApplication.getInstance().getResources().getStringArray(StringIds.app_sql_upgrade);
		for (String sql : app_sql_upgrade) {
				db.execSQL(sql);
		}
		onCreate(db);
	}
}
