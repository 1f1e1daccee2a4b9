package com.calvetix.palyer;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvetix.R;
import com.ellavel.model.PicArticle;

/**
 * Full-screen native player for the stream in extra "path". The controller (layout controler)
 * shows at the bottom and the title bar (layout extral) at the top, both as popups over the
 * video. Extra "current_item" is the PicArticle shared from the title bar; extra "index" is its
 * position in ShareApplication.historyList, handed back by NextClickListener.
 */
public class VideoPlayerActivity extends Activity implements Handler.Callback, View.OnClickListener
{
	static int screenWidth;
	static int screenHeight;
	static int controllerHeight;
	static List<VideoItem> playList;
	static int playIndex;

	VideoView videoView;
	SeekBar seekBar;
	TextView durationTextView;
	TextView playedTextView;
	ImageView playButton;
	ImageView soundButton;
	PopupWindow controllerWindow;
	PopupWindow topWindow;
	int topWindowHeight;
	int seekPosition;
	int currentVolume;
	// Message 0 refreshes the played time and the seek bar, message 1 hides the controller.
	Handler handler;
	GestureDetector gestureDetector;
	AudioManager audioManager;
	VolumeChangeListener volumeListener;
	boolean isFullScreen;
	boolean isControllerShow = true;
	boolean isPaused;
	boolean isSilent;
	boolean seekDisabled;
	boolean seekRequested;
	PicArticle article;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_main);
		article = (PicArticle) getIntent().getSerializableExtra("current_item");
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		handler = new Handler(this);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volumeListener = new VolumeUpdateListener(this);

		View controlView = getLayoutInflater().inflate(R.layout.controler, null);
		controllerWindow = new PopupWindow(controlView);
		controlView.measure(0, 0);
		controllerHeight = controlView.getMeasuredHeight();
		controlView.setOnClickListener(new ControlsClickListener(this));
		durationTextView = (TextView) controlView.findViewById(R.id.duration);
		playedTextView = (TextView) controlView.findViewById(R.id.has_played);
		seekBar = (SeekBar) controlView.findViewById(R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
		playButton = (ImageView) controlView.findViewById(R.id.button2);
		playButton.setOnClickListener(new PlayPauseClickListener(this));
		controlView.findViewById(R.id.button3).setOnClickListener(new NextClickListener(this));
		soundButton = (ImageView) controlView.findViewById(R.id.button4);
		soundButton.setOnLongClickListener(new SoundToggleListener(this));

		View extralView = getLayoutInflater().inflate(R.layout.extral, null);
		topWindow = new PopupWindow(extralView);
		extralView.measure(0, 0);
		topWindowHeight = extralView.getMeasuredHeight();
		extralView.findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));
		((TextView) extralView.findViewById(R.id.paly_title)).setText(article.title);
		extralView.findViewById(R.id.paly_share).setOnClickListener(this);

		// The popups need the video view attached, so they are shown once the queue is idle.
		Looper.myQueue().addIdleHandler(new PopupIdleHandler(this));

		videoView = (VideoView) findViewById(R.id.vv);
		videoView.progressBar = seekBar;
		videoView.onPreparedListener = new ActivityPreparedListener(this);
		videoView.onCompletionListener = new PlaylistCompletionListener(this);
		videoView.onErrorListener = new ErrorDialogListener(this);
		videoView.sizeChangeListener = new ScaleResetListener(this);
		gestureDetector = new GestureDetector(this, new GestureListener(this));

		// The play list is static, so each opening starts it again from the one given path.
		playList = new ArrayList<VideoItem>();
		VideoItem item = new VideoItem();
		item.path = getIntent().getStringExtra("path");
		playList.add(item);
		playIndex = 0;
		videoView.setVideoPath(playList.get(playIndex).path);
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			int duration = videoView.getDuration();
			// Right after a drag the player may still report the old position.
			int position = seekRequested ? seekPosition : videoView.getCurrentPosition();
			seekRequested = false;
			if (duration > 0)
			{
				seekBar.setProgress((int) (position * 100L / duration));
			}
			int second = position / 1000 % 60;
			int minute = position / 1000 / 60 % 60;
			int hour = position / 1000 / 60 / 60;
			playedTextView.setText(String.format("%02d:%02d:%02d", hour, minute, second));
			handler.sendEmptyMessageDelayed(0, 500);
			break;
		case 1:
			hideController();
			break;
		default:
			break;
		}
		return true;
	}

	// Share choices come from wb_list_name; ShareDialogListener reads wb_list_name_a at the
	// same index.
	@Override
	public void onClick(View v)
	{
		new AlertDialog.Builder(this).setTitle("分享方式")
				.setItems(getResources().getStringArray(R.array.wb_list_name),
						new ShareDialogListener(this))
				.setNegativeButton("取消", null).show();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	// The volume keys step currentVolume, so a mute toggled off restores the last volume.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			int volume = currentVolume + (keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1);
			volume = Math.max(0,
					Math.min(volume, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
			volumeListener.onVolumeChanged(volume);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy()
	{
		handler.removeMessages(0);
		handler.removeMessages(1);
		controllerWindow.dismiss();
		topWindow.dismiss();
		super.onDestroy();
	}

	/**
	 * 0 fills the screen; 1 fits the video into the screen keeping its aspect ratio (the whole
	 * screen while the video size is unknown).
	 */
	void setVideoScale(int flag)
	{
		int width = screenWidth;
		int height = screenHeight;
		if (flag == 1 && videoView.videoWidth > 0 && videoView.videoHeight > 0)
		{
			if (videoView.videoWidth * height > width * videoView.videoHeight)
			{
				height = width * videoView.videoHeight / videoView.videoWidth;
			} else
			{
				width = height * videoView.videoWidth / videoView.videoHeight;
			}
		}
		ViewGroup.LayoutParams lp = videoView.getLayoutParams();
		lp.width = width;
		lp.height = height;
		videoView.setLayoutParams(lp);
	}

	// The popups stay shown; hiding sizes them to nothing and showing sizes them back.
	void showController()
	{
		controllerWindow.update(0, 0, screenWidth, controllerHeight);
		topWindow.update(0, 0, screenWidth, topWindowHeight);
		isControllerShow = true;
	}

	void hideController()
	{
		controllerWindow.update(0, 0, 0, 0);
		topWindow.update(0, 0, 0, 0);
		isControllerShow = false;
	}

	void hideControllerDelay()
	{
		handler.sendEmptyMessageDelayed(1, 6868);
	}

	void cancelDelayHide()
	{
		handler.removeMessages(1);
	}

	// Sets the music stream to index, or to 0 while muted; index is kept as currentVolume.
	void updateVolume(int index)
	{
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, isSilent ? 0 : index, 0);
		currentVolume = index;
	}
}
