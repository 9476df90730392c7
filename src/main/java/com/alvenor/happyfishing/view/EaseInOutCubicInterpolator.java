/*
 * Maps animation progress in 0..1 onto an ease-in-out cubic curve. It starts slowly, runs fastest
 * at the midpoint and ends slowly.
 */
package com.alvenor.happyfishing.view;

import android.animation.TimeInterpolator;

public class EaseInOutCubicInterpolator implements TimeInterpolator {
    
	@Override
	public float getInterpolation(float time) {	
		// Doubling splits the range into two halves of length 1. For example, an input of 0.25
		// becomes 0.5 and gives 0.5 * 0.125 = 0.0625.
		time *= 2.0f;
		if (time < 1) return 0.5f * time * time * time;
		// The second half is mirrored. For example, an input of 0.75 becomes 1.5, then -0.5, and
		// gives 0.5 * (-0.125 + 2) = 0.9375.
		time -= 2;
		return 0.5f * (time * time * time + 2);
	}

}
