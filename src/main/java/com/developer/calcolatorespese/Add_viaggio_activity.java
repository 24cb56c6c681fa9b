/*
 * Collects a traveller name, a distance, a destination and a car type chosen from a spinner for
 * one event, validates them and saves them as a trip through GestoreFiles, then opens
 * Activity_evento. The event key always comes from the "nomeEv" extra. More than one extra means
 * edit mode: the old trip values are kept in fields, copied into the form, and the spinner is set
 * to the old car type. aggiungiViaggio reads the form and either adds a trip or updates
 * percentages, adds the new trip and deletes the old one. onBackPressed returns to the event
 * screen.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;
import java.util.StringTokenizer;

public class Add_viaggio_activity extends Activity {

	public String nomeEvento;
	public boolean flag_modifica;
	//variabili gestione della modifica di un viaggio
	public String old_nomeDest;
	public double old_chilometri;
	public String old_nomeP;
	public String old_tipoM;
	
	/**
	 * Insert mode until onCreate finds more than one extra.
	 */
	public Add_viaggio_activity(){
		super();
		flag_modifica = false;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_viaggio_activity);
		getWindow().getDecorView().setBackgroundColor(Color.WHITE);
		
		//advertising2
		AdView mAdView2;
		AdRequest adRequest2;
		mAdView2 = (AdView)this.findViewById(R.id.adView2);
		
		adRequest2 = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		// Ad loading errors are swallowed so the form is still filled in.
		try{
		mAdView2.loadAd(adRequest2);
		}
		catch (Exception e){
			
		}
		
		Intent i = getIntent();
		Bundle tot = i.getExtras();
		
		// Unlike the ticket screen, both modes read the event from "nomeEv"; only its first
		// space-separated token is kept, e.g. "Summer holiday" gives "Summer".
		String nomeEv = i.getStringExtra("nomeEv");
				StringTokenizer st = new StringTokenizer(nomeEv," ");
		nomeEvento = st.nextToken();
		TextView nome = (TextView)this.findViewById(R.id.textView4);
		nome.setText(nomeEvento);
		// More than one extra marks an edit; the old kilometres arrive as a string and are parsed
		// so they can later match the stored trip.
		if(tot.size() != 1){
			
			flag_modifica = i.getBooleanExtra("flag_modifica", false);
			old_nomeDest = i.getStringExtra("old_nomeDest");
			old_nomeP = i.getStringExtra("old_nomeP");
			old_chilometri = Double.parseDouble(i.getStringExtra("old_chilometri"));
			old_tipoM = i.getStringExtra("old_tipoM");
			Spinner tipo = (Spinner)this.findViewById(R.id.spinner1);
			// Each spinner label is upper-cased with Locale.ROOT, the same form aggiungiViaggio
			// stores, and compared to the old car type. If several labels match, the last one
			// wins; with no match the spinner keeps its default item.
			for(int k = 0; k < tipo.getCount(); k++)
				if(tipo.getItemAtPosition(k).toString().toUpperCase(Locale.ROOT).compareTo(old_tipoM) == 0)
					tipo.setSelection(k);
			
			TextView nomeD = (TextView)this.findViewById(R.id.editText3);
			nomeD.setText(old_nomeDest);
			
			TextView nomeP = (TextView)this.findViewById(R.id.editText1);
			nomeP.setText(old_nomeP);
			
			TextView km = (TextView)this.findViewById(R.id.editText2);
			// Double.toString always shows a decimal part, e.g. 120 km appears as "120.0".
			km.setText(Double.toString(old_chilometri));
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Nothing is inflated here, so the menu has no items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@SuppressLint("DefaultLocale")
	public void aggiungiViaggio(View v){
		// Both branches apply the same checks in order: reserved destination, empty fields, empty
		// or "." distance, distance above zero, duplicate trip, participant limit.
		if(flag_modifica==false){
			TextView nomeP = (TextView)this.findViewById(R.id.editText1);
			TextView km = (TextView)this.findViewById(R.id.editText2);
			TextView dest = (TextView)this.findViewById(R.id.editText3);
			double chilometri;
			// The payer is upper-cased in the default locale and stripped of spaces; the
			// destination only loses its spaces and keeps its case, e.g. "New York" becomes
			// "NewYork".
			String nameP = nomeP.getText().toString().toUpperCase().replaceAll(" ","");
			String destinazione = dest.getText().toString().replaceAll(" ", "");
			// Upper-casing with Locale.ROOT keeps the stored car type the same whatever the device
			// language, so the comparison in onCreate finds it again.
			String tipoMacchina = ((Spinner)this.findViewById(R.id.spinner1)).getSelectedItem().toString().toUpperCase(Locale.ROOT);
			// "&&" is refused because that name, with price 0.0, is the lookup used below to find
			// a non-paying participant.
			if(destinazione.compareTo("&&") == 0){
				Toast.makeText(this,R.string.forbidden_destination,Toast.LENGTH_SHORT).show();
			}else{
				if( (nameP.compareTo("") != 0) && (destinazione.compareTo("") != 0) ){
					if(km.getText().toString().compareTo("") != 0 && km.getText().toString().compareTo(".") != 0){
						chilometri = Double.parseDouble(km.getText().toString());
						if(chilometri > 0){
								GestoreFiles gf = new GestoreFiles(this);
								// A trip with the same destination, distance, car type, payer and
								// event counts as a duplicate, and nothing is written.
								if(gf.isPresenteViaggio(destinazione, chilometri, tipoMacchina, nameP, nomeEvento)){
									Toast.makeText(this,R.string.travel_already_inserted,Toast.LENGTH_SHORT).show();
								}else{
										GestoreSpese g = gf.getInfo();
										Evento e = g.getEvento(nomeEvento);
										if(e.superoPartecipanti(nameP)==false){
											gf.aggiungiViaggio(destinazione, chilometri, tipoMacchina, nameP, nomeEvento);
											//elimino il partecipante dai non paganti, se lo era: chi paga gia' tiene le sue percentuali
											if(gf.isPresenteScontrino("&&", 0.0, nameP, nomeEvento))
												gf.eliminaNonPaganteDaEvento(nomeEvento, nameP);
											
											Intent c = new Intent(this, Activity_evento.class);
											c.putExtra("nomeEvento",nomeEvento);
											startActivity(c);
											overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);

										}else{
												Toast.makeText(this,R.string.too_many_participants,Toast.LENGTH_SHORT).show();
										}
								}
						}
						else
							Toast.makeText(this,R.string.kilometers_cant_be_0,Toast.LENGTH_SHORT).show();
					
					}
				else{
					//campi vuoti
					Toast.makeText(this,R.string.fill_empty_fields,Toast.LENGTH_SHORT).show();
				}
			}			
			else
				//campi vuoti
				Toast.makeText(this,R.string.fill_empty_fields,Toast.LENGTH_SHORT).show();
			}
		}else{
			TextView nomeP = (TextView)this.findViewById(R.id.editText1);
			TextView km = (TextView)this.findViewById(R.id.editText2);
			TextView dest = (TextView)this.findViewById(R.id.editText3);
			double chilometri;
			String nameP = nomeP.getText().toString().toUpperCase().replaceAll(" ","");
			String destinazione = dest.getText().toString().replaceAll(" ", "");
			String tipoMacchina = ((Spinner)this.findViewById(R.id.spinner1)).getSelectedItem().toString().toUpperCase(Locale.ROOT);
			if(destinazione.compareTo("&&") == 0){
				Toast.makeText(this,R.string.forbidden_destination,Toast.LENGTH_SHORT).show();
			}else{
				if( (nameP.compareTo("") != 0) && (destinazione.compareTo("") != 0) ){
					if(km.getText().toString().compareTo("") != 0 && km.getText().toString().compareTo(".") != 0){

						chilometri = Double.parseDouble(km.getText().toString());
						if(chilometri > 0){
							GestoreFiles gf = new GestoreFiles(this);
							if(gf.isPresenteViaggio(destinazione, chilometri, tipoMacchina, nameP, nomeEvento)){
								Toast.makeText(this,R.string.travel_already_inserted,Toast.LENGTH_SHORT).show();
							}
							else{
								GestoreSpese g = gf.getInfo();
								Evento e = g.getEvento(nomeEvento);
								if(e.superoPartecipanti(nameP)){
									Toast.makeText(this,R.string.too_many_participants,Toast.LENGTH_SHORT).show();
								}else{
									//elimino il nuovo pagante dai non paganti, se lo era, come all'inserimento
									if(gf.isPresenteScontrino("&&", 0.0, nameP, nomeEvento))
										gf.eliminaNonPaganteDaEvento(nomeEvento, nameP);
									//aggiorno nel file le percentuali, poi sostituisco il vecchio viaggio con il nuovo
									gf.modificaPercentualeViaggio(old_nomeDest,old_chilometri,old_nomeP,nomeEvento, destinazione,old_tipoM,chilometri,tipoMacchina,nameP);
									gf.aggiungiViaggio(destinazione,chilometri,tipoMacchina,nameP,nomeEvento);
									gf.eliminaViaggio(old_nomeDest, old_chilometri, old_tipoM, old_nomeP,nomeEvento);
									// Only the trip edit shows an "edited" message; the ticket
									// edit returns without one.
									Toast.makeText(this,R.string.edited,Toast.LENGTH_SHORT).show();
									Intent c = new Intent(this, Activity_evento.class);
									c.putExtra("nomeEvento",nomeEvento);
									startActivity(c);
									overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
								}
							}
						}		
						else
							Toast.makeText(this,R.string.kilometers_cant_be_0,Toast.LENGTH_SHORT).show();
						
					}
				else{
					//campi vuoti
					Toast.makeText(this,R.string.fill_empty_fields,Toast.LENGTH_SHORT).show();
				}
			}			
			else
				//campi vuoti
				Toast.makeText(this,R.string.fill_empty_fields,Toast.LENGTH_SHORT).show();
			}
		}
	 }
	
	@Override
	public void onBackPressed() {
		// Back always returns to the event screen and finishes this one, while a successful save
		// leaves it on the back stack.
		Intent i = new Intent(this,Activity_evento.class);
		i.putExtra("nomeEvento", nomeEvento);
		startActivity(i);
		finish();
		//animazione scorrimento laterale
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}
}
