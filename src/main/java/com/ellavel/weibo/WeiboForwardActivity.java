/*
 * Screen for forwarding a post: it finds its views, reads "sid", "sname" and the "text" to
 * forward, puts that text in the editor and shows how much room remains. After that it attaches
 * text-change, send, cancel and loading-view listeners, which receive this activity.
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
import android.widget.Toast;

import com.ellavel.ViewIds;
import com.ellavel.LayoutIds;
import com.ellavel.ResourceIds;
import com.utils.Marker;
import com.utils.database.DatabaseHelper;

public class WeiboForwardActivity extends Activity implements Marker {
	int maxLength = 280;
	String sid;
	String siteName;
	private String forwardText;
	private TextView titleText;
	TextView countText;
	EditText commentEdit;
	CheckBox checkBox;
	View loadingView;
	private ImageView backButton;
	private ImageView sendButton;
	private TextView markText;
	Handler handler = new ForwardHandler(this);
	private DatabaseHelper accountManager;
	/**
	 * 这是计算字符长度，一个汉字占用2个字节，
	 */
	public static int getWeiboLength(String str) { 
		// Null or empty strings give 0; otherwise the result is the length plus the wide count, so
		// "ab中" gives 4.
		if(str==null||"".equals(str)){
			return 0;
		}
	    return str.length()+countWideChars(str);
	}
	public static int countWideChars(String string) { 
		char[] charArr = string.toCharArray();
		int count = 0; 
		for (int j=0; j<charArr.length; j++) { 
			// Counts each char that does not survive a round trip through byte, which is any char
			// outside 0–127 and 0xFF80–0xFFFF.
			if((char)(byte)charArr[j] != charArr[j]){
				count++;
			}
		}
		return count;
	} 
	public void initViews(){
		sendButton = (ImageView)findViewById(ViewIds.wb_commit);
		backButton = (ImageView)findViewById(ViewIds.pinglun_fanhui);
		commentEdit = (EditText)findViewById(ViewIds.wb_pinglun_conmment);
		countText = (TextView)findViewById(ViewIds.wb_pinglun_zishu);
		titleText = (TextView)findViewById(ViewIds.wb_zf_title_image);
		markText = (TextView)findViewById(ViewIds.wb_pinglun_marktext);
		checkBox = (CheckBox)findViewById(ViewIds.wb_checkbox);
		loadingView = findViewById(ViewIds.loading);
		titleText.setText(getResources().getString(ResourceIds.weibo_zf));
		markText.setText(ResourceIds.weibo_send_pinglun);
	}
	public void bindListeners(){
		backButton.setOnClickListener(new CancelClickListener(this));
		sendButton.setOnClickListener(new SendClickListener(this));
		commentEdit.addTextChangedListener(new WeiboForwardTextWatcher(this));
		loadingView.setOnClickListener(new WeiboForwardClickListener(this));
	}
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.wb_pinglun);
		// initViews must run before commentEdit.setText below, which uses the editor it finds.
		initViews();
		sid = getIntent().getStringExtra("sid");
		siteName = getIntent().getStringExtra("sname");
		forwardText = getIntent().getStringExtra("text");
		commentEdit.setText(forwardText);
		// Remaining units are halved for display: 100 wide chars weigh 200, leaving 80 units and
		// showing 40. A single remaining unit shows 0, which also triggers the warning, and a
		// weight of 300 shows −10.
		int countLength = maxLength - getWeiboLength(commentEdit.getText().toString());
		countText.setText(""+countLength/2);
		if(countLength/2 <= 0)Toast.makeText(this, "字数过多,请编辑后再转发……", 1000).show();
		accountManager = DatabaseHelper.getInstance();   
		bindListeners();
	}

}
