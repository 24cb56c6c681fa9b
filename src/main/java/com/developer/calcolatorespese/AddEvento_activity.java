/*
 * Form for creating an event, or for changing an existing event's name or participant count.
 * onCreate switches to edit mode when the intent carries any extras, and prefills the two fields
 * from "nomeEvento" and "partecipanti". aggiungiEvento normalizes the name and checks that the
 * count is positive. It then decides by whether the typed name already exists: a new name creates
 * the event or renames the edited one, and an existing name is rejected unless only the count
 * changes. A successful edit goes back to MainActivity, while a new event opens Activity_evento.
 */
package com.developer.calcolatorespese;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AddEvento_activity extends Activity {

	/**
	 * True when the intent had any extras bundle, whatever keys it held.
	 */
	public boolean flagModifica=false;
	public String nomeEvento;
	/**
	 * The participant count the event had when this screen opened. It is compared with the typed
	 * count to tell whether anything changed.
	 */
	public int partecipanti;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_evento_activity);
		getWindow().getDecorView().setBackgroundColor(Color.WHITE);
		AdView ad=(AdView)findViewById(R.id.adView2);
		AdRequest adRequest = new AdRequest.Builder() .addTestDevice(AdRequest.DEVICE_ID_EMULATOR) .build();
		    try
		    { 
		        ad.loadAd(adRequest);
		    }
		    catch (Exception e)
		    {
		              
		    }
		
		Intent i=getIntent();
		Bundle b=i.getExtras();
		if(b!=null){
			flagModifica=true;
			nomeEvento=i.getStringExtra("nomeEvento");
		
			// Defaults to 0 when the "partecipanti" extra is absent.
			partecipanti=i.getIntExtra("partecipanti",0);
			
			TextView nome;
			TextView nome1;
			nome=(TextView) findViewById(R.id.editText1);
			nome.setText(nomeEvento);
			nome1=(TextView) findViewById(R.id.editText2);
			nome1.setText(Integer.toString(partecipanti));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.action_settings:
	        		return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	@SuppressLint("DefaultLocale") public void aggiungiEvento(View v){
		
		TextView nome=(TextView) findViewById(R.id.editText1);
		TextView partecipanti=(TextView) findViewById(R.id.editText2);
		// Event names are uppercased with spaces removed, so "my trip" becomes "MYTRIP".
		String nomeEv=nome.getText().toString().toUpperCase().replaceAll(" ", "");
		if(nomeEv.compareTo("")==0 || partecipanti.getText().toString().compareTo("")==0)
			Toast.makeText(this, R.string.fill_empty_fields, Toast.LENGTH_SHORT).show();
		else{
			// Integer.parseInt throws NumberFormatException on text that is not an integer.
			int num=Integer.parseInt(partecipanti.getText().toString());
			if(num>0){
				GestoreFiles gf=new GestoreFiles(this);
				
				GestoreSpese g=gf.getInfo();
				Evento ev=g.getEvento(nomeEv);
				// No event has the typed name. It is either a new event, or a rename of the edited
				// one.
				if(ev==null){
					//aggiungo nuovo evento
					if(flagModifica==false){
						gf.aggiungiEvento(nomeEv,num);
						
						Intent c=new Intent(this,Activity_evento.class);
						c.putExtra("nomeEvento", nomeEv);
						startActivity(c);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
					}
					else{
						//modifico evento
						Evento e=g.getEvento(nomeEvento);
						// Allowed only if the new count is not below the event's current number of
						// persons and possoModificarePartecipanti(num) agrees. For example, with 3
						// persons, a count of 2 is refused.
						if((e.getNumeroPersone()<=num)&&(e.possoModificarePartecipanti(num)==true)){
						// The rename copies the data before removing the old event: it creates the
						// new event, moves its receipts and trips, moves its percentages, and only
						// then deletes the old entry.
						gf.aggiungiEvento(nomeEv, num);
						gf.modificaScontriniViaggi(nomeEvento,nomeEv);
						gf.modificaPercentualeEvento(nomeEvento,nomeEv);
						gf.eliminaEvento(nomeEvento);
						
						Intent c=new Intent(this,MainActivity.class);
						
						startActivity(c);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
						}
						else Toast.makeText(this, R.string.too_few_participants, Toast.LENGTH_SHORT).show();
					}
				}	
				else{
					if(flagModifica==false){
						Toast.makeText(this,R.string.event_already_registered, Toast.LENGTH_SHORT).show();
						}
					else{
						
							// Same name and same count leaves nothing to change; another event's name is taken.
							if(this.partecipanti==num || nomeEv.compareTo(nomeEvento)!=0)
								Toast.makeText(this,R.string.event_already_registered, Toast.LENGTH_SHORT).show();
								
							else{
								
								// Same name as the edited event with a different count: only the
								// participant count is updated, after the same checks as a rename.
								Evento e=g.getEvento(nomeEvento);
								if((e.getNumeroPersone()<=num)&&(e.possoModificarePartecipanti(num)==true)){
									// The raw field text is passed, not the parsed num.
									gf.modificaPartecipanti(nomeEvento,partecipanti.getText().toString());
									Toast.makeText(this,R.string.edited, Toast.LENGTH_SHORT).show();
									Intent d=new Intent(this,MainActivity.class);
									startActivity(d);
									overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
									}
								else
									Toast.makeText(this, R.string.too_few_participants, Toast.LENGTH_SHORT).show();
							}
						
					}
					
				}
			}
			else
				Toast.makeText(this,R.string.number_of_participants_cant_be_0, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	@Override
	public void onBackPressed() {
		
		Intent i=new Intent(this,MainActivity.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	
}
