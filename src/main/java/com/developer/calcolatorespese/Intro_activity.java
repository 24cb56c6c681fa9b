/*
 * Hands straight on to the home screen: onCreate starts MainActivity, finishes this screen so Back
 * does not return to it, and plays the slide_in_left and slide_out_right transition.
 */
package com.developer.calcolatorespese;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * First-run introduction: it leads on to the home screen.
 */
public class Intro_activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
