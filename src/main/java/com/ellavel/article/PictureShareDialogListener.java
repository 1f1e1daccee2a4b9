/*
 * Handles a share-target choice. After rechecking the network, it starts WeibofenxiangActivity
 * with the target name, the current item's text and the article nid. When the list is loaded, it
 * also passes the item title and the icon path as shareURL.
 */
package com.ellavel.article;

import android.content.DialogInterface;
import android.content.Intent;

import com.ellavel.StringIds;
import com.ellavel.ResourceIds;
import com.ellavel.model.ArticleItem;
import com.ellavel.weibo.WeibofenxiangActivity;
import com.utils.AppUtils;

class PictureShareDialogListener implements DialogInterface.OnClickListener
{
	final ArticleDetailActivity activity;

	PictureShareDialogListener(ArticleDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (!AppUtils.isNetworkConnected(activity))
		{
			AppUtils.showToastRes(ResourceIds.network_error);
			return;
		}
		// which indexes wb_list_name_a, so that array must list targets in the same order as the
		// wb_list_name shown in the dialog.
		String s = activity.getResources().getStringArray(StringIds.wb_list_name_a)[which];
		Intent i = new Intent();
		i.setClass(activity, WeibofenxiangActivity.class);
		i.putExtra("sname", s);
		if (ArticleDetailActivity.articles != null
				&& ((ArticleItem) ArticleDetailActivity.articles
						.get(activity.position)).title != null
				&& !"".equals(((ArticleItem) ArticleDetailActivity.articles
						.get(activity.position)).title))
		{
			// The text is the title and caption, each preceded by two spaces; for example, Sea and
			// Blue give "  Sea  Blue". An empty or missing title sends just two spaces.
			i.putExtra(
					"shortID",
					"  "
							+ ((ArticleItem) ArticleDetailActivity.articles
									.get(activity.position)).title
							+ "  "
							+ ((ArticleItem) ArticleDetailActivity.articles
									.get(activity.position)).des);
		}
		else
		{
			i.putExtra("shortID", "  ");
		}
		i.putExtra("aid", activity.currentArticle.nid);
		if (ArticleDetailActivity.articles != null)
		{
			i.putExtra("title",
					((ArticleItem) ArticleDetailActivity.articles.get(activity.position)).title);
			i.putExtra(
					"shareURL",
					((ArticleItem) ArticleDetailActivity.articles.get(activity.position)).icon);
		}
		activity.startActivity(i);
	}
}
