package com.developer.calcolatorespese;

/**
 * A percentage, starting at 100, attached to one trip.
 */
public class ScontoViaggio {

	private double percentuale;
	Viaggio v=null;
	
	//costruttore solo con il viaggio passato
	public ScontoViaggio(Viaggio v){
		this.percentuale=100;
		this.v=v;
	}
	
	//ritorna la percentuale del viaggio con lo sconto
	public double getPercentuale(){
		return percentuale;
	}

	//imposta la percentuale di sconto sul viaggio
	public void setPercentuale(double percentuale) {
		this.percentuale = percentuale;
	}
	
	/**
	 * True when both trips match on destination, distance, car type and person name.
	 */
	public boolean compareTo(ScontoViaggio sv){
		return this.v.compareTo(sv.v);		
	}
	
	//toString
	public String toString(){
		// For example "<NAME> [ dest ] 30.0 km,  DIESEL/&100.0".
		return v.toString()+"/&"+percentuale;
	}
	
	
}
