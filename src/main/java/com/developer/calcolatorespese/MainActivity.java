package com.developer.calcolatorespese;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.StringTokenizer;

/**
 * Home screen listing the saved events. A long press on an event opens a menu to change its
 * percentages, edit it or delete it.
 */
public class MainActivity extends Activity {
	
	private GestoreSpese g; //oggetto che gestira' tutti i termini dell'esercizio
	private String[] elencoEventi; //array di eventi
	public Context myc=this; //current context

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		getWindow().getDecorView().setBackgroundColor(Color.WHITE); //sfondo bianco
		
		//instazio la pubblicita'
		AdView adView = (AdView)this.findViewById(R.id.adView2);
		// The emulator is registered as an ad test device. Load errors are swallowed so the rest
		// of the screen still builds.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		try{
			adView.loadAd(adRequest);
		}
		catch(Exception e){}
		
		
		/*-----------------------------------------------------------------------------*/
		
		//inserisco l'elenco degli eventi in list view e gli assegno un listener che al click apre l'activity con il dettaglio dell'evento
		GestoreFiles gf = new GestoreFiles(this);
		// If reading the file fails, g stays null and the list is left unfilled. The tutorial
		// check at the end still runs.
		try{
			g=gf.getInfo(); //otteniamo le info dal file
		}catch(Exception e){
			Toast.makeText(this, getString(R.string.problem_to_get_info_from_file), Toast.LENGTH_SHORT).show();
		}
		
		if(g!=null){ //se non ci sono stati problemi
			elencoEventi=g.getElencoEventiArray(); //otteniamo gli eventi da g
			ListView listview = null;
			if(elencoEventi!=null){ //se gli eventi sono presenti li mostriamo
				@SuppressWarnings("deprecation")
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.row_elenco_eventi, R.id.textView1, elencoEventi);
				// Each row shows its string in R.id.textView1. The context menu handlers read the
				// event name back from that same view.
				listview = (ListView)findViewById(R.id.listView1);
				listview.setAdapter(adapter);
				// The context menu is registered only when real events exist, so the placeholder
				// row never offers delete or edit.
				this.registerForContextMenu(listview); //registra il listview ai menu contestuali
			}else{
				//altrimenti se non ancora sono presenti eventi
				//creiamo un arrayStringhe con una sola stringa avvisandogli che non ci sono eventi e impediamo l'onclick
				String[] vuoto=new String[1];
				// The placeholder row gets no item listener, so tapping it opens nothing.
				vuoto[0]=getString(R.string.no_event_registered);
				@SuppressWarnings("deprecation")
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.row_elenco_vuoto, vuoto);
				ListView listview2 = (ListView)findViewById(R.id.listView1);
				listview2.setAdapter(adapter);
				listview2.setFocusable(false); //impedisco il click del listview
			}
			
			AdapterView.OnItemClickListener listener= new AdapterView.OnItemClickListener() { //listener di clicks quando l'utente clicka sull'elenco eventi
				// position indexes elencoEventi directly, so the adapter must keep the array's
				// order.
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent i = new Intent(myc, Activity_evento.class); //apro l'activity relativa a quell'evento
					// This passes the whole row string, while the context menu cases pass only its
					// first token.
					i.putExtra("nomeEvento", elencoEventi[position]);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);					//transizione animata di start activity
				}
			};
			
			// listview is assigned only when elencoEventi is non-null, so this guard also keeps
			// the call off a null view.
			if(elencoEventi!=null){ 
				listview.setOnItemClickListener(listener); //assegno il listner solo se ci sono eventi
			}
			
		}
		
		//mostro una finestra con l'help quando l'utente entra per la prima volta nell'app
		//ogni volta che entro controllo se l'help e' stato gia' nostrato, altrimenti lo mostro
		if(gf.tutorialVisto(1)==false){
			 // The dark overlay and the help image are shown together whenever tutorialVisto(1)
			 // reports false.
			 ImageView back = (ImageView)findViewById(R.id.imageView1); //oscura lo schermo a partire dalla prima foreground
			 ImageView help = (ImageView)findViewById(R.id.imageView2); //mostra l'help
			 help.setVisibility(View.VISIBLE);
		     back.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	//gestione opzioni menu
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_addevento) {
			Intent i = new Intent(this, AddEvento_activity.class);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right); //apertura animata dell'activity che aggiunge l'evento
			return true;
		}
		else if(id == R.id.action_settings){
			Intent i = new Intent(this, SettingsActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right); //apro impostazioni con animazione di transizione
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public void aggiungiEvento(View v){ //relativo al click del bottone di aggiunta evento
		//visualizza activity per aggiunta evento
		Intent i = new Intent(this, AddEvento_activity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onBackPressed(){
		// Back finishes this activity. Other screens return here by starting a new MainActivity.
		this.finish();
	}
	
	//crea il context menu quando l'user tiene premuto a lungo su un elemento dell'elenco eventi
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Item ids 1, 2 and 3 must match the case labels in onContextItemSelected.
        menu.add(Menu.NONE,1, 1, getString(R.string.discounts)); //scritte elmenti contestuali
        menu.add(Menu.NONE,2, 2, getString(R.string.edit));
        menu.add(Menu.NONE,3, 3, getString(R.string.delete));
    }
	
	//gestione elementi del context menu
	@Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    	switch (item.getItemId()) {
            //caso di modifica percentuali sulle spese dell'evento
    		case 1:
    				//cerco e ottengo il testo del textview che rappresenta il nome dell'evento
    				TextView chiave = (TextView) info.targetView.findViewById(R.id.textView1);	
            		String key=chiave.getText().toString();
    				// Row text is "name [count]", for example "Cena [3]". A name containing a
    				// space keeps only the part before it.
    				StringTokenizer st = new StringTokenizer(key, " ",false); 
    				String nomeEvento=st.nextToken(); //nel TextView salvo nomeEvento + [partecipanti] (es "Cena [3]")
    				Intent i3 = new Intent(myc, Modifica_percentuali_activity.class);
    				i3.putExtra("nomeEvento", nomeEvento); 
    				startActivity(i3); //avvio l'activity delle percentuali attribuendogli solo il nome dell'evento di cui modificare le percentuali
    				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    				// This screen finishes here, and the percentages screen comes back by starting
    				// a new MainActivity.
    				this.finish();
                    return true;
                    
            //caso di modifica l'evento con add evento
            case 2:
            		//cerco e ottengo il testo del textview che rappresenta il nome dell'evento
            		TextView chiave2 = (TextView) info.targetView.findViewById(R.id.textView1);	
            		String key2=chiave2.getText().toString();
    				StringTokenizer st2 = new StringTokenizer(key2, " ",false);
    				String nomeEvento2=st2.nextToken(); //nel TextView salvo nomeEvento + [partecipanti] (es "Cena [3]")
    				String partecipanti=st2.nextToken(); //creao una stringa per i partecipanti cosi da eliminare le parentesi
    				// For example "[3]" becomes "3" and then 3. parseInt throws
    				// NumberFormatException if the token is not a bracketed integer.
    				partecipanti=partecipanti.substring(1, partecipanti.length()-1); //elimino le parentesi: assumo che siano sempre ad indice 0 (prima) e partecipanti.length-1 (ultima)
    				int par=Integer.parseInt(partecipanti); //converto il numero di partecipanti in int
    				Intent i = new Intent(myc, AddEvento_activity.class);
    				i.putExtra("nomeEvento", nomeEvento2); //passo il nome dell'evento e il numero di partecipanti all'activity
    				i.putExtra("partecipanti", par);
    				startActivity(i);
    				this.finish();
    				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    return true;
            
            //caso di eliminazione dell'evento
            case 3:
            		//cerco e ricerco il nome dell'evento da il textview relativo
            		TextView chiave3 = (TextView) info.targetView.findViewById(R.id.textView1);	
            		String key3=chiave3.getText().toString();
    				StringTokenizer st3 = new StringTokenizer(key3, " ",false);
    				String nomeEvento3=st3.nextToken(); //prendo il testo del textView sino al primo spazio (il nome dell'evento)
    				
    				//elimino evento ora che so il nome
    				GestoreFiles gf = new GestoreFiles(this); //creo il gestore files
    				gf.eliminaEvento(nomeEvento3); //elimino l'evento
    				//rilancio l'activty main per ricaricare le informazioni
    				Intent i2 = new Intent(myc, MainActivity.class);
    				// A new MainActivity is started to re-read the file, and this one finishes.
    				startActivity(i2);
    				this.finish();
    				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    				Toast.makeText(this, R.string.deleted, Toast.LENGTH_SHORT).show();
                    return true;
                    
            default:
                    return super.onContextItemSelected(item);
    	}
	}
	
	//visualizza impostazioni
	public void goToImpostazioni(){
		//visualizza activity per l'inserimento dei prezzi della benzina
		Intent i = new Intent(this, SettingsActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
