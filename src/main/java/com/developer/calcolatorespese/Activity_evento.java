/*
 * Shows the cost entries recorded for one event and lets the user add receipts, trips and
 * non-paying people, edit or delete entries, and open the result screen. onCreate takes the event
 * name from the "nomeEvento" extra and loads a GestoreSpese through GestoreFiles. It then fills
 * the list with the event's cost rows, or with a single placeholder row when there are none. Edit
 * and delete actions work by splitting the tapped row's text into tokens at fixed positions and
 * writing the change through GestoreFiles. After that, this activity is started again with the
 * same event name so that onCreate rebuilds the list from storage. The nomeEvento and g fields are
 * set in onCreate and read by the click handlers and dialog listeners.
 */
package com.developer.calcolatorespese;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.StringTokenizer;

@SuppressLint("DefaultLocale")
public class Activity_evento extends Activity {

	/**
	 * Set in onCreate and passed as an extra to every screen this activity opens, so those screens
	 * know which event to work on.
	 */
	public String nomeEvento;
	/**
	 * Loaded once in onCreate. The add-person dialog asks it whether a name may be added to the
	 * event.
	 */
	public GestoreSpese g;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evento);
		getWindow().getDecorView().setBackgroundColor(Color.WHITE);
		
		AdView ad=(AdView)findViewById(R.id.adView2);
		// The ad request marks the emulator as a test device. Any exception from loadAd is caught
		// and ignored, so the rest of onCreate still runs.
		AdRequest adRequest = new AdRequest.Builder() .addTestDevice(AdRequest.DEVICE_ID_EMULATOR) .build();
		    try
		    { 
		        ad.loadAd(adRequest);
		    }
		    catch (Exception e)
		    {
		              
		    }
		Intent i=getIntent();
		
		String nomeEv=i.getStringExtra("nomeEvento");
		// Only the first space-separated token of the extra becomes the event name, so "CENA 4"
		// yields "CENA". An extra with no tokens makes nextToken throw NoSuchElementException.
		StringTokenizer st=new StringTokenizer(nomeEv," ",false);
		nomeEvento=st.nextToken();
		
		setTitle(nomeEvento);
		
		// Starts as null so that a failed read leaves it null, and the list-filling block below is
		// skipped.
		g=null;
		GestoreFiles gf=new GestoreFiles(this);
		try {
			
			g=gf.getInfo();
		} catch (Exception e) {
			
			Toast.makeText(this, R.string.error_reading_from_file, Toast.LENGTH_SHORT).show();
		}
		if(g!=null){
			String[] elencoSpese=g.getElencoSpeseArray(nomeEvento);//chiedi la stringa delle spese già registrate
			if(elencoSpese!=null){
				// Each string returned by getElencoSpeseArray becomes one row. The context-menu
				// handlers later parse those strings back into their parts.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.row_elenco_spese, elencoSpese);
				final ListView listview = (ListView) findViewById(R.id.listView1);
				listview.setAdapter(adapter);
				// The context menu is registered only for real cost rows, so the placeholder row
				// below never offers edit or delete.
				registerForContextMenu(listview);
			}
			else{
				String[] vuoto=new String[1];
				// A one-element array holds the "no costs" message so that the same ListView shows
				// it as a single, non-focusable row.
				vuoto[0]=getString(R.string.no_costs_registered);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.row_elenco_vuoto,vuoto);
				final ListView listview = (ListView) findViewById(R.id.listView1);
				listview.setAdapter(adapter);
				listview.setFocusable(false);
			}
		}
		
		
		
		// The four tutorial images are made visible only while GestoreFiles reports tutorial 3 as
		// not yet seen.
		if(gf.tutorialVisto(3)==false){
			ImageView tutonow;
			ImageView tutoticket;
			ImageView tutotravel;
			ImageView tutoparte;

			tutonow = (ImageView) findViewById(R.id.imageView4);
			tutoticket = (ImageView) findViewById(R.id.imageView6);
			tutotravel = (ImageView) findViewById(R.id.imageView7);
			tutoparte = (ImageView) findViewById(R.id.imageView5);
			
			tutonow.setVisibility(View.VISIBLE);
			tutoticket.setVisibility(View.VISIBLE);
			tutotravel.setVisibility(View.VISIBLE);
			tutoparte.setVisibility(View.VISIBLE);
			
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sett, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.action_settings:
	            
	        	Intent settingsIntent=new Intent(Activity_evento.this,SettingsActivity.class);
	        	startActivity(settingsIntent);
	    	    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	    	    return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	/**
	 * Opens the receipt screen for this event, passing the name under the "nomeEv" key.
	 */
	public void aggiungiScontrino(View v){
		Intent i = new Intent(this,Add_scontrino_activity.class);
		i.putExtra("nomeEv", nomeEvento);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	/**
	 * Opens the trip screen for this event, passing the name under the "nomeEv" key.
	 */
	public void aggiungiViaggio(View v){
		Intent i = new Intent(this,Add_viaggio_activity.class);
		i.putExtra("nomeEv", nomeEvento);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	/**
	 * Back does not return to the previous screen. It starts MainActivity and finishes this
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		
		Intent i=new Intent(this,MainActivity.class);
		startActivity(i);
		finish();
		
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	/**
	 * This activity is finished here. Activity_risultato's back button starts it again with the
	 * event name.
	 */
	public void calcolaSpesa(View v){
		Intent i=new Intent(this,Activity_risultato.class);
		i.putExtra("nomeEv", nomeEvento);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		
	}
	
	
	 @Override 
	  public void onCreateContextMenu(ContextMenu menu, View v, 
	           ContextMenu.ContextMenuInfo menuInfo) { 

	       super.onCreateContextMenu(menu, v, menuInfo); 
	       // Item ids 1 (edit) and 2 (delete) are the values that onContextItemSelected switches
	       // on.
	       menu.add(Menu.NONE, 1, 1, getString(R.string.edit)); 
	       menu.add(Menu.NONE, 2, 2, getString(R.string.delete)); 
	     } 
	 
	   @SuppressLint("DefaultLocale")
	  @Override 
	   public boolean onContextItemSelected(MenuItem item) { 

	       // info.targetView is the tapped row's TextView. Its text is the only source of the
	       // values used to edit or delete.
	       AdapterView.AdapterContextMenuInfo info =(AdapterView.AdapterContextMenuInfo) item.getMenuInfo(); 

	       switch (item.getItemId()) { 

	          case 1: 
	        	   String key = ((TextView) info.targetView).getText().toString();   
	        	   // A row that splits into exactly two parts on "]" is a receipt or a trip. Any
	        	   // other row is treated as a non-paying person, whose name is its first
	        	   // space-separated token.
	        	   StringTokenizer st1=new StringTokenizer(key,"]",false);//scontrini e viaggi hanno n_token=2
	        	   if(st1.countTokens()==2){
	        		   if(isScontrino(key)){//modifico scontrino

	        			   st1=new StringTokenizer(key," ",false);//nn serve l'ultimo marcatore

	        			   // Receipt rows are read by position: tokens 1, 3 and 5 are the person,
	        			   // the cost name and the price. Tokens 2 and 4 are skipped, and token 6
	        			   // is not read.
	        			   String nomeP=st1.nextToken();
	        			   st1.nextToken();
	        			   String nomeS=st1.nextToken();
	        			   st1.nextToken();
	        			   String pr=st1.nextToken();

	        			   // Opens the receipt screen with flag_modifica set to true and the
	        			   // parsed old values as extras.
	        			   Intent i=new Intent(Activity_evento.this,Add_scontrino_activity.class);
	        			   i.putExtra("nomeEvento", nomeEvento);
	        			   i.putExtra("flag_modifica", true);
	        			   i.putExtra("old_nomeSpesa", nomeS);
	        			   i.putExtra("old_nameP", nomeP);
	        			   i.putExtra("old_price", pr);


	        			   startActivity(i);
	        			   overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	        		   }
	        		   else{//modifico viaggio

	        			   st1=new StringTokenizer(key," ",false);//nn serve l'ultimo marcatore

	        			   // Trip rows are read by position: tokens 1, 3, 5 and 7 are the person,
	        			   // the destination, the kilometres and the vehicle type. The tokens
	        			   // between them are skipped.
	        			   String nomeP=st1.nextToken();
	        			   st1.nextToken();
	        			   String nomeDest=st1.nextToken();
	        			   st1.nextToken();
	        			   String chilometri=st1.nextToken();
	        			   st1.nextToken();
	        			   String tipoM=st1.nextToken();

	        			   // Opens the trip screen with flag_modifica set to true and the parsed
	        			   // old values as extras.
	        			   Intent i=new Intent(Activity_evento.this,Add_viaggio_activity.class);
	        			   i.putExtra("nomeEv", nomeEvento);
	        			   i.putExtra("old_nomeP", nomeP);
	        			   i.putExtra("old_nomeDest", nomeDest);
	        			   i.putExtra("old_chilometri", chilometri);
	        			   i.putExtra("flag_modifica", true);
	        			   i.putExtra("old_tipoM", tipoM);

	        			   startActivity(i);

	        			   overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);


	        		   }
	        	   }
	        	   else{//modifica persona non pagante
	        		    // The first space-separated token is the current name. The dialog's
	        		    // EditText is prefilled with it.
	        		    final String old_nomePersona=new StringTokenizer(key," ",false).nextToken();
	        		    final EditText input=new EditText(Activity_evento.this);
	        		    input.setText(old_nomePersona);
	        		 AlertDialog.Builder alert=new AlertDialog.Builder(Activity_evento.this);
	        		 alert.setTitle(getString(R.string.edit_person));
	        			   alert.setView(input);
	        			   final Activity_evento activity_evento=Activity_evento.this;
	        			   alert.setPositiveButton(getString(R.string.add), new DialogInterface.OnClickListener() {
	        				   @SuppressLint("DefaultLocale")
							public void onClick(DialogInterface dialog, int whichButton) {
								final Context c=activity_evento;
		        					   // The new name is uppercased and stripped of spaces like names
		        					   // added in aggiungiPersonaNonPagante, and may not be empty.
		        					   String nomePersona=input.getText().toString().toUpperCase().replaceAll(" ", "");
		        					   if(nomePersona.compareTo("")==0){
		        						   Toast.makeText(activity_evento, R.string.insert_valid_person_name, Toast.LENGTH_SHORT).show();
		        						   return;
		        					   }
		        					   GestoreFiles gf=new GestoreFiles(c);
		        					   
		        					   
		        					   // Renames the person in stored data. The activity is then
		        					   // restarted so the list shows the new name.
		        					   gf.modificaNonPaganteDaEvento(nomeEvento, old_nomePersona, nomePersona);
		        					   
		        						   Toast.makeText(activity_evento, R.string.edited, Toast.LENGTH_SHORT).show();
		        						   
		        						   // A fresh instance of this activity rereads storage in
		        						   // onCreate, which rebuilds the list.
		        						   Intent i=new Intent(getApplicationContext(),Activity_evento.class);
		        						   i.putExtra("nomeEvento", nomeEvento);
		        						   startActivity(i);
		        						   overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	        					
							}
						});
	        			 
	        			   alert.setNegativeButton(R.string.back, new DialogInterface.OnClickListener() { 
	        				   public void onClick(DialogInterface dialog, int whichButton) {
	        				   }
	        			   });

	        	   	alert.show();
	        	   }
	        	   return true;
	          case 2:
	        	   // The delete branch uses the same row classification and token positions as the
	        	   // edit branch above.
	        	   String k = ((TextView) info.targetView).getText().toString(); 
	        	   StringTokenizer st=new StringTokenizer(k,"]",false);//scontrini e viaggi hanno n_token=2
	        	   if(st.countTokens()==2){
	        		   if(isScontrino(k)){//  lo tolgo dallo scontrino

	        			   st=new StringTokenizer(k," ",false);
	        			   String nomeP=st.nextToken();
	        			   st.nextToken();
	        			   String nomeS=st.nextToken();
	        			   st.nextToken();
	        			   // The price is parsed from the fifth token. A token that is not a
	        			   // number makes parseDouble throw NumberFormatException.
	        			   double prezzo=Double.parseDouble(st.nextToken());
	        			   GestoreFiles gf=new GestoreFiles(this);
	        			   // The receipt is located by cost name, price, person and event, so all
	        			   // four parsed values must match the stored entry.
	        			   gf.eliminaScontrino(nomeS, prezzo, nomeP, nomeEvento);

	        			   Intent i=new Intent(this,Activity_evento.class);
	        			   i.putExtra("nomeEvento", nomeEvento);

	        			   startActivity(i);
	        			   overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	        		   }
	        		   else{//elimino viaggio
	        			   st=new StringTokenizer(k," ",false);//nn serve l'ultimo marcatore

	        			   String nomeP=st.nextToken();
	        			   st.nextToken();
	        			   String nomeDest=st.nextToken();
	        			   st.nextToken();
	        			   // The kilometres are parsed as a double from the fifth token. The
	        			   // vehicle type comes from the seventh token.
	        			   double chilometri=Double.parseDouble(st.nextToken());
	        			   st.nextToken();
	        			   String tipoM=st.nextToken();
	        			   
	        			   GestoreFiles gf=new GestoreFiles(this);
	        			   gf.eliminaViaggio(nomeDest, chilometri, tipoM, nomeP, nomeEvento);

	        			   Intent i=new Intent(this,Activity_evento.class);
	        			   i.putExtra("nomeEvento", nomeEvento);

	        			   startActivity(i);
	        			   overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	        		   }
	        	   }
	        	   else{//elimino persona non pagante
	        		   st=new StringTokenizer(k," ",false); 
	        		   GestoreFiles gf=new GestoreFiles(Activity_evento.this);
	        		   // Removes the person whose name is the row's first token from this event.
	        		   gf.eliminaNonPaganteDaEvento(nomeEvento, st.nextToken());
	        		   Intent i=new Intent(getApplicationContext(),Activity_evento.class);
	  				 i.putExtra("nomeEvento", nomeEvento);
	  				 startActivity(i);
	      		   overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	        	   }
	        		   

	        	   // The "deleted" toast is shown after any of the three delete branches, after
	        	   // the restart intent has been started.
	        	   Toast.makeText(this, R.string.deleted, Toast.LENGTH_SHORT).show();
	        	   return true;
	          default:
	        		return super.onContextItemSelected(item);
	        	 }
	     }

	   /**
	    * Returns true when the row has exactly six space-separated tokens. Callers treat every
	    * other two-part row as a trip.
	    */
	   private boolean isScontrino(String key) {
		StringTokenizer st=new StringTokenizer(key," ",false);
		if(st.countTokens()==6)
			return true;
		
		return false;
	}
	   
	   //aggiungo le persone non paganti

	   
	   @SuppressLint("DefaultLocale") public void aggiungiPersonaNonPagante(View v){
		   AlertDialog.Builder alert=new AlertDialog.Builder(Activity_evento.this);
		   // A local final copy of the event name is captured by the dialog listener below.
		   final String nomeEvento=this.nomeEvento;

		   alert.setTitle(R.string.add_person);

		   final EditText input = new EditText(Activity_evento.this);
		   input.setInputType(InputType.TYPE_CLASS_TEXT);
		   alert.setView(input);
		   
		   final Activity_evento activity_evento=Activity_evento.this;
		   alert.setPositiveButton(R.string.add, new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int whichButton) {
				   final Context c=activity_evento;
				   // The name is uppercased and stripped of spaces, so "ann b" becomes "ANNB".
				   String nomePersona=input.getText().toString().toUpperCase().replaceAll(" ", "");
				   // The return code selects the branch: 1 means added, -1 means too many
				   // participants, 0 means the person is already present, and -2 means the name is
				   // invalid.
				   int posso=g.aggiungiPersonaNonPagante(nomeEvento, nomePersona, Activity_evento.this);
				   if(posso==1){
					   GestoreFiles gf=new GestoreFiles(c);
					   
					   Toast.makeText(c, R.string.person_added, Toast.LENGTH_SHORT).show();
					   // When the person is added, a receipt named "&&" with price 0.0 is stored
					   // for them before this activity is restarted.
					   gf.aggiungiScontrino("&&",0.0, nomePersona.toUpperCase(), nomeEvento);
					   
					   Intent i = new Intent(activity_evento, Activity_evento.class);
					   i.putExtra("nomeEvento", nomeEvento);
					   startActivity(i);
					   overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				   }
				   else if(posso==-1)
					   Toast.makeText(c, R.string.too_many_participants, Toast.LENGTH_SHORT).show();
				   else if(posso==0){
					   Toast.makeText(c, R.string.already_inserted_person, Toast.LENGTH_SHORT).show();
				   }
				   else if(posso==-2)
					   Toast.makeText(c, R.string.insert_valid_person_name, Toast.LENGTH_SHORT).show();
			   }
		   });

		   alert.setNegativeButton(R.string.back, new DialogInterface.OnClickListener() { 
			   public void onClick(DialogInterface dialog, int whichButton) {
			   }
		   });

		   alert.show();
	   }

}
