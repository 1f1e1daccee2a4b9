package com.calvetix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellavel.startup.ServerApi;
import com.ellavel.weibo.WeiboAccount;
import com.ellavel.weibo.WeiboGuanliActivity;
import com.calvetix.R;
import com.utils.AppUtils;
import com.utils.UrlConfig;
import com.utils.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Screen for writing and posting a comment through a bound Sina or QQ Weibo account.
 */
public class CommentActivity extends Activity{
	EditText commentInput;
	TextView wordCount;
	String articleId;
	int maxLength = 280;
	/**
	 * Weighted length: each char counts once, plus once more if it is wide. For example, "ab中"
	 * gives 3 + 1 = 4. Null or "" gives 0.
	 */
	public static int getWeightedLength(String str) {
		if (str == null || "".equals(str))
			return 0;
		return str.length() + countWideChars(str);
	}

	/**
	 * Only U+0000 to U+007F survive the byte round-trip. The cast keeps the low 8 bits and
	 * sign-extends them back, so 'é' (U+00E9) returns as U+FFE9 and also counts as wide.
	 */
	public static int countWideChars(String str) {
		int result = 0;
		char[] c = str.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// characters that do not fit into a single byte count twice
			if ((char) (byte) c[i] != c[i]) {
				result++;
			}
		}
		return result;
	}
	
	Handler handler = new CommentHandler(this);
	/**
	 * accountManager must be set here because the send case in onClick uses it. This runs after
	 * setContentView, so initViews can find its views.
	 */
	public void readIntentData(){
		articleId = getIntent().getStringExtra("id");
		accountManager = DatabaseHelper.getInstance();
		initViews();
	}
	private ImageView sendButton;
	private DatabaseHelper accountManager;
	WeiboAccount account;
	
	/**
	 * Blocks on the HTTP post, so it must run off the UI thread. Exactly one message is always
	 * sent: what=1 when "code" is "1", otherwise what=2. obj carries the server "msg".
	 */
	public void postComment(final String articleID,final String userName,final String content,final Handler handler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "wzpl"));
		params.add(new BasicNameValuePair("id", articleID));
		params.add(new BasicNameValuePair("name", userName));
		params.add(new BasicNameValuePair("content", content));
		Message msg = new Message();
		String err = "";
		try {
			String url = UrlConfig.mainUrl + "/api_v2.php";
			String result = ServerApi.postForm(url, params);
			JSONObject json = new JSONObject(result);
			if (json.getString("code").equals("1")) {
				err = json.getString("msg");
				msg.what = 1;
			} else {
				err = json.getString("msg");
				msg.what = 2;
			}
		} catch (Exception e) {
			// Any failure, such as a network error, a non-JSON reply, or a missing "code" or
			// "msg", is reported as what=2 with an empty message.
			err = "";
			msg.what = 2;
			e.printStackTrace();
		}
		msg.obj = err;
		handler.sendMessage(msg);
	}

	public void initViews(){
		commentInput = (EditText) findViewById(R.id.comment_article);
		sendButton = (ImageView) findViewById(R.id.send_btn);
		wordCount = (TextView) findViewById(R.id.zishu_textView);
		commentInput.addTextChangedListener(new CommentLengthWatcher(this));
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_back:
			finish();
			break;
		case R.id.send_btn:
				// Sina is tried first. QQ is used only when the Sina userid is null or the literal
				// text "null".
				account = accountManager.getWeiboInfo("sina");
				if(account.userid == null || "null".equals(account.userid)){
					account = accountManager.getWeiboInfo("qq");
				}
				String content = commentInput.getText().toString();
				// Empty input stops here, before any thread is started.
				if(TextUtils.isEmpty(content)){
					Toast.makeText(CommentActivity.this, R.string.data_not_null, Toast.LENGTH_SHORT).show();
					return;
				}
				// Same test as above, now applied to whichever account is left. Without a usable
				// one, the user is sent to bind a Weibo account instead.
				if (account.userid != null && !"null".equals(account.userid)) {
					CommentSendThread thread = new CommentSendThread(this, content);
					thread.start();
					AppUtils.showToastRes(R.string.setting_account_load);
				} else {
					Intent intent = new Intent();
					intent.setClass(CommentActivity.this, WeiboGuanliActivity.class);
					this.startActivity(intent);
					AppUtils.showToast("请先绑定新浪或者腾讯微博，再进行评论");
				}
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comment);
		readIntentData();
	}

}
