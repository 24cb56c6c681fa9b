package com.developer.calcolatorespese;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Edits the three fuel prices, which are kept as strings in the saved data.
 */
public class SettingsActivity extends Activity {

	public String old_prezzoBenzina;
	public String old_prezzoGasolio;
	public String old_prezzoGas;
	/**
	 * 1 while the credits image is hidden and 0 while it is shown. attivaCrediti toggles it.
	 */
	public int Invisible=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		getWindow().getDecorView().setBackgroundColor(Color.WHITE); //sfondo bianco
		
		//instazio la pubblicita'
		AdView adView = (AdView)this.findViewById(R.id.adView2);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		try{
			adView.loadAd(adRequest);
		}
		catch(Exception e){}
		
		GestoreFiles gf=new GestoreFiles(this);
		GestoreSpese g=gf.getInfo();
		
		old_prezzoBenzina=g.prezzoBenzina;
		old_prezzoGasolio=g.prezzoGasolio;
		old_prezzoGas=g.prezzoGas;
		
		TextView benza=(TextView)findViewById(R.id.editText1);
		benza.setText(old_prezzoBenzina);
		
		TextView gasol=(TextView)findViewById(R.id.editText2);
		gasol.setText(old_prezzoGasolio);
		
		TextView gas=(TextView)findViewById(R.id.editText3);
		gas.setText(old_prezzoGas);
	}
	
	//gestisce il pulsante indietro del cellulare (ridirige sul main activity)
    @Override
    public void onBackPressed(){
    	Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    
    //gestisce il tasto salva
	public void salva(View v){
		TextView benza=(TextView)findViewById(R.id.editText1);
		
		TextView gasol=(TextView)findViewById(R.id.editText2);
		
		TextView gas=(TextView)findViewById(R.id.editText3);
		
		//controlla se qualche edit text e' vuoto
		if(benza.getText().toString().compareTo("")==0 || gasol.getText().toString().compareTo("")==0 || gas.getText().toString().compareTo("")==0){
			Toast.makeText(this, R.string.fill_empty_fields, Toast.LENGTH_SHORT).show();
			return;
		}
		
		//controlla se qualche edit text non e' solo un ppuntino
		if(benza.getText().toString().compareTo(".")==0 || gasol.getText().toString().compareTo(".")==0 || gas.getText().toString().compareTo(".")==0){
			Toast.makeText(this, R.string.fill_empty_fields, Toast.LENGTH_SHORT).show();
			return;
		}
		
		//controlla se qualche edit e' settato a zero (da numeri e' zero, da stringa bisogna convertire in numero che non e' zero)
		if(Double.parseDouble(benza.getText().toString())==0.0 || Double.parseDouble(gasol.getText().toString())==0.0 || Double.parseDouble(gas.getText().toString())==0.0){
			Toast.makeText(this, R.string.price_cant_be_0, Toast.LENGTH_SHORT).show();
			return;
		}
		
		//altirimnenti salva
		GestoreFiles gf=new GestoreFiles(this);
		// Prices are stored exactly as typed. Viaggio parses them each time it computes a cost.
		gf.aggiornaPrezzi(benza.getText().toString(), gasol.getText().toString(), gas.getText().toString()); //aggiorno i prezzi sul file
		Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
		
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	public void attivaCrediti(View v){
		
		//se l'imageView e' invisibile dichiaro l'oggetto e mostro il testo con animazione
		if(Invisible==1){
			ImageView crediti=(ImageView)findViewById(R.id.imageView1);
			 // The same slide animations are reused to show and hide the credits.
			 Animation animazioneCrediti = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			 crediti.startAnimation(animazioneCrediti);
			 crediti.setVisibility(View.VISIBLE);
			 Invisible=0;
		}
		//altrimenti nascondo i crediti con animazione
		else{
			ImageView crediti=(ImageView)findViewById(R.id.imageView1);
			 Animation animazioneCrediti = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
			 crediti.startAnimation(animazioneCrediti);
			 crediti.setVisibility(View.INVISIBLE);
			 Invisible=1;
		}
	}
}
