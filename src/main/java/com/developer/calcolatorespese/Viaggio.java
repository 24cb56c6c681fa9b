package com.developer.calcolatorespese;

import android.annotation.SuppressLint;

import java.util.Locale;

/**
 * One person's trip. Its cost comes from the distance and the fuel price for the car type.
 */
public class Viaggio {
	//dichiarazione di tutte le variabili d'istanza
	private String destinazione; //punto di incontro
	private double distanza; //distanza in km
	private String tipoMacchina; // "BENZINA(PETROL)", "DIESEL" o "GAS(LPG)"
	private Persona p; //persona che ha fatto il viaggio
	public String prezzoBenzina; //prezzo della benzina senza piombo
	public String prezzoGasolio; //pprezzo del gasolio
	public String prezzoGas; //prezzo del gas per auto
	
	//costruttore con destinazione, distanza e tipo di macchina
	@SuppressLint("DefaultLocale")
	public Viaggio(String destinazione, double distanza, String tipoMacchina,Persona p, String prezzoBenzina, String prezzoGasolio, String prezzoGas){
		//ognuna delle quali viene inizializzato con valori passati nel costruttore
		setDestinazione(destinazione);
		setDistanza(distanza);
		// Upper-cased so it matches the constants in getSpesaViaggio. The argument must be
		// non-null.
		setTipoMacchina(tipoMacchina.toUpperCase(Locale.ROOT));
		setP(p);
		// Prices stay as strings and are parsed again on every getSpesaViaggio call.
		this.prezzoBenzina=prezzoBenzina;
		this.prezzoGasolio=prezzoGasolio;
		this.prezzoGas=prezzoGas;
	}
	
	//ritorna la destinazione o punto di incontro
	public String getDestinazione(){
		return this.destinazione;
	}
	
	//imposta la destinazione o punto di incontro
	public void setDestinazione(String destinazione){
		this.destinazione = destinazione;
	}
	
	//ritorna la distanza
	public Double getDistanza(){
		return this.distanza;
	}
	
	//imposta la distanza negli Viaggio
	public void setDistanza(double distanza){
		this.distanza = distanza;
	}
	
	//ritorna il tipo di macchina
	public String getTipoMacchina(){
		return this.tipoMacchina;
	}
	
	//imposta il tipo di macchina utilizzato
	public void setTipoMacchina(String tipoMacchina){
		this.tipoMacchina = tipoMacchina;
	}
	
	//ritorna la spesa per il viaggio (consumo fisso di 15 km al litro)
	public double getSpesaViaggio(){
		// Fixed at 15 km per litre. For example 45 km of DIESEL at 1.50 gives 3 litres, so 4.50.
		double spesaViaggio=0.0;
		double kmAlLitro=15.0;
		double dist=getDistanza();
		// All three prices are parsed even though only one is used, so each must be a valid
		// number.
		double prezzoBenzina=Double.parseDouble(this.prezzoBenzina);
		double prezzoGasolio=Double.parseDouble(this.prezzoGasolio);
		double prezzoGas=Double.parseDouble(this.prezzoGas);
		//calcola il prezzo del viaggio
		if(this.tipoMacchina.compareTo("BENZINA(PETROL)")==0){
			double litri=dist/kmAlLitro;
			spesaViaggio=litri*prezzoBenzina;
		}else{
			if(this.tipoMacchina.compareTo("DIESEL")==0){
				double litri=dist/kmAlLitro;
				spesaViaggio=litri*prezzoGasolio;
			}else{
				if(this.tipoMacchina.compareTo("GAS(LPG)")==0){
					double litri=dist/kmAlLitro;
					spesaViaggio=litri*prezzoGas;
				}else{
					// -1.0 marks an unknown car type, and Persona.getTotViaggi adds it as is.
					spesaViaggio=-1.0; //tipo di macchina sconosciuto
				}
			}
		}
		return spesaViaggio;
	}
	
	//toString
	public String toString(){
		return p.getNome()+ " [ " + destinazione+ " ] " + distanza + " km,  " + tipoMacchina;
	}

	public Persona getP() {		return p;	}

	public void setP(Persona p) {	this.p = p;	}
	
	//confronta con un altro viaggio: true se uguali
	public boolean compareTo(Viaggio sv){
		// Distance uses exact double equality, and people are matched by their name only.
		return (destinazione.compareTo(sv.destinazione)==0 && distanza==sv.distanza && tipoMacchina.compareTo(sv.tipoMacchina)==0 && p.getNome().compareTo(sv.p.getNome())==0);
	}
}
