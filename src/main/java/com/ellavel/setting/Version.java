/*
 * About screen that shows the stored user id from set_user, a fixed A M value, a fixed support
 * email and the app's version name. The back button and the back key both close it.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ellavel.LayoutIds;
import com.ellavel.ViewIds;
import com.ellavel.app.ShareApplication;
import com.utils.database.PrefsUtil;

public class Version extends Activity implements View.OnClickListener
{
	TextView uidView;
	TextView aidView;
	TextView emailView;
	TextView codeView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.st_version);
		uidView = (TextView) findViewById(ViewIds.version_uid);
		// If set_user is unset, this line shows whatever PrefsUtil.getString returns for a missing
		// key.
		uidView.setText("UID: " + PrefsUtil.getString("set_user"));
		aidView = (TextView) findViewById(ViewIds.version_aid);
		aidView.setText("A M: " + "1.0.0");
		emailView = (TextView) findViewById(ViewIds.version_email);
		emailView.setText("E-MAIL: support@newsapp.example");
		codeView = (TextView) findViewById(ViewIds.version_code);
		// The version name is read from ShareApplication.instance at creation, unlike the fixed
		// lines above.
		codeView.setText("版本号: " + ShareApplication.instance.getVersionName());
		this.findViewById(ViewIds.back).setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0)
	{
		if (arg0.getId() == ViewIds.back)
		{
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
