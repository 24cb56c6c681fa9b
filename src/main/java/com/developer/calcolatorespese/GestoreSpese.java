/*
 * Keeps the list of events and the three fuel prices, and sends each request to the Evento found
 * by name. Person names are upper-cased before new expenses and trips are passed on, and every
 * trip gets the current fuel price strings. The creating methods do nothing when the event is
 * unknown. getTotaleEvento, aggiungiPersonaNonPagante and haUnicaSpesa use the looked-up event
 * directly, so they need it to exist. The two aggiungi...Percentuale methods rebuild a temporary
 * trip or receipt and set the percentage on the first matching discount of the named person.
 */
package com.developer.calcolatorespese;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.ListIterator;

public class GestoreSpese {
	
	private Context mycontext;
	/**
	 * Events are kept in insertion order.
	 */
	ArrayList<Evento> elencoEventi=new ArrayList<Evento>();
	/**
	 * Fuel prices are kept as strings and passed on unchanged to every trip.
	 */
	public String prezzoBenzina;
	public String prezzoGasolio;
	public String prezzoGas;
	
	public GestoreSpese(Context c){
		
		setMycontext(c);
		
	}
	
	public Context getMycontext() {
		return mycontext;
	}

	public void setMycontext(Context mycontext) {
		this.mycontext = mycontext;
	}
	
	/**
	 * Names are not checked for duplicates; with two events of the same name, getEvento returns
	 * the one added first.
	 */
	public void creaEvento(String Nome,int partecipanti){
		
		Evento e=new Evento(Nome,partecipanti,this.mycontext);
		elencoEventi.add(e);
		
	}
	
	@SuppressLint("DefaultLocale")
	public void creaSpesa(String nomeSpesa,double prezzo,String nomePersona,String nomeEvento){
		Evento e=getEvento(nomeEvento);
		if(e==null)
			
			return;
		else
			e.aggiungiEventoSpesa(nomePersona.toUpperCase(), nomeSpesa, prezzo);
		
		
	}
	
	@SuppressLint("DefaultLocale")
	public void creaViaggio(String destinazione,double distanza,String tipoMacchina,String nomePersona,String nomeEvento){
		
		Evento e=getEvento(nomeEvento);
		if(e==null)
			
			return;
		else
			e.aggiungiEventoViaggio(nomePersona.toUpperCase(), destinazione, distanza, tipoMacchina, prezzoBenzina, prezzoGasolio, prezzoGas);
		
		
		
	}
	
	@SuppressLint("DefaultLocale")
	public Evento getEvento(String nomeEvento){
		if(elencoEventi!=null){
			ListIterator<Evento> i=elencoEventi.listIterator();
			while(i.hasNext()){
				Evento e=i.next();
				String nomeEv=nomeEvento.toUpperCase();
				if(e.getNome().compareTo(nomeEv)==0){
					return e;
				}
			}
			return null;
		}
		else{
			return null;
		}
	}
	
	public String getTotaleEvento(String nomeEvento){
		
		Evento e=getEvento(nomeEvento);
		return e.getSpesaFinalePercentuale();
		
		
	}
	
	/**
	 * Returns null rather than an empty array when there are no events, so callers must check for
	 * null.
	 */
	public String[] getElencoEventiArray(){
		String[] elenco=new String[elencoEventi.size()];
		for (int i=0;i<elencoEventi.size();i++){
			elenco[i]=elencoEventi.get(i).toString();
		}
		
		if(elenco.length==0)
			elenco=null;
		
		return elenco;
		
		
	}
	
	/**
	 * Unlike getEvento, this compares the name exactly, without upper-casing. The loop leaves i
	 * equal to the size when nothing matched, and that is how a miss is detected.
	 */
	public String[] getElencoSpeseArray(String nomeEvento){
		Evento e = null;
		int i=0;
		for(i=0;i<elencoEventi.size();i++){
			e=elencoEventi.get(i);
			if(e.getNome().compareTo(nomeEvento)==0)
				break;
		}
		String[] elenco= null;
		if(i!=elencoEventi.size())
			elenco=e.getElencoSpeseArray();
		
		return elenco;
		
	}
	
	public void setPrezzoBenzina(String prezzoBenzina) {
		this.prezzoBenzina = prezzoBenzina;
	}

	public void setPrezzoGasolio(String prezzoGasolio) {
		this.prezzoGasolio = prezzoGasolio;
	}

	public void setPrezzoGas(String prezzoGas) {
		this.prezzoGas = prezzoGas;
	}

