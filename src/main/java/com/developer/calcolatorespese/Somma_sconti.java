/*
 * Turns a list of receipt discounts and a list of trip discounts into one list of their text
 * forms, built once in the constructor.
 */
package com.developer.calcolatorespese;

import java.util.ArrayList;
import java.util.ListIterator;

public class Somma_sconti {

	ArrayList<ScontoScontrino> elencoS;
	ArrayList<ScontoViaggio> elencoV;
	ArrayList<String> elencoStringhe;
	
	public Somma_sconti(ArrayList<ScontoScontrino> elencoS, ArrayList<ScontoViaggio> elencoV){
		this.elencoS=elencoS;
		this.elencoV=elencoV;
		this.elencoStringhe=new ArrayList<String>();
		
		ListIterator<ScontoScontrino> l=elencoS.listIterator();
		while(l.hasNext())
			elencoStringhe.add(l.next().toString());
		
		// Trip entries are appended after every receipt entry, so receipt strings always come
		// first in elencoStringhe.
		ListIterator<ScontoViaggio> l1=elencoV.listIterator();
		while(l1.hasNext())
			elencoStringhe.add(l1.next().toString());
	}
}
