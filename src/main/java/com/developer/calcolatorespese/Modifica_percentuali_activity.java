package com.developer.calcolatorespese;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Shows the people of one event in an expandable list where their percentages are changed.
 */
public class Modifica_percentuali_activity extends Activity {
	
	 String nomeEv;				// nome evento passato dal'mainActivity
	 public Evento ev; 			// evento caricato dal file
	 public GestoreSpese g;		// gestioneSpese caricato dal file
	 
	 //elementi support per la creazione e gestione dell'expandable list view
	 ExpandableListView expListView;
	 ExpandableListAdapter listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifica_percentuali);
		
		getWindow().getDecorView().setBackgroundColor(Color.WHITE); //sfondo bianco

		// The name arrives as the first token of the row text from MainActivity's context menu.
		nomeEv=getIntent().getStringExtra("nomeEvento"); 	 //ottengo il nome dell'evento passato dal main
		
		//instazio la pubblicita'
		AdView adView = (AdView)this.findViewById(R.id.adView2);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		try{
			adView.loadAd(adRequest);
		}
		catch(Exception e){}
		
		expListView = (ExpandableListView) findViewById(R.id.expandableListView1); //Expandable list view "contenitore" di tutta la lista delle persone

		GestoreFiles gf = new GestoreFiles(this);	  	 //creo il gestore dei files
		g=gf.getInfo(); 								 //prelevo il gestore residente su files
		ev=g.getEvento(nomeEv); 						 //leggo dal file gestore spese l'evento che mi serve successivamente
		
		/*-------------------------------------------------------------------------*/
		
		//se non contiene persone
		if(ev.elencoPersone.size()==0){

			//inserisco scritta (le caselle di scritta sono sempre visibili)
			TextView noEventi=(TextView)findViewById(R.id.textView1);
			noEventi.setText(getString(R.string.the_event)+ev.getNome()+getString(R.string.has_no_participants)); //assegno la stringa all'oggetto
		
			//nascondo il button "apply discounts"
			Button applyButton=(Button)findViewById(R.id.button1);
			// INVISIBLE hides the button but keeps its space in the layout.
			applyButton.setVisibility(View.INVISIBLE);
		}

		else{ //se contiene persone
			// The adapter receives the person list plus a second lookup of the same event by name.
			listAdapter = new ExpandableListAdapter(this, ev.elencoPersone, g.getEvento(nomeEv), g, expListView); //creo la view che dovrà essere visualizzata
			expListView.setAdapter(listAdapter); //visualizzo l'eventListView

			ExpandableListView.OnGroupExpandListener listener=new ExpandableListView.OnGroupExpandListener() {
				public void onGroupExpand(int groupPosition) {
					// getGroupView rebinds the stored row view so the checkbox shows its current
					// state.
					View conv=listAdapter.listaView.get(groupPosition);
					conv=listAdapter.getGroupView(groupPosition, false, conv, null);
					CheckBox cb=(CheckBox)conv.findViewById(R.id.checkBox1);
					// A checked person's group is collapsed right after it expands, so its
					// children are never shown.
					if(cb.isChecked()){ //se e' cliccato il box non serve che si apra il gruppo
						expListView.collapseGroup(groupPosition);
					};
				}
				
			};
			expListView.setOnGroupExpandListener(listener);
			
		}	
	}
	
	//gestisce il pulsante indietro del cellulare (ridirige sul main activity)
	@Override
	public void onBackPressed(){
		// A new MainActivity is started so the list is reloaded, because MainActivity finished
		// itself before opening this screen.
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i); 
		this.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	//conferma e torna al main activity
	public void salva(View v){
		// salva writes nothing itself. It only confirms and returns home.
		Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i); 
		this.finish(); //chiudo l'activity corrente in modo da passare al main come home
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
}
