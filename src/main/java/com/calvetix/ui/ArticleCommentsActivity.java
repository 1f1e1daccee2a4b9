package com.calvetix.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetix.R;
import com.calvetix.fragment.CommentFragment;
import com.calvetix.fragment.CommentListener;

/**
 * 评论
 * 
 */
public class ArticleCommentsActivity extends FragmentActivity {
	String articleId;
	public FragmentManager fragmentManager = null;
	public TextView commentCount;
	public ImageView commentImage;
	private CommentListener listener = new CommentCountListener(this);

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The article id comes from ArticleActivity.comments; it is null if the screen is started
		// without it.
		articleId = getIntent().getStringExtra("id");
		setContentView(R.layout.article_comments);
		commentImage = (ImageView) findViewById(R.id.article_comment_img);
		commentCount = (TextView)findViewById(R.id.how_comments);
		// Shows "(0)" until something else sets the count.
		commentCount.setText("("+0+")");
		commentImage.setOnClickListener(new ReplyClickListener(this));
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		CommentFragment mCommentFragment = CommentFragment.newInstance(articleId);
		// The listener is attached before the transaction is built, so it is in place before the
		// fragment's lifecycle starts.
		mCommentFragment.setCommentListener(listener);
		ft.add(R.id.content, mCommentFragment);
		ft.commit();
	}


	
}
