package com.calvetix.palyer;

/**
 * Told by VideoView when the video size changes.
 */
interface SizeChangeListener
{
	void onSizeChanged();
}
