/*
 * Stand-in for Nokia's com.nokia.mid.sound.Sound, which no registry serves: the phone has no
 * speaker here, so play prints one line naming the tone and the loop count.
 */
package com.nokia.mid.sound;

public class Sound {
	private final int freq;
	private final long duration;

	public Sound(int freq, long duration) {
		this.freq = freq;
		this.duration = duration;
	}

	public void play(int loop) {
		System.out.println("Sound(" + freq + ", " + duration + ").play(" + loop + ")");
	}
}
