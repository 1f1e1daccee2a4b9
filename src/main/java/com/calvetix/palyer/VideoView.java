package com.calvetix.palyer;

import java.io.IOException;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;
import android.widget.ProgressBar;

/**
 * Plays one path through a MediaPlayer on its surface. A seek or start asked for before the
 * player is prepared is kept and applied once it is.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback
{
	String tag = "VideoView";
	Context context;
	String path;
	SurfaceHolder surfaceHolder;
	MediaPlayer mediaPlayer;
	MediaController mediaController;
	MediaPlayer.OnPreparedListener onPreparedListener;
	MediaPlayer.OnCompletionListener onCompletionListener;
	MediaPlayer.OnErrorListener onErrorListener;
	SizeChangeListener sizeChangeListener;
	// Shows the buffered percent as its secondary progress, so it must run 0 to 100.
	ProgressBar progressBar;
	int videoWidth;
	int videoHeight;
	int surfaceWidth;
	int surfaceHeight;
	int seekWhenPrepared;
	int currentBufferPercentage;
	boolean isPrepared;
	boolean startWhenPrepared;

	public VideoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		getHolder().addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	public void setVideoPath(String path)
	{
		this.path = path;
		startWhenPrepared = false;
		seekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	// The player is made once both the path and the surface are there.
	private void openVideo()
	{
		if (path == null || surfaceHolder == null)
		{
			return;
		}
		if (mediaPlayer != null)
		{
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new VideoViewPreparedListener(this));
		mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
		mediaPlayer.setOnCompletionListener(new VideoViewCompletionListener(this));
		MediaPlayer.OnErrorListener errorListener = new VideoViewErrorListener(this);
		mediaPlayer.setOnErrorListener(errorListener);
		mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
		isPrepared = false;
		videoWidth = 0;
		videoHeight = 0;
		currentBufferPercentage = 0;
		try
		{
			mediaPlayer.setDataSource(path);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.prepareAsync();
		} catch (IOException e)
		{
			// A path that cannot be opened goes the same way as a playback error.
			errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalArgumentException e)
		{
			errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public void start()
	{
		if (mediaPlayer != null && isPrepared)
		{
			mediaPlayer.start();
			startWhenPrepared = false;
		} else
		{
			startWhenPrepared = true;
		}
	}

	public void pause()
	{
		if (mediaPlayer != null && isPrepared && mediaPlayer.isPlaying())
		{
			mediaPlayer.pause();
		}
		startWhenPrepared = false;
	}

	public void stopPlayback()
	{
		// reset is allowed in every player state, stop is not (after an error for one).
		if (mediaPlayer != null)
		{
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPrepared = false;
	}

	// msec is kept for later when the player is not prepared yet.
	public void seekTo(int msec)
	{
		if (mediaPlayer != null && isPrepared)
		{
			mediaPlayer.seekTo(msec);
		} else
		{
			seekWhenPrepared = msec;
		}
	}

	// In ms; -1 until the player is prepared.
	public int getDuration()
	{
		if (mediaPlayer != null && isPrepared)
		{
			return mediaPlayer.getDuration();
		}
		return -1;
	}

	public int getCurrentPosition()
	{
		if (mediaPlayer != null && isPrepared)
		{
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	public boolean isPlaying()
	{
		return mediaPlayer != null && isPrepared && mediaPlayer.isPlaying();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		surfaceHolder = holder;
		openVideo();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		surfaceWidth = width;
		surfaceHeight = height;
		// The pending seek and start wait in VideoViewPreparedListener until the surface has the
		// video's size.
		if (mediaPlayer != null && isPrepared && videoWidth == width && videoHeight == height)
		{
			if (seekWhenPrepared != 0)
			{
				mediaPlayer.seekTo(seekWhenPrepared);
				seekWhenPrepared = 0;
			}
			if (startWhenPrepared)
			{
				mediaPlayer.start();
				startWhenPrepared = false;
				if (mediaController != null)
					mediaController.show();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Without a surface the player is released; a new surface opens the path again.
		surfaceHolder = null;
		if (mediaController != null)
			mediaController.hide();
		if (mediaPlayer != null)
		{
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPrepared = false;
	}
}
