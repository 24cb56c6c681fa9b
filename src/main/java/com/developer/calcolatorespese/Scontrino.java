package com.developer.calcolatorespese;

import android.content.Context;

/**
 * One person's receipt: a name and a price.
 */
public class Scontrino {
	private String nome; //nome dello scontrino
	private double prezzo; //prezzo dello scontrino
	private Persona p; //persona che ha pagato lo scontrino
	Context cx;
	
	//costruttore con nome, prezzo, persona e context
	public Scontrino(String nome, double prezzo, Persona p, Context cx){
		this.nome=nome;
		this.prezzo=prezzo;
		this.p=p;
		this.cx=cx;
	}
	
	//ritorna il prezzo dello scontrino
	public double getPrezzo(){
		return prezzo;
	}
	
	//toString: sei parole, per esempio "MARIO [ pizza ] 30.0 €"
	public String toString(){
		return p.getNome()+ " [ " + nome + " ] " + prezzo + " €";
	}
	
	//confronta con un altro scontrino: true se uguali
	public boolean compareTo(Scontrino s){
		return (nome.compareTo(s.nome)==0 && prezzo==s.prezzo && p.getNome().compareTo(s.p.getNome())==0);
	}
}
