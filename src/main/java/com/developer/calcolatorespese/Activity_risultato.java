/*
 * Shows the computed totals for one event, whose name comes from the "nomeEv" extra. onCreate
 * loads a GestoreSpese through GestoreFiles and writes getTotaleEvento's text into a scrollable
 * TextView. If loading fails, it shows the error string instead. Back restarts Activity_evento
 * with the event name under "nomeEvento", and the home menu item opens MainActivity.
 */
package com.developer.calcolatorespese;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Activity_risultato extends Activity {
	
	/**
	 * Read from the "nomeEv" extra in onCreate and sent back to Activity_evento on back.
	 */
	public String nomeEvento;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_risultato);
		getWindow().getDecorView().setBackgroundColor(Color.WHITE);
		
		Intent i=getIntent();
		nomeEvento=i.getStringExtra("nomeEv");
			
		AdView ad=(AdView)findViewById(R.id.adView2);
		AdRequest adRequest = new AdRequest.Builder() .addTestDevice(AdRequest.DEVICE_ID_EMULATOR) .build();
		    try
		    { 
		        ad.loadAd(adRequest);
		    }
		    catch (Exception e)
		    {
		              
		    }
		
		// Stays null when getInfo throws. That choice selects the error text below.
		GestoreSpese g=null;
		GestoreFiles gf=new GestoreFiles(this);
		try {
			
			g=gf.getInfo();
		} catch (Exception e) {
			
			Toast.makeText(this, R.string.error_reading_from_file, Toast.LENGTH_SHORT).show();
		}
			
		TextView nomeEv=(TextView)findViewById(R.id.textView2);
		nomeEv.setText(nomeEvento);
		
		TextView tv=(TextView) findViewById(R.id.textView1);
		// A ScrollingMovementMethod lets the TextView scroll when the totals text is longer than
		// the view.
		tv.setMovementMethod(new ScrollingMovementMethod());
		if(g!=null)
			tv.setText("\n"+g.getTotaleEvento(nomeEvento));
		else
			tv.setText(R.string.error);
		}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.global, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.action_home:
	            
	        	Intent addEventoIntent=new Intent(Activity_risultato.this,MainActivity.class);
	        	startActivity(addEventoIntent);
	    	    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	    	    return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

	@Override
	public void onBackPressed() {
		// Rebuilds the event screen for the same event and finishes this one, instead of returning
		// to the previous screen.
		Intent i=new Intent(this,Activity_evento.class);
		 i.putExtra("nomeEvento", nomeEvento);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		
	}
}
