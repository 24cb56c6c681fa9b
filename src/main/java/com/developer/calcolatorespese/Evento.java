/*
 * Models one shared-expense event: a declared number of participants, the registered Persona
 * objects who paid receipts (Scontrino) or trips (Viaggio), and per-person discount entries
 * (ScontoScontrino, ScontoViaggio) giving the percentage of their share of an item each person
 * pays. The adding methods find a person by exact name and create it on first use. The percentage
 * methods hand one shared item to every registered person and check or change percentages.
 * getSpesaFinalePercentuale then spreads discounted shares into each person's aTesta, asks each
 * person for its credit or debit, and builds a localized report through the Context.
 */
package com.developer.calcolatorespese;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.StringTokenizer;

public class Evento {

	private String nome;
	private int partecipanti;
	/**
	 * Registered people. aggiungiPersonaNonPagante keeps this list within partecipanti, but
	 * aggiungiEventoSpesa and aggiungiEventoViaggio add people without that check.
	 */
	ArrayList<Persona> elencoPersone=new ArrayList<Persona>();
	/**
	 * Used for localized report strings and handed to each new Persona and Scontrino.
	 */
	Context cx;

	@SuppressLint("DefaultLocale")
	public Evento(String nome,int partecipanti,Context cx){
		// Only the constructor upper-cases the name; setNome stores it as given.
		this.nome = nome.toUpperCase();
		this.setPartecipanti(partecipanti);
		this.cx=cx;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	/**
	 * Adds to each person's aTesta rather than resetting it, then builds the report: a header with
	 * the total, one block per person, and a line for unregistered participants.
	 */
	public String getSpesaFinalePercentuale() {
		double spesaFinale=0d;
		double aTestaGlobale=0d;
		ListIterator<Persona> p=elencoPersone.listIterator();
		while(p.hasNext()){
			Persona pe=p.next();
			// The grand total is the sum of every registered person's receipt and trip totals.
			spesaFinale+=pe.getTotSpesa()+pe.getTotViaggi();
			ListIterator<ScontoScontrino> s=pe.elencoScontiScontrini.listIterator();
			while(s.hasNext()){
				ScontoScontrino sc=s.next();
				// At 100% the person takes their full per-head share, the price divided by
				// partecipanti, so there is no remainder to spread.
				if (sc.getPercentuale()==100){
					pe.aTesta+=sc.s.getPrezzo()/partecipanti;
				}else{
				// Example: price 90, 3 participants, 50% gives prezzo 30, quantoSpende 15 and
				// restante 15. With 2 registered, one of them at 100% on the same item, payers are
				// 3-2+1 = 2, so each adds 7.5.
				double prezzo=sc.s.getPrezzo()/partecipanti;
				double quantoSpende=(sc.getPercentuale()*prezzo)/100;
				pe.aTesta+=quantoSpende;
				double restante=prezzo-quantoSpende;
				int numeroPersonePaganti=numeroPersonePagantiScontrino(sc);
				double aTesta=restante/numeroPersonePaganti;
				aggiungiaTestaScontrino(aTesta,sc);
				// aTestaGlobale collects only the remainder part each unregistered participant
				// owes; their base share is added after the loops.
				aTestaGlobale+=aTesta;
			}}
			ListIterator<ScontoViaggio> v=pe.elencoScontiViaggi.listIterator();
			while(v.hasNext()){
				ScontoViaggio sv=v.next();
				if (sv.getPercentuale()==100){
					pe.aTesta+=sv.v.getSpesaViaggio()/partecipanti;
				}else{
				double prezzo=sv.v.getSpesaViaggio()/partecipanti;
				double quantoSpende=(sv.getPercentuale()*prezzo)/100;
				pe.aTesta+=quantoSpende;
				double restante=prezzo-quantoSpende;
				int numeroPersonePaganti=numeroPersonePagantiViaggio(sv);
				double aTesta=restante/numeroPersonePaganti;
				aggiungiaTestaViaggio(aTesta,sv);
				aTestaGlobale+=aTesta;
			}}
		}
		// Rounds to two decimals; for example 12.3456 becomes 1234.56, rounds to 1235 and gives
		// 12.35.
		spesaFinale=(Math.round(spesaFinale*100))/100.0d;
		String risultato,total2;
		risultato=cx.getString(R.string.total_cost)+" "+String.valueOf(spesaFinale)+cx.getString(R.string.euros)+cx.getString(R.string.participants)+partecipanti+cx.getString(R.string.people);
		ListIterator<Persona> lp=elencoPersone.listIterator();
		while(lp.hasNext()){
			Persona p1=lp.next();
			// Called only after the loops above have filled every person's aTesta.
			p1.calcolaCreditoDebito();
			double spesaViaggi=p1.getTotViaggi();
			double spesaScontrini=p1.getTotSpesa();
			double creditoDebito=p1.creditoDebito;
			// The four branches cover each mix of zero and nonzero trip and receipt totals. They
			// differ only in how the spending is worded, and each then appends the same credit or
			// debit sentence.
			if(spesaViaggi!=0 &&spesaScontrini!=0){
				total2=String.valueOf(p1.getTotViaggi());
				risultato+=p1.getNome()+" "+cx.getString(R.string.spent)+" "+p1.getTotSpesa()+cx.getString(R.string.euros_for_tickets)+total2+cx.getString(R.string.euros_for_travels);
				if(creditoDebito>0){
					risultato+=cx.getString(R.string.has_to_pay)+creditoDebito+cx.getString(R.string.euros)+"\n";
				}
				// The three checks are not else-if. Negating a debt here makes it positive, so the
				// zero check below cannot also fire.
				if(creditoDebito<0){
					creditoDebito=-1*creditoDebito;
					risultato+=cx.getString(R.string.has_to_receive)+creditoDebito+cx.getString(R.string.euros)+"\n";
				}
				if(creditoDebito==0){
					risultato+=cx.getString(R.string.doesnt_have_to);;
				}
			}
			if(spesaViaggi==0 &&spesaScontrini!=0){
				
				risultato+=p1.getNome()+" "+cx.getString(R.string.spent)+" "+p1.getTotSpesa()+cx.getString(R.string.euros_for_tickets2);
				if(creditoDebito>0){
					risultato+=cx.getString(R.string.has_to_pay)+creditoDebito+cx.getString(R.string.euros)+"\n";
				}
				if(creditoDebito<0){
					creditoDebito=-1*creditoDebito;
					risultato+=cx.getString(R.string.has_to_receive)+creditoDebito+cx.getString(R.string.euros)+"\n";
				}
				if(creditoDebito==0){
					risultato+=cx.getString(R.string.doesnt_have_to);;
				}
			}
			if(spesaViaggi!=0 && spesaScontrini==0){
				
				total2=String.valueOf(p1.getTotViaggi());
				risultato+=p1.getNome()+" "+cx.getString(R.string.spent)+" "+total2+cx.getString(R.string.euros_for_travels);
				if(creditoDebito>0){
					risultato+=cx.getString(R.string.has_to_pay)+creditoDebito+cx.getString(R.string.euros)+"\n";
				}
				if(creditoDebito<0){
					creditoDebito=-1*creditoDebito;
					risultato+=cx.getString(R.string.has_to_receive)+creditoDebito+cx.getString(R.string.euros)+"\n";
				}
				if(creditoDebito==0){
					risultato+=cx.getString(R.string.doesnt_have_to);;
				}
				
			}
			if(spesaViaggi==0 && spesaScontrini==0 ){
				risultato+=p1.getNome()+cx.getString(R.string.has_no_costs_registered);
				if(creditoDebito>0){
					risultato+=cx.getString(R.string.has_to_pay)+creditoDebito+cx.getString(R.string.euros)+"\n";
				}
				if(creditoDebito<0){
					creditoDebito=-1*creditoDebito;
					risultato+=cx.getString(R.string.has_to_receive)+creditoDebito+cx.getString(R.string.euros)+"\n";
				}
				if(creditoDebito==0){
					risultato+=cx.getString(R.string.doesnt_have_to);
				}
				
			}
		}
		// Unregistered participants owe the plain per-head share of the total plus their remainder
		// parts; for example, a total of 60 over 4 participants gives 15 plus aTestaGlobale.
		aTestaGlobale+=spesaFinale/partecipanti;
		aTestaGlobale=(Math.round(aTestaGlobale*100))/100.0d;
		// Printed only when money was spent and some participants are not registered.
		if(spesaFinale!=0 && elencoPersone.size()<partecipanti){
			risultato+=cx.getString(R.string.the_others_have_to_pay)+String.valueOf(aTestaGlobale)+cx.getString(R.string.euross);
		}
		return risultato;
	}
	/**
	 * Counts who shares a trip remainder: registered people holding a matching entry at 100%, plus
	 * every unregistered participant. Example: 5 participants, 3 registered, 1 of them at 100%
	 * gives 5-3+1 = 3.
	 */
	private int numeroPersonePagantiViaggio(ScontoViaggio sv) {
		int count=0;
		ListIterator<Persona> p=elencoPersone.listIterator();
		while(p.hasNext()){
			Persona pe=p.next();
			ListIterator<ScontoViaggio> sc=pe.elencoScontiViaggi.listIterator();
			while(sc.hasNext()){
				ScontoViaggio scv=sc.next();
				if (scv.compareTo(sv) )
					if(scv.getPercentuale()==100){
						count++;
					}
			}
		}
		return partecipanti-getNumeroPersone()+count;
	}
	/**
	 * Credits the share to exactly the registered people counted by numeroPersonePagantiViaggio,
	 * so the split matches the divisor.
	 */
	private void aggiungiaTestaViaggio(double aTesta, ScontoViaggio sv) {
		ListIterator<Persona> p=elencoPersone.listIterator();
		while(p.hasNext()){
			Persona pe=p.next();
			ListIterator<ScontoViaggio> sc=pe.elencoScontiViaggi.listIterator();
			while(sc.hasNext()){
				ScontoViaggio scv=sc.next();
				if (scv.compareTo(sv) )
					if(scv.getPercentuale()==100){
						pe.aTesta+=aTesta;
					}
			}
		}
	}
	/**
	 * Receipt counterpart of aggiungiaTestaViaggio, using the same 100% match as
	 * numeroPersonePagantiScontrino.
	 */
	private void aggiungiaTestaScontrino(double aTesta, ScontoScontrino sc) {
		ListIterator<Persona> p=elencoPersone.listIterator();
		while(p.hasNext()){
			Persona pe=p.next();
			ListIterator<ScontoScontrino> scv=pe.elencoScontiScontrini.listIterator();
			while(scv.hasNext()){
				ScontoScontrino ssc=scv.next();
				if (ssc.compareTo(sc) )
					if(ssc.getPercentuale()==100){
						pe.aTesta+=aTesta;
					}
			}
		}
	}
	/**
	 * Receipt counterpart of numeroPersonePagantiViaggio: people at 100% on a matching receipt
	 * plus unregistered participants.
	 */
	private int numeroPersonePagantiScontrino(ScontoScontrino sc) {
		int count=0;
		ListIterator<Persona> p=elencoPersone.listIterator();
		while(p.hasNext()){
			Persona pe=p.next();
			ListIterator<ScontoScontrino> scv=pe.elencoScontiScontrini.listIterator();
			while(scv.hasNext()){
				ScontoScontrino ssc=scv.next();
				if (ssc.compareTo(sc) )
					if(ssc.getPercentuale()==100){
						count++;
					}
			}
		}
		return partecipanti-getNumeroPersone()+count;
	}
	public int getPartecipanti() {
		return partecipanti;
	}
	public int getNumeroPersone(){
		return elencoPersone.size();
	}
	public void setPartecipanti(int partecipanti) {
		this.partecipanti = partecipanti;
	}
	/**
	 * Creates and registers the person on their first receipt; the receipt is bound to its owner.
	 */
	public void aggiungiEventoSpesa(String nomePersona, String nomeSpesa,
			Double prezzo){
		Persona p=getPersona(nomePersona);
		if(p==null){
			Persona q=new Persona(nomePersona,cx);
			Scontrino s=new Scontrino(nomeSpesa, prezzo,q,cx);
			q.aggiungiScontrino(s);
			elencoPersone.add(q);
		}else{
			Scontrino s=new Scontrino(nomeSpesa, prezzo,p,cx);
			p.aggiungiScontrino(s);
		}
	}
	/**
	 * Linear search by exact, case-sensitive name; returns the first match or null.
	 */
	private Persona getPersona(String nomePersona) {
		Persona p;
		ListIterator<Persona> i=elencoPersone.listIterator();
		while(i.hasNext()){
			p=i.next();
			if(p.getNome().compareTo(nomePersona)==0){
				return p;
			}
		}
		return null;
	}
	/**
	 * Trip counterpart of aggiungiEventoSpesa; the fuel prices go to Viaggio as strings.
	 */
	public void aggiungiEventoViaggio(String nomePersona, String destinazione,
			double distanza, String tipoMacchina, String prezzoBenzina,
			String prezzoGasolio, String prezzoGas){
		Persona p=getPersona(nomePersona);
		if(p==null){
			Persona q=new Persona(nomePersona,cx);
			Viaggio v=new Viaggio(destinazione, distanza, tipoMacchina,q,prezzoBenzina,prezzoGasolio,prezzoGas);
			q.aggiungiViaggio(v);
			elencoPersone.add(q);
		}else{
			Viaggio v=new Viaggio(destinazione, distanza, tipoMacchina,p,prezzoBenzina,prezzoGasolio,prezzoGas);
			p.aggiungiViaggio(v);
		}
	}
	@Override
	public String toString(){
		return this.getNome()+" "+"("+this.getPartecipanti()+")";
	}
	/**
	 * Lists each person's trips then receipts in list order, followed by people with no expenses;
	 * returns null when nobody is registered. The array size relies on getNumeroViaggi and
	 * getNumeroScontrini equalling the sizes of the lists iterated below.
	 */
	public String[] getElencoSpeseArray() {
		int contaSpese=0;
		String [] elencoSpese=null;
		ListIterator<Persona> i=elencoPersone.listIterator();
		Persona p;
		while(i.hasNext()){
			p=i.next();
			contaSpese+=p.getNumeroViaggi();
			contaSpese+=p.getNumeroScontrini();
		}
		contaSpese+=getNumeroPersoneNonPaganti();
		if(contaSpese!=0){
			elencoSpese=new String[contaSpese];
			Persona g;
			int j=0;
			i=elencoPersone.listIterator();
			while(i.hasNext()){
				g=i.next();
				if(g.elencoScontrini.size()!=0 || g.elencoViaggi.size()!=0){
				ListIterator<Viaggio> v=g.elencoViaggi.listIterator();
				while(v.hasNext()){
					elencoSpese[j]=v.next().toString();
					j++;
				}
				ListIterator<Scontrino> x=g.elencoScontrini.listIterator();
				while(x.hasNext()){
					elencoSpese[j]=x.next().toString();
					j++;
				}
				}
			}
			// The second pass appends people with nothing paid, after all expenses, one line each
			// through toString2.
			i=elencoPersone.listIterator();
			while(i.hasNext()){
				g=i.next();
				if(g.elencoScontrini.size()==0 && g.elencoViaggi.size()==0){
					elencoSpese[j]=g.toString2();
					j++;
				}
			}
		}
		return elencoSpese;
	}
	/**
	 * Counts registered people with no receipts and no trips.
	 */
	private int getNumeroPersoneNonPaganti() {
		int contaP=0;
		ListIterator<Persona> lp=this.elencoPersone.listIterator();
		while(lp.hasNext()){
			Persona pers=lp.next();
			if(pers.elencoScontrini.size()==0 && pers.elencoViaggi.size()==0){
				contaP++;
			}
		}
		return contaP;
	}
	/**
	 * True only for a new name once the event is full; for example, with 4 participants and 4
	 * registered, an unknown name gives true and a known one false.
	 */
	public boolean superoPartecipanti(String nameP) {
		int numeroP=getNumeroPersone();
		Persona p=getPersona(nameP);
		if(p==null && numeroP==partecipanti){
			return true;
		}else
			return false;
	}
	/**
	 * Builds one Scontrino owned by the named payer and hands that same instance to every
	 * registered person's aggiungiScontriniPercentuale, the payer included.
	 */
	public void aggiungiEventoSpesaPercentuale(String nomePersona,
			String nomeSpesa, double prezzo) {
		Persona p=getPersona(nomePersona);
		Scontrino s=new Scontrino(nomeSpesa, prezzo,p,cx);
		ListIterator<Persona> lp=this.elencoPersone.listIterator();
		Persona pers;
		while(lp.hasNext()){
			pers=lp.next();
			pers.aggiungiScontriniPercentuale(s);
		}
	}
	/**
	 * Trip counterpart: one Viaggio instance goes to every registered person's
	 * aggiungiViaggiPercentuale.
	 */
	public void aggiungiEventoViaggioPercentuale(String nomePersona,
			String destinazione, double distanza, String tipoMacchina,
			String prezzoBenzina, String prezzoGasolio, String prezzoGas) {
		Persona q=getPersona(nomePersona);
		Viaggio v=new Viaggio(destinazione, distanza, tipoMacchina,q,prezzoBenzina,prezzoGasolio,prezzoGas);
		ListIterator<Persona> lp=this.elencoPersone.listIterator();
		Persona pers;
		while(lp.hasNext()){
			pers=lp.next();
			pers.aggiungiViaggiPercentuale(v);
		}
	}
	public boolean setPercentualeGlobale(String nomePersona, int progress) {
		// Raising to 100% needs no check because it leaves no remainder; this path returns true
		// even when the name is absent.
		if(progress==100){
			Persona pers;
			ListIterator<Persona> p=elencoPersone.listIterator();
			while(p.hasNext()){
				pers=p.next();
				if(pers.getNome().compareTo(nomePersona)==0){
					pers.setPercentualeGlobale(progress);
					ListIterator<ScontoScontrino> ss=pers.elencoScontiScontrini.listIterator();
					while(ss.hasNext()){
						ss.next().setPercentuale(progress);
					}
					ListIterator<ScontoViaggio> sv=pers.elencoScontiViaggi.listIterator();
					while(sv.hasNext()){
						sv.next().setPercentuale(progress);
					}
					return true;
				}
			}
		}else{
		ScontoScontrino sc;
		ListIterator<ScontoScontrino> ss;
		Persona pers=null;
		ListIterator<Persona> p=elencoPersone.listIterator();
		while(p.hasNext()){
			pers=p.next();
			if(nomePersona.compareTo(pers.getNome())==0){
				break;
			}
		}
		// Each receipt entry is checked before it is updated, and receipts come before trips.
		// Entries handled earlier already carry the new value when a later check returns false.
		ListIterator<ScontoScontrino> lsc=pers.elencoScontiScontrini.listIterator();
		Persona pers2;
		while(lsc.hasNext()){
			sc=lsc.next();
			if(possoSettarePercentuale(pers.getNome(),sc.toString())==false)
				return false;
			p=elencoPersone.listIterator();
			while(p.hasNext()){
				pers2=p.next();
				if(pers2.getNome().compareTo(nomePersona)==0){
					// Each pass sets the percentage on all of the person's receipt entries. A
					// person with no entries is left unchanged, and the method still returns true.
					pers2.setPercentualeGlobale(progress);
					ss=pers2.elencoScontiScontrini.listIterator();
					while(ss.hasNext()){
						ss.next().setPercentuale(progress);
					}
					break;
				}
			}
		}
		ListIterator<ScontoViaggio> sv;
		ListIterator<ScontoViaggio> lsc1=pers.elencoScontiViaggi.listIterator();
		while(lsc1.hasNext()){
			ScontoViaggio scv=lsc1.next();
			if(possoSettarePercentuale(pers.getNome(),scv.toString())==false)
				return false;
			p=elencoPersone.listIterator();
			while(p.hasNext()){
				pers2=p.next();
				if(pers2.getNome().compareTo(nomePersona)==0){
					pers2.setPercentualeGlobale(progress);
					// pers and pers2 are the same person here, since both loops stop at the first
					// name match.
					sv=pers.elencoScontiViaggi.listIterator();
					while(sv.hasNext()){
						sv.next().setPercentuale(progress);
					}
					break;
				}
			}
		}
		}
		return true;
	}
	public void setPercentualePersonaChild(String nomePersonaDaScontare,int progress,String txt, GestoreSpese gs) {
		// Splits the item text on spaces. Tokens at odd positions are skipped as separators, and
		// the even ones carry the payer, the item, and its values.
		StringTokenizer st=new StringTokenizer(txt," ",false);
		String nomeEvento=nome;
		
		// Seven tokens mark a trip: payer, destination, kilometres and car type. Any other count
		// is read as a receipt: payer, name and price. A destination containing spaces changes the
		// count.
		if(st.countTokens()==7){
			String nomeP=st.nextToken();
			st.nextToken();
			String nomeDest=st.nextToken();
			st.nextToken();
			String km=st.nextToken();
			st.nextToken();
			String tipoM=st.nextToken();
			// Double.parseDouble throws NumberFormatException if the kilometre or price token is
			// not numeric.
			gs.aggiungiViaggioPercentuale(nomeDest,Double.parseDouble(km),tipoM,nomeP,nomeEvento,nomePersonaDaScontare,progress);
		}else{
			String nomeP=st.nextToken();
			st.nextToken();
			String nomeSp=st.nextToken();
			st.nextToken();
			String prezzo=st.nextToken();
			gs.aggiungiScontrinoPercentuale(nomeSp,Double.parseDouble(prezzo),nomeP,nomeEvento,nomePersonaDaScontare,progress);
		}
	}
	/**
	 * Returns 1 when added, -1 when the event is full, and 0 when the name already exists.
	 */
	public int aggiungiPersonaNonPagante(String nomeP, Context cx) {
		// Stays 0 when the name is already registered; the new person gets the cx argument, not
		// the field.
		int i=0;
		if(getPersona(nomeP)==null){
			if(!superoPartecipanti(nomeP)){
				Persona p=new Persona(nomeP,cx);
				elencoPersone.add(p);
				i=1;
			}else{
				i=-1;
			}
		}
		return i;
	}
	/**
	 * A trailing "/&percentage" is dropped from txt before it is parsed. A percentage below 100 is
	 * allowed while some participants are unregistered, or when another registered person already
	 * pays 100% of the same item, so the remainder always has a payer.
	 */
	public boolean possoSettarePercentuale(String nomePersonaDaScontare,String txt) {
		// The regex removes "/&" and the non-space characters after it, only at the end of txt;
		// the token layout is then the same as in setPercentualePersonaChild.
		StringTokenizer st=new StringTokenizer(txt.replaceFirst("/&[^ ]*$","")," ",false);
		if(st.countTokens()==7){
			String nomeP=st.nextToken();
			st.nextToken();
			String nomeDest=st.nextToken();
			st.nextToken();
			String km=st.nextToken();
			st.nextToken();
			String tipoM=st.nextToken();
			Viaggio v;
			// Unregistered participants can always absorb a remainder, so no search is needed.
			if(elencoPersone.size()<getPartecipanti())
				return true;
			Persona pers=null;
			ListIterator<Persona> p=elencoPersone.listIterator();
			while(p.hasNext()){
				pers=p.next();
				if(pers.getNome().compareTo(nomeP)==0){
					break;
				}
			}
			// A probe trip with zero fuel prices, used only to match existing entries through
			// compareTo.
			v=new Viaggio(nomeDest,Double.parseDouble(km),tipoM,pers,"0","0","0");
			p=elencoPersone.listIterator();
			while(p.hasNext()){
				Persona pers1=p.next();
				// The person being discounted is skipped, since only someone else at 100% can
				// cover their remainder.
				if(pers1.getNome().compareTo(nomePersonaDaScontare)!=0){
					ListIterator<ScontoViaggio> ev=pers1.elencoScontiViaggi.listIterator();
					ScontoViaggio sv;
					while(ev.hasNext()){
						sv=ev.next();
						if(sv.v.compareTo(v) && sv.getPercentuale()==100){
						return true;
					}
				}
			}
		}
			return false;
		}else{
			String nomeP=st.nextToken();
			st.nextToken();
			String nomeSp=st.nextToken();
			st.nextToken();
			String prezzo=st.nextToken();
			Scontrino s;
			if(elencoPersone.size()<getPartecipanti())
				return true;
			Persona pers=null;
			ListIterator<Persona> p=elencoPersone.listIterator();
			while(p.hasNext()){
				pers=p.next();
				if(pers.getNome().compareTo(nomeP)==0){
					break;
				}
			}
			// The receipt probe keeps the parsed price so compareTo can match the shared receipt.
			s = new Scontrino(nomeSp, Double.parseDouble(prezzo),pers,cx);
			p=elencoPersone.listIterator();
			while(p.hasNext()){
				Persona pers1=p.next();
				if(pers1.getNome().compareTo(nomePersonaDaScontare)!=0){
					ListIterator<ScontoScontrino> ev=pers1.elencoScontiScontrini.listIterator();
					ScontoScontrino sv;
					while(ev.hasNext()){
						sv=ev.next();
						if(sv.s.compareTo(s) && sv.getPercentuale()==100){
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	/**
	 * True when the person has at most one receipt or trip in all.
	 */
	public boolean haUnicaSpesa(String nomeP) {
		Persona pers=null;
		ListIterator<Persona> p=elencoPersone.listIterator();
		while(p.hasNext()){
			pers=p.next();
			if(pers.getNome().compareTo(nomeP)==0){
				break;
			}
		}
		// Both lists count, so a person with no expenses also gives true.
		if(pers.elencoScontrini.size()+pers.elencoViaggi.size()>1){
			return false;
		}else{
			return true;
		}
	}
	/**
	 * Raising the count above the number of registered people is always allowed. Otherwise at
	 * least one registered person must have every discount entry at 100%.
	 */
	public boolean possoModificarePartecipanti(int partecipants) {
		if(elencoPersone.size()>=partecipants){
			Persona pers;
			boolean trovato_sp=false,trovato_vi=false;
			ListIterator<Persona> lpers=elencoPersone.listIterator();
			while(lpers.hasNext()){
				pers=lpers.next();
				ListIterator<ScontoScontrino> lsc=pers.elencoScontiScontrini.listIterator();
				trovato_sp=true;
				while(lsc.hasNext()){
					if(lsc.next().getPercentuale()!=100){
						trovato_sp=false;
						break;
					}
				}
				ListIterator<ScontoViaggio> lvi=pers.elencoScontiViaggi.listIterator();
				trovato_vi=true;
				while(lvi.hasNext()){
					if(lvi.next().getPercentuale()!=100){
						trovato_vi=false;
						break;
					}
				}
				// Returns true at the first such person; a person with no discount entries
				// qualifies because both flags start true.
				if(trovato_sp==true && trovato_vi==true){
					return true;
				}
			}
			return false;
		}else{
		return true;
		}
	}
}
