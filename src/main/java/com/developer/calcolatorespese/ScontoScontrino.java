package com.developer.calcolatorespese;

/**
 * A percentage, starting at 100, attached to one ticket.
 */
public class ScontoScontrino {	
	private double percentuale;
	Scontrino s=null;
	
	//costruttore da scontrino
	public ScontoScontrino(Scontrino s){
		this.percentuale=100;
		this.s=s;
	}
	
	//ritorna la percentuale di sconto da applicare allo scontrino
	public double getPercentuale(){
		return percentuale;
	}
	
	//imposta la percentuale di sconto da applicare allo scontrino
	public void setPercentuale(double percent){ 
		this.percentuale=percent;
	}
	
	//confronta gli scontrini associati
	public boolean compareTo(ScontoScontrino sc){
		// Returns a boolean match of the linked tickets, not an ordering.
		return this.s.compareTo(sc.s);
	}
	
	//toString
	public String toString(){
		return s.toString()+"/&"+percentuale;
	}

}
