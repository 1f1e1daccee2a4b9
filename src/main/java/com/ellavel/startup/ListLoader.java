/*
 * Generic paged list loader configured through its public fields before fetch is called. fetch
 * posts action, offset, count and sa to the server, parseResponse reads the reply's list array,
 * and parseItems copies mapped JSON values onto new itemClass instances. When cacheEnabled is set,
 * the parsed items also go to DatabaseHelper.insertAll under cacheKey.
 */
package com.ellavel.startup;

import com.ellavel.ResourceIds;
import com.ellavel.app.ShareApplication;
import com.ellavel.model.DataResult;
import com.utils.database.DatabaseHelper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListLoader {
	public int pageSize;
	public int page;
	public String action;
	public String saValue;
	public Class itemClass;
	public Map fieldMapping;
	public boolean cacheEnabled;
	public String cacheKey;
	
	public  DataResult fetch(String url){
		// Null selects the default api path, and the main_url string resource is prefixed in
		// either case.
		if (url==null) {
			url="/api_v2.php";
		}
		url=ShareApplication.instance.getResources().getString(ResourceIds.main_url)+url;
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action",action));
		// Offset counts items, not pages, so page is zero-based: page 2 with pageSize 20 sends
		// offset 40.
		params.add(new BasicNameValuePair("offset", page*pageSize+""));
		params.add(new BasicNameValuePair("count", pageSize+""));
		params.add(new BasicNameValuePair("sa", saValue));
		try {
		  String responseText=ServerApi.postForm(url, params);
		return parseResponse(responseText);
		} catch (IOException e) {
			throw rethrow(e);
		}
	}
	/**
	 * Each fieldMapping key must name a public field of itemClass, possibly inherited, and each
	 * value a JSON key; values are read with getString, so mapped fields must be String typed and
	 * a missing key throws JSONException, ending the parse.
	 */
	public  ArrayList parseItems(JSONArray listJson) throws IllegalAccessException, InstantiationException, NoSuchFieldException, JSONException {
		int count = listJson.length();
		ArrayList items = new ArrayList();
		for (int i = 0; i < count; ++i) {
		  JSONObject js=  listJson.getJSONObject(i);
		  Object item=this.itemClass.newInstance();
		  for(Iterator it=this.fieldMapping.entrySet().iterator();it.hasNext();)
		      {
		        Map.Entry entry=(Map.Entry)it.next();
		        Field field=itemClass.getField((String)entry.getKey());
		        field.set(item, js.getString((String)entry.getValue()));
		      }
		  items.add(item);
		}
		return items;
	}
 
	  public DataResult parseResponse(String responseText)
 {
		JSONObject json = null;
		DataResult ci = null;
		try {
			json = new JSONObject(responseText);
			JSONArray listJson = json.getJSONArray("list");
			ArrayList items = parseItems(listJson);
			// Cache failures are only printed, so the parsed list is still returned.
			if(this.cacheEnabled)
			{//缓存到数据库
				try
				{
					DatabaseHelper db=DatabaseHelper.getInstance();
					db.insertAll(items, cacheKey, this.itemClass);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			ci = new DataResult();
			ci.list = items;
			return ci; 
		}
		catch(Throwable e)
		{
			// The reply must be an object with a list array; no head is read, so obj stays null,
			// and any failure, reflection errors included, is rethrown unchanged.
			throw rethrow(e);
		}
 }

	// Rethrows any throwable without wrapping it or declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
		throw (T) e;
	}
}
