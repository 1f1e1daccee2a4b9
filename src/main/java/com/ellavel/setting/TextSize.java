/*
 * Lets the user pick small, middle or large article text. The choice is saved as s, m or b under
 * set_text, and the screen highlights the matching button and shows a matching preview image.
 * onCreate applies the stored choice, and onClick stores a new one and updates the same views.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellavel.DrawableIds;
import com.ellavel.LayoutIds;
import com.ellavel.ViewIds;
import com.utils.database.PrefsUtil;

public class TextSize extends Activity implements View.OnClickListener
{
	ImageView backButton;
	ImageView bigButton;
	ImageView middleButton;
	ImageView smallButton;
	LinearLayout contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.st_textsize);
		backButton = (ImageView) this.findViewById(ViewIds.back);
		backButton.setOnClickListener(this);
		bigButton = (ImageView) this.findViewById(ViewIds.big);
		middleButton = (ImageView) this.findViewById(ViewIds.middle);
		smallButton = (ImageView) this.findViewById(ViewIds.samll);
		bigButton.setOnClickListener(this);
		middleButton.setOnClickListener(this);
		// Middle is highlighted first, so with no stored value or an unknown one the middle button
		// stays lit and the preview keeps its layout background.
		middleButton.setBackgroundResource(DrawableIds.middle_h);
		smallButton.setOnClickListener(this);
		contentView = (LinearLayout) this.findViewById(ViewIds.pic);
		String st = PrefsUtil.getString("set_text");
		// Each branch sets all three buttons, one highlighted (_h) and two normal (_n), so only
		// one ever appears selected.
		if ("s".equals(st))
		{
			bigButton.setBackgroundResource(DrawableIds.big_n);
			middleButton.setBackgroundResource(DrawableIds.middle_n);
			smallButton.setBackgroundResource(DrawableIds.small_h);
			contentView.setBackgroundResource(DrawableIds.fontsize_small2x2);
		} else if ("m".equals(st))
		{
			bigButton.setBackgroundResource(DrawableIds.big_n);
			smallButton.setBackgroundResource(DrawableIds.small_n);
			middleButton.setBackgroundResource(DrawableIds.middle_h);
			contentView.setBackgroundResource(DrawableIds.fontsize_middle2x);
		} else if ("b".equals(st))
		{
			bigButton.setBackgroundResource(DrawableIds.big_h);
			middleButton.setBackgroundResource(DrawableIds.middle_n);
			smallButton.setBackgroundResource(DrawableIds.small_n);
			contentView.setBackgroundResource(DrawableIds.fontsize_large2x2);
		}

	}

	@Override
	public void onClick(View v)
	{
		// Only the back, big, middle and samll views are given this listener, so other ids never
		// reach this method.
		if (v.getId() == ViewIds.back)
		{
			finish();
		} else if (v.getId() == ViewIds.big)
		{
			// The preference is written as soon as the button is tapped, with no separate confirm
			// step.
			PrefsUtil.putString("set_text", "b");
			bigButton.setBackgroundResource(DrawableIds.big_h);
			smallButton.setBackgroundResource(DrawableIds.small_n);
			middleButton.setBackgroundResource(DrawableIds.middle_n);
			contentView.setBackgroundResource(DrawableIds.fontsize_large2x2);
		} else if (v.getId() == ViewIds.middle)
		{
			PrefsUtil.putString("set_text", "m");
			middleButton.setBackgroundResource(DrawableIds.middle_h);
			bigButton.setBackgroundResource(DrawableIds.big_n);
			smallButton.setBackgroundResource(DrawableIds.small_n);
			contentView.setBackgroundResource(DrawableIds.fontsize_middle2x);
		} else if (v.getId() == ViewIds.samll)
		{
			PrefsUtil.putString("set_text", "s");
			contentView.setBackgroundResource(DrawableIds.fontsize_small2x2);
			bigButton.setBackgroundResource(DrawableIds.big_n);
			middleButton.setBackgroundResource(DrawableIds.middle_n);
			smallButton.setBackgroundResource(DrawableIds.small_h);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key closes the screen the same way the back button does.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
