package org.cocos2dx.lib;

/**
 * Plain carrier for one accelerometer sample; fields are public and unchecked.
 */
public class Cocos2dxAccelData {
	public float x, y, z; // accel values
	public long timestamp; // accel time
}
