/*
 * Feedback screen where the user types a suggestion and an optional email. A live counter shows
 * the remaining width-weighted characters. Sending validates the input, then calls ServerApi with
 * FeedBackHandler to receive the reply. Unsent text survives leaving the screen through draft
 * fields in ShareApplication, where user_fb and user_email mean no draft. FeedBackTextWatcher
 * reads maxLength, countView and the inputs to update the counter and trim overlong text.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellavel.ResourceIds;
import com.ellavel.LayoutIds;
import com.ellavel.ViewIds;
import com.ellavel.app.ShareApplication;
import com.ellavel.startup.ServerApi;
import com.utils.AppUtils;
import com.utils.RegexUtils;
import com.utils.database.PrefsUtil;

public class FeedBack extends Activity implements View.OnClickListener
{
	ImageView backButton;
	ImageView sendButton;
	public EditText suggestInput;
	public EditText emailInput;
	TextView countView;
	public int maxLength = 280;
	Handler handler = new FeedBackHandler(this);

	/**
	 * Weighted length: every char counts once, plus once more if countWideChars flags it. For "a中"
	 * the result is 2 + 1 = 3. Null or empty input gives 0.
	 */
	public static int countChars(String sc)
	{
		if (sc != null && !"".equals(sc))
		{
			int count = sc.length();
			int wideCount = countWideChars(sc);

			return count + wideCount;
		}
		return 0;
	}

	/**
	 * 获取字符串中双字节字符（包括汉字和符号）的个数
	 */
	public static int countWideChars(String sc)
	{
		char[] c = sc.toCharArray();
		int count = 0;
		// Casting to byte keeps the low 8 bits and sign-extends them back, so only chars 0–127
		// come back unchanged. 'a' (97) stays the same, while '中' becomes '-', and chars 128–255
		// also count.
		for (int i = 0; i < c.length; i++)
		{
			// a character that changes when narrowed to one byte counts as double-width
			if ((char) (byte) c[i] != c[i])
			{
				count++;
			}
		}
		return count;
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == ViewIds.back)
		{
			EditText suggestInput = (EditText) findViewById(ViewIds.suggest_info);
			EditText emailInput = (EditText) findViewById(ViewIds.qq_info);
			ShareApplication.feedbackDraft = suggestInput.getText().toString();
			ShareApplication.emailDraft = emailInput.getText().toString();
			finish();
		} else if (v.getId() == ViewIds.send)
		{
			// The counter shows half the remaining weight, so it goes negative only once the
			// weighted length reaches 282: (280 − 282) / 2 = −1.
			if (Integer.parseInt(countView.getText().toString()) < 0)
			{
				AppUtils.showToast("字数不能超过140个,请编辑后再发送……");
			} else
			{
				submitFeedback();
			}
		}
	}

	public void submitFeedback()
	{
		if (suggestInput.getText() != null
				&& suggestInput.getText().length() > 0)
		{
			// The text is saved to preferences before the length check, so even an over-limit
			// suggestion is stored.
			PrefsUtil.putString("suggest", suggestInput.getText().toString());
			if (suggestInput.getText().length() > 1000)
			{
				Toast.makeText(this, ResourceIds.suggest_range_limit, 2000)
						.show();
			} else
			{
				String contact_way = emailInput.getText().toString();
				// Email is optional. An empty field skips validation, but a non-empty one must
				// pass RegexUtils.isEmail or sending stops here.
				if (contact_way != null && !"".equals(contact_way))
				{
					if (!RegexUtils.isEmail(contact_way))
					{
						AppUtils.showToastRes(ResourceIds.regular_email_fail);
						return;
					}
				}
				AppUtils.showProgress(this, getResources().getString(
						ResourceIds.send_text));
				ServerApi.sendFeedback(contact_way, suggestInput.getText()
						.toString(), handler);

			}
		} else
		{

			Toast.makeText(this, ResourceIds.data_not_null, 2000).show();

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.st_feedback);

		backButton = (ImageView) this.findViewById(ViewIds.back);
		backButton.setOnClickListener(this);
		sendButton = (ImageView) this.findViewById(ViewIds.send);
		sendButton.setOnClickListener(this);

		suggestInput = (EditText) this.findViewById(ViewIds.suggest_info);
		emailInput = (EditText) this.findViewById(ViewIds.qq_info);
		countView = (TextView) findViewById(ViewIds.zishu_textView);
		// Drafts equal to the sentinel values are not restored, which leaves the fields as the
		// layout defines them.
		if (!ShareApplication.feedbackDraft.equals("user_fb"))
			suggestInput.setText(ShareApplication.feedbackDraft);
		if (!ShareApplication.emailDraft.equals("user_email"))
			emailInput.setText(ShareApplication.emailDraft);
		int count = maxLength - countChars(suggestInput.getText().toString());
		// With an empty box the counter shows (280 − 0) / 2 = 140.
		countView.setText(count / 2 + "");
		initViews();
		addTextWatcher();
	}

	public void initViews()
	{

	}

	public void addTextWatcher()
	{
		suggestInput.addTextChangedListener(new FeedBackTextWatcher(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			EditText suggestInput = (EditText) findViewById(ViewIds.suggest_info);
			EditText emailInput = (EditText) findViewById(ViewIds.qq_info);
			// The back key saves drafts the same way the back button does, so either exit keeps
			// unsent text.
			ShareApplication.feedbackDraft = suggestInput.getText().toString();
			ShareApplication.emailDraft = emailInput.getText().toString();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
