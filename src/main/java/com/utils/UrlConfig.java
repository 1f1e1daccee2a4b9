/*
 * Builds the app's request URLs once, the first time the class is used. The main URL is read from
 * resources. Each other URL resource is then formatted with the main URL as its only argument. For
 * example, a resource "%1$s/list" would become mainUrl + "/list".
 */
package com.utils;

import android.content.res.Resources;

import com.ellavel.app.ShareApplication;
import com.ellavel.ResourceIds;

public class UrlConfig {

  public static String mainUrl = null;
  /**
   * This default is replaced as soon as the static block runs.
   */
  public static String homeUrl = "?action=top";// 首页
  public static String listUrl;
  public static String drawListUrl;
  public static String drawContentUrl;
  public static String reviewUrl;
  public static String suggestUrl;// 提交建议
  public static String commentUrl;
  static {

    Resources resources = ShareApplication.getInstance().getResources();

    mainUrl = resources.getString(ResourceIds.main_url);
    homeUrl = resources.getString(ResourceIds.home, mainUrl);
    listUrl = resources.getString(ResourceIds.list_url, mainUrl);
    drawListUrl = resources.getString(ResourceIds.draw_list, mainUrl);
    drawContentUrl = resources.getString(ResourceIds.draw_content_url, mainUrl);
    reviewUrl = resources.getString(ResourceIds.review_url, mainUrl);
    suggestUrl = resources.getString(ResourceIds.suggest_url, mainUrl);
    commentUrl = resources.getString(ResourceIds.pinglun_url, mainUrl);
  }

}
