/*
 * One playlist entry. Its path is passed to the video view when the playlist advances.
 */
package com.calvetix.palyer;

public class VideoItem
{
	String path;
}
