/*
 * Keeps a view's enabled state and its background in step: enabled views get round_button_blue and
 * disabled ones round_button_grey.
 */
package com.lannolor.hrdapp.common.utils;

import android.view.View;

import com.lannolor.hrdapp.R;

public class ButtonUtils {
	public static void setEnabled(View button, boolean isEnabled) {
		button.setEnabled(isEnabled);
		if (isEnabled) {
			setBlueBackground(button);
		} else {
			setGreyBackground(button);
		}
	}

	public static void setBlueBackground(View button) {
		button.setBackgroundResource(R.drawable.round_button_blue);
	}

	public static void setGreyBackground(View button) {
		button.setBackgroundResource(R.drawable.round_button_grey);
	}
}
