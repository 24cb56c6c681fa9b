package com.developer.calcolatorespese;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class SplashScreen_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //nasconde la barra del titolo
		setContentView(R.layout.activity_splash_screen);
		// The one-second wait runs off the UI thread so the splash can draw. Any exception,
		// including an interrupt, is swallowed, and then no next screen is opened.
		Thread background = new Thread() {
			@Override
			public void run() {
				try {
					// mostra lo splash per 1 secondo
					sleep(1000);
					iniziaApp();
					// Finishing after starting the next screen keeps the splash out of the back
					// stack.
					finish();
				} catch (Exception e) {}
			}
		};
		background.start();
	}
	
	//richiamato al termine dello splash
	public void iniziaApp(){ 
		//usato per la gestione del tutorial all'avvio dell'applicazione
		GestoreFiles gf=new GestoreFiles(this);
		// This uses tutorialVisto(2), a separate check from the tutorialVisto(1) in MainActivity.
		if(gf.tutorialVisto(2)){ //se l'utente ha gia visto il tutorial visualizzo il main activity
			Intent i2 = new Intent(this, MainActivity.class);
			startActivity(i2);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right); //lancio l'activity con un'animazione simulata
		}
		else{
			Intent i3 = new Intent(this, Intro_activity.class);
			startActivity(i3);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right); //lancio l'activity con un'animazione simulata
		}
	}
}
