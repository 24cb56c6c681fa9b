/*
 * Collects a payer name, an amount and an expense name for one event, validates them and saves
 * them as a ticket through GestoreFiles, then opens Activity_evento for the same event. onCreate
 * picks the mode from the launching intent: with exactly one extra it is a new entry, with more it
 * is an edit, and the old values are kept in fields and copied into the form. aggiungiScontrino,
 * called from a view click, reads the form and either adds a ticket or replaces the old one.
 * onBackPressed returns to the event screen.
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

import java.util.StringTokenizer;

public class Add_scontrino_activity extends Activity {

	//variabili gestione della modifica di uno scontrino
	public boolean flag_modifica;
	/**
	 * Values of the ticket being edited, filled only in edit mode; they identify the stored ticket
	 * to update and then delete.
	 */
	public String old_nomeSpesa;
	public double old_price;
	public String old_nameP;
	
	public String nomeEvento;
	
	/**
	 * Starts in insert mode; onCreate switches to edit mode only when the intent carries more than
	 * one extra.
	 */
	public Add_scontrino_activity(){
		super();
		flag_modifica = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_scontrino_activity);
		getWindow().getDecorView().setBackgroundColor(Color.WHITE);
		
		//advertising2
		AdView mAdView2;
		AdRequest adRequest2;
		mAdView2 = (AdView)this.findViewById(R.id.adView2);
		
		adRequest2 = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		// Ad loading errors are swallowed so they cannot abort the rest of onCreate.
		try{
		mAdView2.loadAd(adRequest2);
		}
		catch (Exception e){
			
		}
		
		Intent i = getIntent();
		Bundle tot = i.getExtras();
		// Exactly one extra means a new ticket opened with "nomeEv"; the edit path instead reads
		// "nomeEvento" plus the old ticket fields.
		if(tot.size() == 1){
			String nomeEv = i.getStringExtra("nomeEv");
			StringTokenizer st = new StringTokenizer(nomeEv," ");
			// Only the first space-separated token is kept, e.g. "Summer holiday" gives "Summer",
			// and that token is the event key used everywhere below.
			nomeEvento = st.nextToken();
			
			TextView nome = (TextView)this.findViewById(R.id.textView1);
			nome.setText(nomeEvento);
			
		}else{
			String nomeEv = i.getStringExtra("nomeEvento");
			StringTokenizer st = new StringTokenizer(nomeEv," ");
			nomeEvento = st.nextToken();
			
			TextView nome = (TextView)this.findViewById(R.id.textView1);
			nome.setText(nomeEvento);
			
			flag_modifica = i.getBooleanExtra("flag_modifica", false);
			old_nomeSpesa = i.getStringExtra("old_nomeSpesa");
			old_nameP = i.getStringExtra("old_nameP");
			// The old price arrives as a string and is parsed, because it is later used as a
			// number to find the stored ticket.
			old_price = Double.parseDouble(i.getStringExtra("old_price"));
			
			TextView nomeP = (TextView)this.findViewById(R.id.editText1);
			nomeP.setText(old_nameP);
			
			TextView prezzo = (TextView)this.findViewById(R.id.editText2);
			// Double.toString always shows a decimal part, e.g. an amount of 10 appears as "10.0".
			prezzo.setText(Double.toString(old_price));
			
			TextView nomeS = (TextView)this.findViewById(R.id.editText3);
			nomeS.setText(old_nomeSpesa);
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
	
	
	//inserisce il nuovo scontrino
	@SuppressLint("DefaultLocale")
	public void aggiungiScontrino(View v){
		// Both branches run the same checks in the same order: reserved name, empty fields, empty
		// or "." price, price above zero, duplicate ticket, participant limit. They differ only in
		// how the ticket is written.
		if (flag_modifica == false) {
			TextView nomeP = (TextView) this.findViewById(R.id.editText1);
			TextView prezzo = (TextView) this.findViewById(R.id.editText2);
			
			double price;
			// Payer names are upper-cased in the default locale and stripped of every space, e.g.
			// " mario rossi" becomes "MARIOROSSI", so differently typed forms of one name give one
			// key; the expense name only loses spaces and keeps its case.
			String nameP = nomeP.getText().toString().toUpperCase().replaceAll(" ","");
			TextView nomeSpesa = (TextView)this.findViewById(R.id.editText3);
			String sp = nomeSpesa.getText().toString().replaceAll(" ","");

			// "&&" is refused because that name, with price 0.0, is what the code looks up to find
			// a non-paying participant.
			if(sp.compareTo("&&") == 0){
				Toast.makeText(this,R.string.forbidden_ticket_name,Toast.LENGTH_SHORT).show();
			}else{
				if (nameP.compareTo("") != 0 && sp.compareTo("") != 0) {
					// "" and "." are rejected before parsing because neither is a number; "0"
					// passes here and is caught by the price check below.
					if(prezzo.getText().toString().compareTo("") != 0 && prezzo.getText().toString().compareTo(".") != 0){
						price = Double.parseDouble(prezzo.getText().toString());
						if(price > 0){
							GestoreFiles gf = new GestoreFiles(this);
							// A ticket with the same expense name, amount, payer and event counts
							// as a duplicate, and nothing is written.
							if(gf.isPresenteScontrino(sp,price,nameP,nomeEvento)){
								Toast.makeText(this,R.string.ticket_already_inserted,Toast.LENGTH_SHORT).show();
							}else{
								GestoreSpese g = gf.getInfo();
								Evento e = g.getEvento(nomeEvento);
								//se il numero di partecipanti e' giusto
								if(e.superoPartecipanti(nameP) == false){
									//inserisco lo scontrino
									gf.aggiungiScontrino(sp, price, nameP, nomeEvento);
									//elimino il partecipante dai non paganti, se lo era: chi paga gia' tiene le sue percentuali
									if(gf.isPresenteScontrino("&&", 0.0, nameP, nomeEvento))
										gf.eliminaNonPaganteDaEvento(nomeEvento, nameP);
											
									//mando alla prossima activity (visuale evento)
									Intent c = new Intent(this, Activity_evento.class);
									// This activity is not finished after a save, so it stays on
									// the back stack under the event screen.
									c.putExtra("nomeEvento",nomeEvento);
									startActivity(c);
									overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);		
								}else
									Toast.makeText(this,R.string.too_many_participants,Toast.LENGTH_SHORT).show();	
							}	
						}else
							Toast.makeText(this,R.string.ticket_cant_be_0,Toast.LENGTH_SHORT).show();	
					}else
						//campi vuoti
						Toast.makeText(this,R.string.fill_empty_fields,Toast.LENGTH_SHORT).show();	
				} else
					// campi vuoti
					Toast.makeText(this,R.string.fill_empty_fields,Toast.LENGTH_SHORT).show();
			}
		} else {
			TextView nomeP = (TextView) this.findViewById(R.id.editText1);
			TextView prezzo = (TextView) this.findViewById(R.id.editText2);
			
			double price;
			String nameP = nomeP.getText().toString().toUpperCase().replaceAll(" ","");
			TextView nomeSpesa = (TextView)this.findViewById(R.id.editText3);
			String sp = nomeSpesa.getText().toString().replaceAll(" ","");

			if(sp.compareTo("&&") == 0){
				Toast.makeText(this,R.string.forbidden_ticket_name,Toast.LENGTH_SHORT).show();
			}else{
				if (nameP.compareTo("") != 0 && sp.compareTo("") != 0) {
					if(prezzo.getText().toString().compareTo("") != 0 && prezzo.getText().toString().compareTo(".") != 0){
						price = Double.parseDouble(prezzo.getText().toString());
						if(price > 0){
							GestoreFiles gf = new GestoreFiles(this);
							if(gf.isPresenteScontrino(sp,price,nameP,nomeEvento)){
								Toast.makeText(this,R.string.ticket_already_inserted,Toast.LENGTH_SHORT).show();
							}else{
								GestoreSpese g = gf.getInfo();
								Evento e = g.getEvento(nomeEvento);
								// Same participant check as the insert path, with the branches
								// swapped.
								if(e.superoPartecipanti(nameP)){
									Toast.makeText(this,R.string.too_many_participants,Toast.LENGTH_SHORT).show();
								}else{	
									//elimino il nuovo pagante dai non paganti, se lo era, come all'inserimento
									if(gf.isPresenteScontrino("&&", 0.0, nameP, nomeEvento))
										gf.eliminaNonPaganteDaEvento(nomeEvento, nameP);
									//aggiorno nel file le percentuali, poi sostituisco il vecchio scontrino con il nuovo
									gf.modificaPercentualeScontrino(old_nomeSpesa,old_price,old_nameP,nomeEvento,sp, price, nameP);
									// The new ticket is added only after the percentage update,
									// and the old one is removed last, so
									// modificaPercentualeScontrino runs while the old ticket is
									// still stored.
									gf.aggiungiScontrino(sp,price,nameP,nomeEvento);
									// The old ticket is found by the expense name, price and payer
									// read in onCreate, not by what is now in the form.
									gf.eliminaScontrino(old_nomeSpesa, old_price, old_nameP, nomeEvento);
									
									Intent c = new Intent(this, Activity_evento.class);
									c.putExtra("nomeEvento",nomeEvento);
									startActivity(c);
									overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
								}
							}
						}else
							Toast.makeText(this,R.string.ticket_cant_be_0,Toast.LENGTH_SHORT).show();																			
					}else{
						//campi vuoti
						Toast.makeText(this,R.string.fill_empty_fields,Toast.LENGTH_SHORT).show();	
					}
				} else
					// campi vuoti
					Toast.makeText(this,R.string.fill_empty_fields,Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	//metodo che viene lanciato alla pressione del tasto back:
	//torna alla visuale dell'evento e chiude questa activity
	@Override
	public void onBackPressed() {
		// Back always returns to the event screen and finishes this one, unlike a successful save,
		// which leaves it on the back stack.
		Intent i = new Intent(this,Activity_evento.class);
		i.putExtra("nomeEvento", nomeEvento);
		startActivity(i);
		finish();
		//animazione scorrimento laterale
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}


}
