package com.developer.calcolatorespese;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * A participant holding tickets, trips, per-item percentages, a share (aTesta) and a balance.
 */
public class Persona{

	ArrayList<Scontrino> elencoScontrini;
	ArrayList<Viaggio> elencoViaggi;
	ArrayList<ScontoScontrino> elencoScontiScontrini;
	ArrayList<ScontoViaggio> elencoScontiViaggi;
	private String nome;
	double aTesta=0; //quota a testa
	double creditoDebito=0; //soldi da dare/avere in base alle spese individuali in base al totale e allo scopo
	private int percentualeGlobale=100;		//percentuale globale da applicare alle spese della persona
	Context cx;
	
	//costruttore con nome e context
	@SuppressLint("DefaultLocale") 
	public Persona(String nome, Context cx){
		elencoScontrini = new ArrayList<Scontrino>();		//elenco scontrini che l'utente ha caricato
		elencoViaggi = new ArrayList<Viaggio>();			//elenco viaggi che l'utente ha caricato
		elencoScontiScontrini = new ArrayList<ScontoScontrino>(); //elenco della percentuale/sconto applicato agli scontrini
		elencoScontiViaggi = new ArrayList<ScontoViaggio>(); 	//elenco della percentuale/sconto applicato ai viaggi
		// The name is upper-cased in the default locale (lint suppressed). setNome does not
		// upper-case.
		this.nome=nome.toUpperCase();
		this.cx=cx;
	}

	//-----------------------METODI------------------------
	//ritorna il nome della persona
	public String getNome() {	return nome;	}
	
	//imposta il nome della persona
	public void setNome(String nome) {  this.nome = nome;  	}

	//ritorna la lista degli scontrini
	public ArrayList<Scontrino> getElencoScontrini(){
		return this.elencoScontrini;
	}
	
	//ritorna la lista dei viaggi
	public ArrayList<Viaggio> getElencoViaggi(){
		return this.elencoViaggi;
	}
	
	//aggiunge uno scontrino
	public void aggiungiScontrino(Scontrino nuovo){
		this.elencoScontrini.add(nuovo);
	}

	//aggiunge un viaggio
	public void aggiungiViaggio(Viaggio nuovo){
		this.elencoViaggi.add(nuovo);
	}

	//ritorna la spesa totale per gli scrontini 
	public double getTotSpesa(){
		double tot=0.0; 								//spesa totale
		ListIterator<Scontrino> i=elencoScontrini.listIterator();
		while(i.hasNext()){
			Scontrino s=i.next();						//ottiene scontrino dalla lista
			tot+=s.getPrezzo();							//somma al totale il prezzo dello scrontrino
		}
		//arrotonda la precisone a 2 decimali dopo la virgola
		tot=Math.round(tot*100.0)/100.0;
		return tot;
	}

	//ritorna la spesa totale per i viaggi
	public double getTotViaggi(){
		double tot=0.0; 								//spesa totale
		ListIterator<Viaggio> i=elencoViaggi.listIterator();
		while(i.hasNext()){
			Viaggio v=i.next();						//ottiene viaggio dalla lista
			// A trip with an unknown car type adds -1.0 to this total.
			tot+=v.getSpesaViaggio();							//somma al totale la spesa del viaggio
		}
		//arrotonda la precisone a 2 decimali dopo la virgola
		tot=Math.round(tot*100.0)/100.0;
		return tot;
	}
	
	//ritorna il numero totale dei viaggi
	public int getNumeroViaggi(){
		return elencoViaggi.size();
	}
	
	//ritorna il numero totale di scontrini
	public int getNumeroScontrini(){		
		return elencoScontrini.size();
	}
	
	//aggiunge uno sconto di percentuale=100 per lo scontrino s
	public void aggiungiScontriniPercentuale(Scontrino s){

		// New entries start at 100 percent.
		ScontoScontrino sc=new ScontoScontrino(s);
		elencoScontiScontrini.add(sc);
	}
	
	//aggiunge uno sconto di percentuale=100 per il viaggio v
	public void aggiungiViaggiPercentuale(Viaggio v){

		ScontoViaggio sv=new ScontoViaggio(v);
		elencoScontiViaggi.add(sv);
		
	}
	
	//calcola il proprio credito/debito in base alle sue spese e quelle della media per persona 
	public void calcolaCreditoDebito(){
		// aTesta must be set before this call. For example a share of 30, tickets of 20 and trips
		// of 5 give 5.0, so a positive value means the person spent less than their share.
		creditoDebito=aTesta-this.getTotSpesa()-this.getTotViaggi();
		//arrotonda la precisone a 2 decimali dopo la virgola
		creditoDebito=Math.round(creditoDebito*100.0)/100.0;
	}
	
	//toString
	public String toString(){
		return nome;
	}
	
	public int getPercentualeGlobale() {	return percentualeGlobale;	}

	public void setPercentualeGlobale(int percentualeGlobale) { 	this.percentualeGlobale = percentualeGlobale;	}
	
	//scirve questo quando la persona non ha ficket e viaggi per l'evento
	public String toString2(){
		// Needs a non-null cx, the only use of the context in this class.
		return nome+cx.getString(R.string.no_tickets_or_travel);
	}
}
