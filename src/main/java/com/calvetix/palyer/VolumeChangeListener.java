package com.calvetix.palyer;

/**
 * Told when the user picks a new volume.
 */
interface VolumeChangeListener
{
	void onVolumeChanged(int volume);
}
