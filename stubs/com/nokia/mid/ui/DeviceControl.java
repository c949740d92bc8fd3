/*
 * Stand-in for Nokia's com.nokia.mid.ui.DeviceControl, which no registry serves: the phone has no
 * lights or vibrator here, so each call prints one line naming itself and its arguments.
 */
package com.nokia.mid.ui;

public class DeviceControl {

	public static void setLights(int num, int level) {
		System.out.println("DeviceControl.setLights(" + num + ", " + level + ")");
	}

	public static void startVibra(int freq, long duration) {
		System.out.println("DeviceControl.startVibra(" + freq + ", " + duration + ")");
	}
}