	@SuppressLint("DefaultLocale")
	public void creaSpesaPercentuale(String nomeSpesa, double prezzo,
			String nomePersona, String nomeEvento) {
		Evento e=getEvento(nomeEvento);
		if(e==null)
			
			return;
		else
			e.aggiungiEventoSpesaPercentuale(nomePersona.toUpperCase(), nomeSpesa, prezzo);
		
	}
	
	@SuppressLint("DefaultLocale")
	public void creaViaggioPercentuale(String destinazione,double distanza,String tipoMacchina,String nomePersona,String nomeEvento){
		
		Evento e=getEvento(nomeEvento);
		if(e==null)
			
			return;
		else
			e.aggiungiEventoViaggioPercentuale(nomePersona.toUpperCase(), destinazione, distanza, tipoMacchina, prezzoBenzina, prezzoGasolio, prezzoGas);
		
	}
	
	public void aggiungiViaggioPercentuale(String destinazione,double distanza,String tipoMacchina,String nomePersona,String nomeEvento,String nomePersonaPerc,double percentuale){
		
		Evento e=getEvento(nomeEvento);
		if(e==null)
			
			return;
		else{
			Persona pers = null;
			Persona pSpesa=null;
			ListIterator<Persona>p=e.elencoPersone.listIterator();
			while(p.hasNext()){
				
				Persona pe=p.next();
				
				if(pe.getNome().compareTo(nomePersonaPerc)==0){
					pers=pe;
					
				}
				if(pe.getNome().compareTo(nomePersona)==0){
					
					pSpesa=pe;
				}				
			}
          Viaggio temp=new Viaggio(destinazione,distanza,tipoMacchina,pSpesa,prezzoBenzina,prezzoGasolio,prezzoGas);
          ListIterator<ScontoViaggio> sc=pers.elencoScontiViaggi.listIterator();
          while(sc.hasNext()){
        	  
        	  ScontoViaggio sv=sc.next();
        	  ScontoViaggio temps=new ScontoViaggio(temp);
        	  if(sv.compareTo(temps)){
        		  sv.setPercentuale(percentuale);
        		  break;
        	  }
          }
		}
		
		
	}
	
	public void aggiungiScontrinoPercentuale(String nomeSpesa,double prezzo,String nomePersona,String nomeEvento,String nomePersonaPerc,double percentuale){
		Evento e=getEvento(nomeEvento);
		if(e==null)
			
			return;
		else{
			Persona pers = null;
			Persona pSpesa=null;
			ListIterator<Persona>p=e.elencoPersone.listIterator();
			while(p.hasNext()){
				
				Persona pe=p.next();
				
				if(pe.getNome().compareTo(nomePersonaPerc)==0){
					pers=pe;
					
				}
				if(pe.getNome().compareTo(nomePersona)==0){
					
					pSpesa=pe;
				}				
			}
          // The receipt is rebuilt from the same fields so compareTo can find the matching
          // discount entry in pers's list.
          Scontrino temp=new Scontrino(nomeSpesa,prezzo,pSpesa,this.mycontext);
          ScontoScontrino temps=new ScontoScontrino(temp);
          ListIterator<ScontoScontrino> sc=pers.elencoScontiScontrini.listIterator();
          while(sc.hasNext()){
        	  
        	  ScontoScontrino sv=sc.next();
        	  
        	  if(sv.compareTo(temps)){
        		  sv.setPercentuale(percentuale);
        		  break;
        	  }
          }
		}
		
		
	}

	public int aggiungiPersonaNonPagante(String nomeEvento,String nomeP,Context cx) {
	// An empty name returns -2 before any lookup. Other return values come from
	// Evento.aggiungiPersonaNonPagante.
	if(nomeP.compareTo("")==0)
		return -2;//caso di nome vuoto!!!
		Evento e=getEvento(nomeEvento);
		int i=e.aggiungiPersonaNonPagante(nomeP,cx);
		
		return i;
	}
	/**
	 * valuta il numero di spese effettuate da una persona
	 * @param nomeP è il nome della persona che vuole valutare il numero di spese
	 * @param nomeE è il nome dell'evento per il quale si vuole verificare il numero di spese
	 * @return se solamente una spesa ha come soggetto la persona, ritorna true, altrimenti false
	 */
	public boolean haUnicaSpesa(String nomeP,String nomeE) {
		// The event must exist; a null from getEvento fails here.
		Evento e=getEvento(nomeE);
		return e.haUnicaSpesa(nomeP);
	}

}
