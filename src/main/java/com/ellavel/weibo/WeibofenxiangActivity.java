/*
 * A screen for sharing an article to one site, named by the "sname" extra, with editable text
 * whose weighted length is checked against maxLength. onCreate reads the extras and then calls
 * initViews, which either prefills the text from shortId or fetches article data through
 * WeiboApi.fetchByAid. updateShareUi then sets the site-specific labels and click listeners, and
 * bindListeners attaches the text watcher. share posts through WeiboApi when bindStore marks the
 * site as bound and otherwise opens the binding screen; replies go to handler.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.AttrIds;
import com.ellavel.DrawableIds;
import com.ellavel.LayoutIds;
import com.ellavel.ResourceIds;
import com.ellavel.ViewIds;
import com.ellavel.app.ShareApplication;
import com.utils.AppUtils;
import com.utils.Marker;
import com.utils.UrlConfig;
import com.utils.database.DatabaseHelper;

public class WeibofenxiangActivity extends Activity implements Marker {

	View loadingView = null;
	private ImageView shareButton;// 发送按钮
	private ImageView registButton;// r注册按钮
	private DatabaseHelper bindStore;

	private TextView shareTitle;// 标题
	private TextView registText;// 注册提示
	private TextView bindText;
	EditText commentEdit;// 评论内容
	TextView loadText;// 界面加载时提示
	TextView countView;// 字数
	String tipText;// 字数提示
	String siteName;
	private String articleId;
	private String shareUrl;
	String shortId;
	private String uid = "";
	private String regUrl = "http://weibo.cn/dpool/ttt/h5/reg.php?wm=4068&act=card";
	/**
	 * A weighted limit: ASCII characters count 1 and most others count 2, so 280 allows 140
	 * Chinese characters, the figure given in the length toast.
	 */
	int maxLength = 280;

	private String targetUrl;
	String title;
	public ColorStateList normalColor;
	public ColorStateList errorColor;
	public String isPic;

	/**
	 * Null or empty input counts 0. Otherwise each char counts 1, plus 1 more when countMultiByte
	 * flags it; for example, "ab中" gives 3 + 1 = 4.
	 */
	public static int weiboLength(String input) {
		if (input != null && !"".equals(input)) {
			return input.length() + countMultiByte(input);
		} else {
			return 0;
		}
	}

	public static int countMultiByte(String input) {
		int result = 0;
		char[] messageChar = input.toCharArray();
		for (int i = 0; i < messageChar.length; i++) {// 循环input字符串
			// Casting to byte and back keeps values 0 to 127 unchanged, so those never count.
			// Values above 127 change and count, except 0xFF80 to 0xFFFF, where sign extension
			// restores the same value.
			if ((char) (byte) messageChar[i] != messageChar[i]) {// 如果该字符大于127，长度加1
				result = result + 1;
			}
		}

		return result;
	}

	private View.OnClickListener clickListener = new ShareClickListener(this);

	/**
	 * Hides the loading view and opens WeiboBangdingActivity on regUrl with the uid and sname
	 * parameters appended.
	 */
	final void openBinding() {
		loadingView.setVisibility(View.GONE);
		Intent intent = new Intent();
		intent.putExtra("m_mainurl", regUrl + "&uid=" + uid + "&sname="
				+ "sina");
		intent.putExtra("sname", siteName);
		intent.setClass(WeibofenxiangActivity.this,
				WeiboBangdingActivity.class);
		startActivity(intent);
	}

	final void share() {
		// A missing, empty or literal "null" URL is sent as null, and a relative URL gets
		// UrlConfig.mainUrl prefixed.
		if (shareUrl == null || "".equals(shareUrl) || "null".equals(shareUrl)) {
			shareUrl = null;
		} else if (!shareUrl.startsWith("http")) {
			shareUrl = UrlConfig.mainUrl + shareUrl;
		}
		if (!AppUtils.isNetworkConnected(this)) {
			AppUtils.showToastRes(ResourceIds.network_error);
		} else if (maxLength - weiboLength(commentEdit.getText().toString()) < 0) {
			AppUtils.showToast("字数不能超过140个字，请编辑后再进行分享");
		} else if (bindStore.isMarkTrue(siteName)) {
			loadingView.setVisibility(View.VISIBLE);
			if (siteName.equals("renren")) {
				if (shortId == null || shortId.indexOf("http://") < 0) {
					targetUrl = "http://www.newsapp.example/";
				} else {
					targetUrl = shortId.substring(shortId.indexOf("http://"));
				}
				try {
					WeiboApi
							.shareLink(siteName, commentEdit.getText()
									.toString(), shareUrl, targetUrl, title,
									handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					WeiboApi
							.shareWeibo(siteName, commentEdit.getText()
									.toString(), shareUrl, isPic, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// An unbound site opens the binding page built from WeiboApi.bindUrl and the site
			// name.
			Intent intent = new Intent();
			intent.putExtra("m_mainurl", WeiboApi.bindUrl + "&sname="
					+ siteName);
			intent.putExtra("sname", siteName);
			intent.setClass(WeibofenxiangActivity.this,
					WeiboBangdingActivity.class);
			startActivity(intent);
		}
	}

	Handler handler = new ShareHandler(this);

	public void onShareReady() {
	}

	public void initViews() {
		shareButton = (ImageView) findViewById(ViewIds.content_share);
		registButton = (ImageView) findViewById(ViewIds.content_regist);
		shareTitle = (TextView) findViewById(ViewIds.wb_share_title);

		countView = ((TextView) findViewById(ViewIds.zishu_textview));
		bindText = ((TextView) findViewById(ViewIds.wb_bind_text));

		registText = ((TextView) findViewById(ViewIds.weibo_zc_t));
		loadText = ((TextView) findViewById(ViewIds.load_text));
		loadingView = findViewById(ViewIds.loading);
		commentEdit = ((EditText) findViewById(ViewIds.wb_zhuanfa_conmment));

		// A given shortId prefills the text with the site's entry in ShareApplication.nameMap
		// followed by shortId. Without a shortId, the loading view stays up while fetchByAid
		// reports to handler.
		if (shortId != null && !"".equals(shortId)) {
			commentEdit.setText(ShareApplication.nameMap.get(siteName)
					+ shortId);
			loadingView.setVisibility(View.GONE);
		} else {
			try {
				loadText.setText("正在加载文章信息");
				loadingView.setVisibility(View.VISIBLE);
				WeiboApi.fetchByAid(articleId, handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The remaining count is shown halved inside the weibo_text_tip string; for example, an
		// empty field gives 280 / 2 = 140.
		int zishu = maxLength - weiboLength(commentEdit.getText().toString());
		tipText = String.format(
				this.getResources().getString(ResourceIds.weibo_text_tip),
				(zishu / 2) + "");
		countView.setText(tipText);
		onShareReady();
	}

	public void bindListeners() {
		loadingView.setOnClickListener(new WeibofenxiangClickListener(this));
		commentEdit.addTextChangedListener(new WeibofenxiangTextWatcher(this));
	}

	public void updateShareUi(String uid) {
		shareButton.setOnClickListener(clickListener);
		registButton.setOnClickListener(clickListener);

		// A remaining value of 1 or less halves to 0, which turns the counter red and shows a
		// toast.
		int zishu = maxLength - weiboLength(commentEdit.getText().toString());
		if ((zishu / 2) <= 0) {
			AppUtils.showToast("字数过多,请编辑后再分享……");
			countView.setTextColor(errorColor);
		} else
			countView.setTextColor(normalColor);
		// Site names other than sina, qq, 163 and sohu get the renren title background, with the
		// registration button and text hidden.
		if (siteName.equals("sina")) {
			registText.setText(ResourceIds.weibo_sina_zc_t);
			shareTitle.setText("分享到新浪微博");
		} else if (siteName.equals("qq")) {
			registButton.setVisibility(View.INVISIBLE);
			registText.setVisibility(View.INVISIBLE);
			shareTitle.setText("分享到腾讯微博");
		} else if (siteName.equals("163")) {
			registText.setText(ResourceIds.weibo_163_zc_t);
			shareTitle.setText("分享到网易微博");
		} else if (siteName.equals("sohu")) {
			registText.setText(ResourceIds.weibo_sohu_zc_t);
			shareTitle.setText("分享到搜狐微博");
		} else {
			registButton.setVisibility(View.INVISIBLE);
			shareTitle.setBackgroundResource(DrawableIds.wb_share_for_renren);
			registText.setVisibility(View.INVISIBLE);
		}
	}

	public void refreshBindText() {
		WeiboAccount weiboInfo = bindStore.getWeiboInfo(siteName);
		if ("true".equals(weiboInfo.mark)) {
			bindText.setText(weiboInfo.username);
		} else {
			bindText.setText(ResourceIds.weibo_bind_text_false);
		}
	}

	public void myFinish(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.aritcle_share);
		bindStore = DatabaseHelper.getInstance();
		// The extras are read before initViews because it uses shortId, siteName and articleId.
		articleId = getIntent().getStringExtra("aid");
		siteName = getIntent().getStringExtra("sname");
		title = getIntent().getStringExtra("title");
		shareUrl = getIntent().getStringExtra("shareURL");
		shortId = getIntent().getStringExtra("shortID");
		errorColor = getResources().getColorStateList(AttrIds.red);
		normalColor = getResources().getColorStateList(AttrIds.textsize);
		isPic = getIntent().getStringExtra("ispic");
		// A missing ispic extra is sent to shareWeibo as "0".
		if (isPic == null) {
			isPic = "0";
		}
		initViews();
		updateShareUi("");
		bindListeners();
	}

	private boolean ready = true;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// The bind label is re-read from bindStore on every resume, so it matches the stored state
		// each time the screen returns to the front.
		refreshBindText();
		super.onResume();
	}
}
