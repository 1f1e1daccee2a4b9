/*
 * Screen for writing a comment: it finds its views, reads the "sid" and "sname" extras, and
 * attaches send, back, loading-view and text-change listeners that receive this activity. It keeps
 * maxLength at 280 and provides getWeiboLength, a length in which wide characters count twice.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.ViewIds;
import com.ellavel.LayoutIds;
import com.ellavel.ResourceIds;
import com.utils.Marker;

public class WeiboCommentActivity extends Activity implements Marker {
	int maxLength = 280;
	private ImageView sendButton;
	private TextView titleText;
	private TextView markText;
	TextView countText;
	EditText commentEdit;
	private ImageView backButton;
	CheckBox checkBox;
	View loadingView;
	String sid ;
	String siteName;
	Handler handler = new CommentHandler(this);
	/**
	 * 这是计算字符长度，一个汉字占用2个字节，
	 */
	public static int getWeiboLength(String str) { 
		// Null and empty strings both give 0. For example, "ab中" has 3 chars, one of them wide, so
		// its length is 3 + 1 = 4.
		if(str==null||"".equals(str)){
			return 0;
		}
	    return str.length()+countWideChars(str);
	}
	public static int countWideChars(String string) { 
		char[] charArr = string.toCharArray();
		int count = 0; 
		for (int j=0; j<charArr.length; j++) { 
			// A cast to byte keeps the low 8 bits with their sign, and the cast back to char
			// sign-extends them. So only values 0–127 and 0xFF80–0xFFFF survive the round trip;
			// every other char counts as wide.
			if((char)(byte)charArr[j] != charArr[j]){
				count++;
			}
		}
		return count;
	} 
	public void initViews(){
		backButton = (ImageView)findViewById(ViewIds.pinglun_fanhui);
		sendButton = (ImageView)findViewById(ViewIds.wb_commit);
		checkBox = (CheckBox)findViewById(ViewIds.wb_checkbox);
		commentEdit = (EditText)findViewById(ViewIds.wb_pinglun_conmment);
		countText = (TextView)findViewById(ViewIds.wb_pinglun_zishu);
		titleText = (TextView)findViewById(ViewIds.wb_zf_title_image);
		titleText.setText(getResources().getString(ResourceIds.weibo_pinglun));
		markText = (TextView)findViewById(ViewIds.wb_pinglun_marktext);
		markText.setText(ResourceIds.weibo_send_zhuanfa);
		loadingView = findViewById(ViewIds.loading);
	}
	public void bindListeners(){
		sendButton.setOnClickListener(new CommentSendListener(this));
		backButton.setOnClickListener(new CommentBackListener(this));
		loadingView.setOnClickListener(new CommentNoopListener(this));
		commentEdit.addTextChangedListener(new CommentTextWatcher(this));
	}
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.wb_pinglun);
		// initViews runs before the extras are read and before bindListeners, which needs the
		// views it found.
		initViews();
		sid = getIntent().getStringExtra("sid");
		siteName = getIntent().getStringExtra("sname");
		bindListeners();
	}

}
