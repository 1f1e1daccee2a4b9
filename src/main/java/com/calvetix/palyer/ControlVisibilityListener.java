package com.calvetix.palyer;

/**
 * Told when the user picks a new volume.
 */
interface ControlVisibilityListener
{
	void onVolumeChanged(int volume);
}
