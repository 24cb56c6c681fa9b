/*
 * Stores the data of an expense-sharing model in seven plain-text files in the app's private
 * storage, and rebuilds a GestoreSpese from them. Each record is one line of space-separated
 * fields in a fixed order: events are "name count", receipts "name price person event", trips
 * "destination km type person event", and percentage shares add "sharer percent" after a receipt
 * (6 tokens) or a trip (7 tokens). getInfo reads the events, receipts, fuel-price configuration,
 * trips and percentage shares, creating any missing file empty. The add methods append a line.
 * Every edit or delete reads a whole file into a list, keeps, drops or rebuilds each line, then
 * reopens the file without append, which replaces its content. Records are matched by exact,
 * case-sensitive text, and prices and distances by their Double.toString form, so a name
 * containing a space shifts every later field of its line.
 */
package com.developer.calcolatorespese;

import android.content.Context;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Scanner;
import java.util.StringTokenizer;

public class GestoreFiles {
	
		/**
		 * Name of the configuration file, which holds one line of three fuel prices that getInfo
		 * reads and aggiornaPrezzi overwrites.
		 */
		private String fileConfigurazione = "configurazione.txt";
		
		/**
		 * Name of the events file, with one "name participants" line per event.
		 */
		private String fileEventi = "eventi.txt";
		
		/**
		 * Name of the receipts file. Besides real receipts it holds placeholder lines with price
		 * 0.0 that add a person to an event without an expense.
		 */
		private String fileScontrini = "scontrini.txt";
		
		/**
		 * Name of the trips file, with one "destination km type person event" line per trip.
		 */
		private String fileViaggi = "viaggi.txt";
		
		/**
		 * Name of the percentage-shares file. A 6-token line refers to a receipt and a 7-token
		 * line to a trip, and every reader here tells them apart by that token count.
		 */
		private String filePercentuali = "percentuali.txt";
		
		/**
		 * Name of the file holding seven 0/1 flags that tutorialVisto reads and updates.
		 */
		private String fileTutorial = "tutorial.txt";
		
		/**
		 * Every file is opened through this context, which also shows the parse-error toasts in
		 * getInfo.
		 */
		private Context mycontext;
		
		/**
		 * Only stores the context. No file is touched until a method is called.
		 */
		public GestoreFiles(Context pmycontext){
			mycontext=pmycontext;
		}
		
		public String getFileConfigurazione() {
			return fileConfigurazione;
		}

		/**
		 * The setters only change which name later calls open. No existing file is renamed or
		 * moved.
		 */
		public void setFileConfigurazione(String fileConfigurazione) {
			this.fileConfigurazione = fileConfigurazione;
		}

		public String getFileEventi() {
			return fileEventi;
		}

		public void setFileEventi(String fileEventi) {
			this.fileEventi = fileEventi;
		}

		/**
		 * Returns the receipts file name held in fileScontrini.
		 */
		public String getFileSpese() {
			return fileScontrini;
		}

		public void setFileSpese(String fileSpese) {
			this.fileScontrini = fileSpese;
		}

		public String getFileViaggi() {
			return fileViaggi;
		}

		public void setFileViaggi(String fileViaggi) {
			this.fileViaggi = fileViaggi;
		}

		/**
		 * Builds a new GestoreSpese by reading every file in a fixed order: events, receipts as
		 * plain expenses, fuel prices, trips, trips again as percentage trips, receipts again as
		 * percentage receipts, and finally the percentage shares. The shares come last, so each
		 * one refers to receipts and trips already added to g. A missing file is created empty,
		 * and a missing configuration file is created with default prices. Each call rereads
		 * everything from disk, so callers get a snapshot of the files at that moment.
		 */
		public GestoreSpese getInfo(){
						
			// A new model on every call, so results from one call are never merged into an earlier
			// one.
			GestoreSpese g= new GestoreSpese(mycontext);
			
			FileInputStream fos=null;
			
			//GESTIONE FILE EVENTI*************
			
			BufferedReader inEventi=null;
			
			// If the events file does not exist, opening it for output creates it empty. That lets
			// the second open below succeed on first use.
			try{
				fos=mycontext.openFileInput(fileEventi);
			}catch(FileNotFoundException e){
				try{
					FileOutputStream fo=mycontext.openFileOutput(fileEventi, Context.MODE_PRIVATE);
				}catch(FileNotFoundException e1){}
			}
			
			// The file is opened a second time, so the reader always starts at the first line.
			try{
				try{
					fos=mycontext.openFileInput(fileEventi);
				}catch(FileNotFoundException e){}
				inEventi=new BufferedReader(new InputStreamReader(fos,"UTF-8"));
			}catch(UnsupportedEncodingException e){}
			
			String line1 = null;
		    try {
		    	// An IOException leaves line1 null, which ends the loop as if the file were empty.
		    	line1 = inEventi.readLine();
			} catch (IOException e) {}
			  // Each line is parsed as "name participants". Scanner splits on runs of whitespace,
			  // so extra spaces between fields are tolerated.
			  while( line1 != null){
					try{
				     Scanner sc = new Scanner(line1);
				     String nome=sc.next();
				     int partecipanti=sc.nextInt();
				     g.creaEvento(nome, partecipanti);
				     sc.close();
					}catch(Exception e){
						// A line with a missing token or a non-integer count is skipped after this
						// toast, and reading continues with the next line.
						Toast.makeText(mycontext,mycontext.getString(R.string.problem_reading_tickets_file),Toast.LENGTH_SHORT).show();
					}
				     try {
				    	 line1 = inEventi.readLine();
					 } catch (IOException e) {}
				}
			  
				//GESTIONE FILE PERCENTUALI
			  	
			  	try{
					// Only makes sure the percentages file exists. Its records are loaded at the
					// end of this method, once the receipts and trips they name are in g.
					mycontext.openFileInput(filePercentuali);
				}catch(FileNotFoundException e){
					try{
						FileOutputStream fo=mycontext.openFileOutput(filePercentuali, Context.MODE_PRIVATE);
					}catch(FileNotFoundException e1){}
				}		
			
			//GESTIONE FILE SCONTRINI**************
			
			BufferedReader inScontrini=null;
			
			// Reset, so the receipts reader below is not built on the events stream if both opens
			// fail.
			fos=null;
			try{
				fos=mycontext.openFileInput(fileScontrini);
			}catch(FileNotFoundException e){
				try{
					FileOutputStream fo=mycontext.openFileOutput(fileScontrini, Context.MODE_PRIVATE);
				}catch(FileNotFoundException e1){}
			}
			
			try{
				try{
					fos=mycontext.openFileInput(fileScontrini);
				}catch(FileNotFoundException e){}
				inScontrini=new BufferedReader(new InputStreamReader(fos,"UTF-8"));
			}catch(UnsupportedEncodingException e){}
				    line1= null;
				    try {
				    	line1 = inScontrini.readLine();
					} catch (IOException e) {}
					  // Receipt lines need four tokens: name, price, person, event. Any exception
					  // from a short line or an unparsable price is caught per line and shown as a
					  // toast.
					  while( line1 != null){
						    try{
						     Scanner sc = new Scanner(line1);
						     String nomeSpesa=sc.next();
						     double prezzo=Double.parseDouble(sc.next());
						     String nomePersona=sc.next();
						     String nomeEvento=sc.next();
						     // A line with price 0.0 is treated as a placeholder;
						     // modificaNonPaganteDaEvento writes these as "&& 0.0 person event".
						     // The person is registered in the event without an expense, and every
						     // other line becomes a receipt.
						     if(nomeSpesa == "&&"  || prezzo == 0.0){
						    	 g.aggiungiPersonaNonPagante(nomeEvento, nomePersona, mycontext);
						     }else{
						    	 g.creaSpesa(nomeSpesa,prezzo,nomePersona,nomeEvento);
						     }
						     sc.close();
						    }catch(Exception e){
						    	Toast.makeText(mycontext,mycontext.getString(R.string.problem_reading_tickets_file),Toast.LENGTH_SHORT).show();
						    }
						     try {
						    	 line1 = inScontrini.readLine();
						    } catch (IOException e) {}
					}
				    
			//GESTIONE FILE CONFIGURAZIONE*****************
			
			String prezzoBenzina="1.7", prezzoGasolio="1.6", prezzoGas="0.8";
			
			fos=null;
			try{
				// Prices keep the defaults above until a configuration line overrides them.
				fos=mycontext.openFileInput(fileConfigurazione);
			}catch(FileNotFoundException e){
				try{
					FileOutputStream fos2=mycontext.openFileOutput(fileConfigurazione, Context.MODE_PRIVATE);
					PrintWriter pw = new PrintWriter(fos2);
				 	// A new configuration file gets the three default prices on one line. The same
				 	// file is then reopened and read back below.
				 	pw.print(prezzoBenzina + " " + prezzoGasolio + " " + prezzoGas);
				 	pw.close();
				}catch(FileNotFoundException e1){}
			}
			
			BufferedReader inConfig=null;
			
			try{
				try{
					fos=mycontext.openFileInput(fileConfigurazione);
				}catch(FileNotFoundException e){}
				inConfig=new BufferedReader(new InputStreamReader(fos,"UTF-8"));
			}catch(UnsupportedEncodingException e){}
			    try {
			    	line1 = inConfig.readLine();
				} catch (IOException e) {}
				  // Each line overwrites all three prices, so the last line wins. A line with
				  // fewer than three tokens makes nextToken throw NoSuchElementException, which
				  // this loop does not catch.
				  while(line1 != null){
					     StringTokenizer st = new StringTokenizer(line1," ",false);
					     prezzoBenzina=st.nextToken();
					     prezzoGasolio=st.nextToken();
					     prezzoGas=st.nextToken();
					     try {
					    	 line1 = inConfig.readLine();
					     } catch (IOException e) {}
					}
				    
				     // Prices are passed on as the strings read from the file, not parsed here.
				     g.setPrezzoBenzina(prezzoBenzina);
				     g.setPrezzoGasolio(prezzoGasolio);
				     g.setPrezzoGas(prezzoGas);
				     
				     //GESTIONE FILE VIAGGI********************
					
				     BufferedReader inViaggi=null;
				     
				     fos=null;
					 
				     try{
						fos=mycontext.openFileInput(fileViaggi);
					}catch(FileNotFoundException e){
						try{
							FileOutputStream fo=mycontext.openFileOutput(fileViaggi, Context.MODE_PRIVATE);
						}catch(FileNotFoundException e1){}
					}
						
				     try{
							try{
								fos=mycontext.openFileInput(fileViaggi);
							}catch(FileNotFoundException e){}
							inViaggi=new BufferedReader(new InputStreamReader(fos,"UTF-8"));
						}catch(UnsupportedEncodingException e){}
				     
				     line1=null;
				     try {
				    	 line1 = inViaggi.readLine();
					} catch (IOException e) {}
					  // Trip lines need five tokens. Unlike the receipt loops, there is no
					  // per-line catch here, so a short line or a non-numeric distance throws out
					  // of getInfo.
					  while( line1 != null){
					     Scanner sc = new Scanner(line1);
					     String destinazione=sc.next();
					     double distanza=Double.parseDouble(sc.next());
					     String tipoMacchina=sc.next();
					     String nomePersona=sc.next();
					     String nomeEvento=sc.next();
					     g.creaViaggio(destinazione, distanza, tipoMacchina, nomePersona, nomeEvento);
					     sc.close();
					     try {
					    	 line1 = inViaggi.readLine();
					 } catch (IOException e) {}
					}
					  	// A second full pass over the trips file, handing every trip to
					  	// creaViaggioPercentuale after all plain trips and prices are in g.
					  	fos=null;
					 
					     try{
							fos=mycontext.openFileInput(fileViaggi);
						}catch(FileNotFoundException e){
							try{
								FileOutputStream fo=mycontext.openFileOutput(fileViaggi, Context.MODE_PRIVATE);
							}catch(FileNotFoundException e1){}
						}
							
					     try{
								try{
									fos=mycontext.openFileInput(fileViaggi);
								}catch(FileNotFoundException e){}
								inViaggi=new BufferedReader(new InputStreamReader(fos,"UTF-8"));
							}catch(UnsupportedEncodingException e){}
					     
					     line1=null;
					     try {
					    	 line1 = inViaggi.readLine();
						} catch (IOException e) {}
						  while( line1 != null){
						     Scanner sc = new Scanner(line1);
						     String destinazione=sc.next();
						     double distanza=Double.parseDouble(sc.next());
						     String tipoMacchina=sc.next();
						     String nomePersona=sc.next();
						     String nomeEvento=sc.next();
						     g.creaViaggioPercentuale(destinazione, distanza, tipoMacchina, nomePersona, nomeEvento);
						     sc.close();
						     try {
						    	 line1 = inViaggi.readLine();
						 } catch (IOException e) {}
						}
						  
				
				//GESTIONE FILE SCONTRINI
				 
						 fos=null;
						 try{
								fos=mycontext.openFileInput(fileScontrini);
							}catch(FileNotFoundException e){
								try{
									FileOutputStream fo=mycontext.openFileOutput(fileScontrini, Context.MODE_PRIVATE);
								}catch(FileNotFoundException e1){}
							}
							 try{
									try{
										fos=mycontext.openFileInput(fileScontrini);
									}catch(FileNotFoundException e){}
									 inScontrini=new BufferedReader(new InputStreamReader(fos,"UTF-8"));
								}catch(UnsupportedEncodingException e){}
							    line1 = null;
							    try {
							    	line1 = inScontrini.readLine();
								} catch (IOException e) {}
								  // A second pass over the receipts, for creaSpesaPercentuale, run
								  // after the trips.
								  while( line1 != null){
									    try{
										     Scanner sc = new Scanner(line1);
										     String nomeSpesa=sc.next();
										     double prezzo=Double.parseDouble(sc.next());
										     String nomePersona=sc.next();
										     String nomeEvento=sc.next();
										     // Lines with price 0 are skipped, so placeholder
										     // lines never become percentage receipts.
										     if(nomeSpesa != "&&" && prezzo != 0 ){
										    	 g.creaSpesaPercentuale(nomeSpesa,prezzo,nomePersona,nomeEvento);
										     }
										     sc.close();
									     }catch(Exception e){
									    	 Toast.makeText(mycontext,mycontext.getString(R.string.problem_reading_tickets_file),Toast.LENGTH_SHORT).show();
									     }
									     try {
									    	 line1 = inScontrini.readLine();
									} catch (IOException e) {}
							}
								  
				//GESTIONE FILE PERCENTUALI
							  	
							  	BufferedReader inPercentuali=null;
							  	
							  	fos=null;
							  	try{
									fos=mycontext.openFileInput(filePercentuali);
								}catch(FileNotFoundException e){
									try{
										FileOutputStream fo=mycontext.openFileOutput(filePercentuali, Context.MODE_PRIVATE);
									}catch(FileNotFoundException e1){}
								}	
							  	
							  	try{
									try{
										fos=mycontext.openFileInput(filePercentuali);
									}catch(FileNotFoundException e){}
									 inPercentuali=new BufferedReader(new InputStreamReader(fos,"UTF-8"));
								}catch(UnsupportedEncodingException e){}
							    line1 = null;
							    try {
							    	line1 = inPercentuali.readLine();
								} catch (IOException e) {}
								  // Each share line is dispatched on its token count: 7 means a
								  // trip share, anything else is parsed as a 6-token receipt
								  // share. There is no per-line catch here either.
								  while( line1 != null){
									  
									  	if(isViaggioPercentuale(line1)){
									  		Scanner sc = new Scanner(line1);
									     String destinazione=sc.next();
									     double distanza=Double.parseDouble(sc.next());
									     String tipoMacchina=sc.next();
									     String nomePersona=sc.next();
									     String nomeEvento=sc.next();
									     String nomePersonaPerc=sc.next();
									     double percentuale=Double.parseDouble(sc.next());
									     g.aggiungiViaggioPercentuale(destinazione, distanza, tipoMacchina, nomePersona, nomeEvento, nomePersonaPerc, percentuale);
									     sc.close();
									  	}else{
									  		// Receipt share: name, price, payer, event, sharer,
									  		// percent. The percent is parsed as a double, so both
									  		// "50" and "50.0" are accepted.
									  		Scanner sc = new Scanner(line1);
									     String nomeSpesa=sc.next();
									     double prezzo=Double.parseDouble(sc.next());
									     String nomePersona=sc.next();
									     String nomeEvento=sc.next();
									     String nomePersonaPerc=sc.next();
									     double percentuale=Double.parseDouble(sc.next());
									     
									     g.aggiungiScontrinoPercentuale(nomeSpesa, prezzo, nomePersona, nomeEvento, nomePersonaPerc, percentuale);
									     sc.close();
									  	}
									
									     
									     try {
									    	 line1 = inPercentuali.readLine();
									} catch (IOException e) {}
							}
							  
			// Closes the readers held by these variables. inScontrini and inViaggi refer to the
			// second reader opened on each file.
			try{
				inScontrini.close();
				inEventi.close();
				inViaggi.close();
				inConfig.close();
			}catch(IOException e){
				
			}
			
			// g now holds events, receipts, prices, trips and percentage shares as they stand in
			// the files.
			return g;
	}
	
	/**
	 * Counts space-separated tokens. Exactly 7 marks a trip share; for example "Rome 120.0 diesel
	 * Anna Trip Marco 50.0" gives 7, while a receipt share gives 6.
	 */
	private boolean isViaggioPercentuale(String line1) {
		
		StringTokenizer st = new StringTokenizer(line1," ", false);
		
		return (st.countTokens() == 7);
	}

	/**
	 * Appends one "name participants" line. MODE_APPEND keeps existing events, and the file is
	 * created if missing; for example ("Trip", 4) adds "Trip 4".
	 */
	public void aggiungiEvento(String name, int Partecipants){
		
		FileOutputStream fo=null;
		try{
			fo=mycontext.openFileOutput(fileEventi, Context.MODE_APPEND | Context.MODE_PRIVATE);
		}catch(FileNotFoundException e){}
	 PrintWriter
	 pw = new PrintWriter(fo);
	try{
	 pw.println(name + " " + Partecipants);
	}
	catch(Exception e){}
	 pw.close();
	
	}
	
/**
 * Appends "name price person event". The price is written in Double's string form, so 10 becomes
 * "10.0". eliminaScontrino and isPresenteScontrino compare against Double.toString of their
 * argument, so the same value matches.
 */
public void aggiungiScontrino(String nomeSpesa,double price, String nameP, String nomeEv){
		
		FileOutputStream fo=null;
		try{
			fo=mycontext.openFileOutput(fileScontrini, Context.MODE_APPEND | Context.MODE_PRIVATE);
	}catch(FileNotFoundException e){}
	 PrintWriter
	 pw = new PrintWriter(fo);
	 try{
	 pw.println(nomeSpesa + " "+ price + " " + nameP + " " + nomeEv);
	 }catch(Exception e){}
	 pw.close();
		
	}

/**
 * Appends a trip line. The distance is written via Double's string form, so 120 becomes "120.0",
 * matching how eliminaViaggio and isPresenteViaggio format it.
 */
public void aggiungiViaggio(String destinazione, double distanza, String tipoMacchina,
		String nomePersona, String nomeEvento) {
	
	FileOutputStream fo=null;
	try{
		fo = mycontext.openFileOutput(fileViaggi, Context.MODE_APPEND | Context.MODE_PRIVATE);
	}catch(FileNotFoundException e){}
	 PrintWriter
	 pw = new PrintWriter(fo);
	 try{
	 pw.println(destinazione + " "+ distanza + " " + tipoMacchina + " " + nomePersona + " " + nomeEvento);
	 }catch(Exception e){}
	 pw.close();
}

/**
 * Removes every record of one event from four files in turn: events by field 1, receipts by field
 * 4, trips by field 5, and shares by field 4 or 5 depending on their token count. Each file is
 * fully read, filtered and then rewritten in MODE_PRIVATE, which truncates it. An exception in a
 * later pass leaves the earlier files already rewritten.
 */
public void eliminaEvento(String nomeEvento){
	
	BufferedReader inEventi=null;
	
	FileInputStream fos=null;
	
	FileOutputStream fo=null;
	
	ArrayList<String> elencoStringhe= new ArrayList<String>();
	
	try{
		fos=mycontext.openFileInput(fileEventi);
	}catch(FileNotFoundException e){}
	
	try{
		inEventi = new BufferedReader(new InputStreamReader(fos, "UTF-8"));
	}catch(UnsupportedEncodingException e){}

	String line1;
	try {
		line1 = inEventi.readLine();
	} catch (IOException e) {
		line1=null;
	}
	  // A line whose first token equals nomeEvento exactly is dropped. Every other line is kept in
	  // its original order.
	  while( line1 != null){
	     Scanner sc = new Scanner(line1);
	     String nome=sc.next();
	     if(nome.compareTo(nomeEvento) == 0){

	     }else{
	    	 elencoStringhe.add(line1);
	     }
	     sc.close();
	     try {
	    	 line1 = inEventi.readLine();
	    	 }catch (IOException e) {}
	}
	  // The reader is closed before the same file is reopened for output. Opening without
	  // MODE_APPEND empties the file, and the kept lines are then written back.
	  try {
			inEventi.close();
		} catch (IOException e1) {}
		try{
			fo=mycontext.openFileOutput(fileEventi, Context.MODE_PRIVATE);
		}catch(FileNotFoundException e){}
		PrintWriter pw = new PrintWriter(fo);
		ListIterator k=elencoStringhe.listIterator();
		while (k.hasNext()){
		try{
			pw.println(k.next());
		}catch(Exception e){}		
		}
		pw.close();
		
		//ELIMINARE SCONTRINI
		fos=null;
		fo=null;
		elencoStringhe = new ArrayList<String>();
		BufferedReader inScontrini=null;
		try{
			fos=mycontext.openFileInput(fileScontrini);
		}catch(FileNotFoundException e){}
		
		try{
			inScontrini = new BufferedReader(new InputStreamReader(fos, "UTF-8"));
		}catch(UnsupportedEncodingException e){}

		
		try {
			line1 = inScontrini.readLine();
		} catch (IOException e) {
			line1=null;
		}
		  // Placeholder receipt lines have the same four fields, so they are removed with the
		  // event too.
		  while( line1 != null){
		     Scanner sc = new Scanner(line1);
		     sc.next();
		     sc.next();
		     sc.next();
		     // The three preceding calls skip name, price and person, so this compares the event
		     // field.
		     if(sc.next().compareTo(nomeEvento) == 0){

		     }else{
		    	 elencoStringhe.add(line1);
		     }
		     sc.close();
		     try {
		    	 line1 = inScontrini.readLine();
				} catch (IOException e) {}
		}
		  try {
				inScontrini.close();
			} catch (IOException e1) {}
			try{
				fo=mycontext.openFileOutput(fileScontrini, Context.MODE_PRIVATE);
			}catch(FileNotFoundException e){}
			pw = new PrintWriter(fo);
			k=elencoStringhe.listIterator();
			while (k.hasNext()){
			try{
				pw.println(k.next());
			}catch(Exception e){}		
			}
			pw.close();
			
			//ELIMINARE VIAGGI
			BufferedReader inViaggi=null;
			fos=null;
			fo=null;
			elencoStringhe = new ArrayList<String>();
			try{
				fos=mycontext.openFileInput(fileViaggi);
			}catch(FileNotFoundException e){}
			
			try{
				inViaggi = new BufferedReader(new InputStreamReader(fos, "UTF-8"));
			}catch(UnsupportedEncodingException e){}
			
			line1 = null;
			try {
				line1 = inViaggi.readLine();
			} catch (IOException e) {line1 = null;}
			  // Trip lines are matched on their fifth field, after destination, km, type and
			  // person.
			  while( line1 != null){
			     Scanner sc = new Scanner(line1);
			     sc.next();
			     sc.next();
			     sc.next();
			     sc.next();
			     if(sc.next().compareTo(nomeEvento) == 0){

			     }else{
			    	 elencoStringhe.add(line1);
			     }
			     sc.close();
			     
			     try {
			    	 line1 = inViaggi.readLine();
					} catch (IOException e) {}
			}
			  try {
					inViaggi.close();
				} catch (IOException e1) {}
				try{
					fo=mycontext.openFileOutput(fileViaggi, Context.MODE_PRIVATE);
				}catch(FileNotFoundException e){}
				pw = new PrintWriter(fo);
				k=elencoStringhe.listIterator();
				while (k.hasNext()){
				try{
					pw.println(k.next());
				}catch(Exception e){}		
				}
				pw.close();
				
				//ELIMINARE PERCENTUALI
				BufferedReader inPercentuali=null;
				fos=null;
				fo=null;
				elencoStringhe = new ArrayList<String>();
				try{
					fos=mycontext.openFileInput(filePercentuali);
				}catch(FileNotFoundException e){}
				
				try{
					inPercentuali = new BufferedReader(new InputStreamReader(fos, "UTF-8"));
				}catch(UnsupportedEncodingException e){}
				
				line1 = null;
				try {
					line1 = inPercentuali.readLine();
				} catch (IOException e) {line1 = null;}
				  // Share lines are told apart by token count: receipt shares carry the event in
				  // field 4, trip shares in field 5.
				  while( line1 != null){
				     StringTokenizer sc =new StringTokenizer(line1, " ", false);

				    if(sc.countTokens() == 6){
					    sc.nextToken();
					    sc.nextToken();
					    sc.nextToken();
					    if(sc.nextToken().compareTo(nomeEvento) == 0){

					     }else{
					    	 elencoStringhe.add(line1);
					     }
				    }else{
					     sc.nextToken();
					     sc.nextToken();
					     sc.nextToken();
					     sc.nextToken();
					     if(sc.nextToken().compareTo(nomeEvento) == 0){

					     }else{
					    	 elencoStringhe.add(line1);
					     }
				    }
				     
				     try {
				    	 line1 = inPercentuali.readLine();
						} catch (IOException e) {}
				}
				  try {
						inPercentuali.close();
					} catch (IOException e1) {}
					try{
						fo=mycontext.openFileOutput(filePercentuali, Context.MODE_PRIVATE);
					}catch(FileNotFoundException e){}
					pw = new PrintWriter(fo);
					k=elencoStringhe.listIterator();
					while (k.hasNext()){
					try{
						pw.println(k.next());
					}catch(Exception e){}		
					}
					pw.close();
}

/**
 * Removes every receipt line whose name, price, payer and event all match. It then removes every
 * share of that receipt, whoever the sharer is. The price is compared as Double.toString(prezzo),
 * so 30 matches a stored "30.0" but not "30".
 */
public void eliminaScontrino(String nomeS, double prezzo, String nomeP,String nomeE){
	
	BufferedReader inScontrini=null;
	BufferedReader inPercentuali = null;
	
	FileInputStream fos=null;
	
	FileOutputStream fo=null;
	
	String line1;
	
	ArrayList<String> elencoStringhe= new ArrayList<String>();
	
	// The model is built before any file is changed, so haUnicaSpesa below still sees the receipt
	// being removed.
	GestoreSpese g = getInfo();
	
	try{
		fos=mycontext.openFileInput(fileScontrini);
	}catch(FileNotFoundException e){}
	
	try{
		inScontrini = new BufferedReader(new InputStreamReader(fos, "UTF-8"));
	}catch(UnsupportedEncodingException e){}

	try {
		line1 = inScontrini.readLine();
	} catch (IOException e) {
		line1=null;
	}
	  while( line1 != null){
	     Scanner sc = new Scanner(line1);
	     // && stops at the first mismatch, so later tokens are not read. A line is dropped only if
	     // all four fields match, and identical duplicate lines are all dropped. For example
	     // ("Pizza", 30.0, "Anna", "Trip") removes each "Pizza 30.0 Anna Trip".
	     if((sc.next().compareTo(nomeS) == 0) && (sc.next().compareTo(Double.toString(prezzo)) == 0) && (sc.next().compareTo(nomeP) == 0) && (sc.next().compareTo(nomeE) == 0)){

	     }else{
	    	 elencoStringhe.add(line1);
	     }
	     sc.close();
	     try {
	    	 line1 = inScontrini.readLine();
			} catch (IOException e) {}
	}
	  try {
			inScontrini.close();
		} catch (IOException e1) {}
		try{
			// The receipts file is rewritten before the share file is read, so a failure below
			// leaves the receipt removed but its shares still present.
			fo=mycontext.openFileOutput(fileScontrini, Context.MODE_PRIVATE);
		}catch(FileNotFoundException e){}
		PrintWriter pw = new PrintWriter(fo);
		ListIterator k=elencoStringhe.listIterator();
		while (k.hasNext()){
		try{
			pw.println(k.next());
		}catch(Exception e){}		
		}
		pw.close();
		
		//APRO FILE PERCENTUALI
		elencoStringhe = new ArrayList<String>();

		try{
			fos=mycontext.openFileInput(filePercentuali);
		}catch(FileNotFoundException e){}
		
		try{
			inPercentuali = new BufferedReader(new InputStreamReader(fos, "UTF-8"));
		}catch(UnsupportedEncodingException e){}
		
		line1 = null;
		try {
			line1 = inPercentuali.readLine();
		} catch (IOException e) {line1 = null;}
		  while( line1 != null){
		     StringTokenizer sc =new StringTokenizer(line1, " ", false);
		     
		     // Only 6-token receipt shares are tested. Trip shares are copied unchanged.
		     if(sc.countTokens() == 6){
		    	 String nomeSfile=sc.nextToken();
			     String prezzofile=sc.nextToken();
			     String nomePfile=sc.nextToken();
			     String nomeEfile=sc.nextToken();
			    		     
			     // The first four fields identify the receipt; the sharer and percent are ignored,
			     // so all shares of the receipt go.
			     if(nomeSfile.compareTo(nomeS) == 0 && prezzofile.compareTo(Double.toString(prezzo)) == 0 && nomePfile.compareTo(nomeP) == 0 && nomeEfile.compareTo(nomeE) == 0 ){

			     }else{
			    	 
			    	 elencoStringhe.add(line1);
			    	 
			     }
		     }else{
		    	 elencoStringhe.add(line1);
		     }
		     
		     
		     try {
		    	 line1 = inPercentuali.readLine();
				} catch (IOException e) {}
		}
		  try {
				inPercentuali.close();
			} catch (IOException e1) {}
			try{
				fo=mycontext.openFileOutput(filePercentuali, Context.MODE_PRIVATE);
			}catch(FileNotFoundException e){}
			pw = new PrintWriter(fo);
			k=elencoStringhe.listIterator();
			while (k.hasNext()){
			try{
				pw.println(k.next());
			}catch(Exception e){}		
			}
			pw.close();
			// a person whose only expense this was leaves the event, with every percentage naming them
			if(g.haUnicaSpesa(nomeP, nomeE))
				eliminaNonPaganteDaEvento(nomeE, nomeP);
}

/**
 * Trip counterpart of eliminaScontrino. It matches destination, km (as Double.toString), type,
 * payer and event, then drops the trip's 7-token share lines. g is built from the files before
 * removal.
 */
public void eliminaViaggio(String nomeDest,double chilometri, String tipoM, String nomeP,String nomeE){
	
	BufferedReader inViaggi=null;
	BufferedReader inPercentuali = null;
	
	FileInputStream fos=null;
	
	FileOutputStream fo=null;
	
	String line1;
	
	ArrayList<String> elencoStringhe= new ArrayList<String>();
	
	GestoreSpese g = getInfo();
	
	try{
		fos=mycontext.openFileInput(fileViaggi);
	}catch(FileNotFoundException e){}
	
	try{
		inViaggi = new BufferedReader(new InputStreamReader(fos, "UTF-8"));
	}catch(UnsupportedEncodingException e){}

	
	try {
		line1 = inViaggi.readLine();
	} catch (IOException e) {
		line1=null;}
	  while( line1 != null){
	     Scanner sc = new Scanner(line1);
	     // A line is removed only when all five fields match. Lines with identical content are
	     // removed together.
	     if((sc.next().compareTo(nomeDest) == 0) && (sc.next().compareTo(Double.toString(chilometri)) == 0) && (sc.next().compareTo(tipoM) == 0) && (sc.next().compareTo(nomeP) == 0) && (sc.next().compareTo(nomeE) == 0)){

	     }else{
	    	 elencoStringhe.add(line1);
	     }
	     sc.close();
	     try {
	    	 line1 = inViaggi.readLine();
			} catch (IOException e) {}
	}
	  try {
			inViaggi.close();
		} catch (IOException e1) {}
		try{
			fo=mycontext.openFileOutput(fileViaggi, Context.MODE_PRIVATE);
		}catch(FileNotFoundException e){}
		PrintWriter pw = new PrintWriter(fo);
		ListIterator k=elencoStringhe.listIterator();
		while (k.hasNext()){
		try{
			pw.println(k.next());
		}catch(Exception e){}		
		}
		pw.close();
		
		//APRO FILE PERCENTUALI

		try{
			fos=mycontext.openFileInput(filePercentuali);
		}catch(FileNotFoundException e){}
		
		try{
			inPercentuali = new BufferedReader(new InputStreamReader(fos, "UTF-8"));
		}catch(UnsupportedEncodingException e){}
		
		line1 = null;
		try {
			line1 = inPercentuali.readLine();
		} catch (IOException e) {}
		// The list still holds the kept trip lines, which have already been written, so it is
		// cleared before being reused for the shares.
		elencoStringhe.clear();
		  while( line1 != null){
		     StringTokenizer sc =new StringTokenizer(line1, " ", false);
		     
				     // Trip shares are matched on their first five fields. Every 6-token receipt
				     // share is kept.
				     if(sc.countTokens() == 7){    
				    	 String nomeDestfile=sc.nextToken();
					     String kmfile=sc.nextToken();
					     String tipoMfile=sc.nextToken();
					     String nomePfile=sc.nextToken();
					     String nomeEfile=sc.nextToken();
					     
					     if(nomeDestfile.compareTo(nomeDest) == 0 && kmfile.compareTo(Double.toString(chilometri)) == 0 && tipoMfile.compareTo(tipoM) == 0 && nomePfile.compareTo(nomeP) == 0 && nomeEfile.compareTo(nomeE) == 0 ){

					     }else{
					    	 
					    	 elencoStringhe.add(line1);
					    	 
					     }
				     }else{
				    	 elencoStringhe.add(line1);
				     }
		    
		     
		     
		     try {
		    	 line1 = inPercentuali.readLine();
				} catch (IOException e) {}
		}
		  try {
				inPercentuali.close();
			} catch (IOException e1) {}
			try{
				fo=mycontext.openFileOutput(filePercentuali, Context.MODE_PRIVATE);
			}catch(FileNotFoundException e){}
			pw = new PrintWriter(fo);
			k=elencoStringhe.listIterator();
			while (k.hasNext()){
			try{
				pw.println(k.next());
			}catch(Exception e){}		
			}
			pw.close();
			// g was built before the trip was deleted, so haUnicaSpesa is evaluated on the state
			// that still includes it.
			if(g.haUnicaSpesa(nomeP, nomeE))
				eliminaNonPaganteDaEvento(nomeE, nomeP);
}

/**
 * Scans the trips file and returns true at the first line whose five fields equal the arguments,
 * closing the reader first. It returns false when no line matches, including when the file is
 * empty.
 */
public boolean isPresenteViaggio(String destinazione, double chilometri,
		String tipoMacchina, String nameP, String nomeEvento) {
	
	BufferedReader inViaggi=null;
	
	FileInputStream fos=null;
	
	try{
		fos=mycontext.openFileInput(fileViaggi);
	}catch(FileNotFoundException e){}
	
	try{
		inViaggi = new BufferedReader(new InputStreamReader(fos, "UTF-8"));
	}catch(UnsupportedEncodingException e){}

	String line1;
	try {
		line1 = inViaggi.readLine();
	} catch (IOException e) {
		line1=null;
	}
	  while( line1 != null){
	     Scanner sc = new Scanner(line1);
	     // The km field is compared with Double.toString(chilometri), so 120 matches only the
	     // stored text "120.0".
	     if(sc.next().compareTo(destinazione) == 0 && (sc.next().compareTo(Double.toString(chilometri)) == 0) && sc.next().compareTo(tipoMacchina) == 0 && sc.next().compareTo(nameP) == 0 && sc.next().compareTo(nomeEvento) == 0){
	    	 sc.close();
	    	 try{
	    	 inViaggi.close();
	    	 }catch(IOException e){}
	    	 return true;
	     }else{
	     sc.close();
	     try {
	    	 line1 = inViaggi.readLine();
			} catch (IOException e) {}
	     }
	}
	try{
		inViaggi.close();
	}catch (IOException e){
		
	}
	
	return false;	
}

/**
 * Receipt counterpart of isPresenteViaggio: true at the first line whose name, price text, payer
 * and event all match, otherwise false after the whole file is read.
 */
public boolean isPresenteScontrino(String nomeSpesa, double price,
		String nameP, String nomeEvento) {
	
	BufferedReader inScontrini=null;
	
	FileInputStream fos=null;
	
	try{
		fos=mycontext.openFileInput(fileScontrini);
	}catch(FileNotFoundException e){}
	
	try{
		inScontrini = new BufferedReader(new InputStreamReader(fos, "UTF-8"));
	}catch(UnsupportedEncodingException e){}

	String line1;
	try {
		line1 = inScontrini.readLine();
	} catch (IOException e) {
		line1=null;
	}
	  while( line1 != null){
	     Scanner sc = new Scanner(line1);
	     // && stops at the first differing field, and the scanner is discarded either way, so the
	     // unread tokens do not matter.
	     if(sc.next().compareTo(nomeSpesa) == 0 && (sc.next().compareTo(Double.toString(price)) == 0) && sc.next().compareTo(nameP) == 0 && sc.next().compareTo(nomeEvento) == 0){
	    	 sc.close();
	    	 try {
				inScontrini.close();
			} catch (IOException e) {}
	    	 return true;
	     }else{
	     sc.close();
	     try {
	    	 line1 = inScontrini.readLine();
			} catch (IOException e) {}
	     }
	}
	try {
		inScontrini.close();
	} catch (IOException e) {
		
	}
	
	return false;	
}

/**
 * Renames an event inside the receipts and trips files by rebuilding each matching line with the
 * new name as its last field. Other lines are copied unchanged. The share records of the event are
 * renamed separately, by modificaPercentualeEvento.
 */
public void modificaScontriniViaggi(String old_nomeEvento, String new_nomeEvento) {
	
	BufferedReader inScontrini=null;
	
	FileInputStream fos=null;
	
	FileOutputStream fo=null;
	
	String line1;
	
	ArrayList<String> elencoStringhe= new ArrayList<String>();
	
	try{
		fos=mycontext.openFileInput(fileScontrini);
	}catch(FileNotFoundException e){}
	
	try{
		inScontrini = new BufferedReader(new InputStreamReader(fos, "UTF-8"));
	}catch(UnsupportedEncodingException e){}

	try {
		line1 = inScontrini.readLine();
	} catch (IOException e) {
		line1=null;
	}
	  while( line1 != null){
	     Scanner sc = new Scanner(line1);
	     String nomeSpesa=sc.next();
	     String prezzo=sc.next();
	     String nomePersona=sc.next();
	     String nomeEvento=sc.next();
	     // Matches the fourth field exactly. Placeholder lines are matched too, so they follow the
	     // event to its new name.
	     if((nomeEvento.compareTo(old_nomeEvento) == 0)){
	    	 // The price token is reused as read, not reparsed, so its stored text form is kept.
	    	 String nuovoScontrino = nomeSpesa + " " + prezzo + " " + nomePersona + " " + new_nomeEvento;
	    	 elencoStringhe.add(nuovoScontrino);
	     }else{
	    	 elencoStringhe.add(line1);
	     }
	     sc.close();
	     try {
	    	 line1 = inScontrini.readLine();
			} catch (IOException e) {}
	}
	  try {
			inScontrini.close();
		} catch (IOException e1) {}
		try{
			fo=mycontext.openFileOutput(fileScontrini, Context.MODE_PRIVATE);
		}catch(FileNotFoundException e){}
		PrintWriter pw = new PrintWriter(fo);
		ListIterator k=elencoStringhe.listIterator();
		while (k.hasNext()){
		try{
			pw.println(k.next());
		}catch(Exception e){}		
		}
		pw.close();
		
		//MODIFICA VIAGGI
		BufferedReader inViaggi=null;
		
		fos=null;
		
		fo=null;
		
		elencoStringhe = new ArrayList<String>();
		
		try{
			fos=mycontext.openFileInput(fileViaggi);
		}catch(FileNotFoundException e){}
		
		try{
			inViaggi = new BufferedReader(new InputStreamReader(fos, "UTF-8"));
		}catch(UnsupportedEncodingException e){}
		
		line1 = null;
		try {
			line1 = inViaggi.readLine();
		} catch (IOException e) {line1=null;}
		  // Trips carry the event in field 5. The destination, km, type and person tokens are
		  // copied through as strings.
		  while( line1 != null){
		     Scanner sc = new Scanner(line1);
		     String nomeDest=sc.next();
		     String km=sc.next();
		     String tipoM=sc.next();
		     String nomeP=sc.next();
		     String nomeEvento=sc.next();
		     if(nomeEvento.compareTo(old_nomeEvento) == 0){
		    	 String nuovoViaggio = nomeDest + " " + km + " " + tipoM + " " +  nomeP + " " +  new_nomeEvento;
		    	 elencoStringhe.add(nuovoViaggio);
		     }else{
		    	 elencoStringhe.add(line1);
		     }
		     sc.close();
		     
		     try {
		    	 line1 = inViaggi.readLine();
				} catch (IOException e) {}
		}
		  try {
				inViaggi.close();
			} catch (IOException e1) {}
			try{
				fo=mycontext.openFileOutput(fileViaggi, Context.MODE_PRIVATE);
			}catch(FileNotFoundException e){}
			pw = new PrintWriter(fo);
			k=elencoStringhe.listIterator();
			while (k.hasNext()){
			try{
				pw.println(k.next());
			}catch(Exception e){}		
			}
			pw.close();	
}

/**
 * Replaces the participant count of the event whose first field equals nomeEvento. Every event
 * line with that name is rewritten. The new value is stored as given, and getInfo later parses it
 * with nextInt, so a non-integer string makes that line fail with a toast.
 */
public void modificaPartecipanti(String nomeEvento, String new_partecipanti) {
	
	BufferedReader inEventi=null;
	
	FileInputStream fos=null;
	
	FileOutputStream fo=null;
	
	String line1;
	
	ArrayList<String> elencoStringhe= new ArrayList<String>();
	
	try{
		fos=mycontext.openFileInput(fileEventi);
	}catch(FileNotFoundException e){}
	
	try{
		inEventi = new BufferedReader(new InputStreamReader(fos, "UTF-8"));
	}catch(UnsupportedEncodingException e){}

	try {
		line1 = inEventi.readLine();
	} catch (IOException e) {
		line1=null;
	}
	  while( line1 != null){
	     Scanner sc = new Scanner(line1);
	     String nomeE=sc.next();
	     // Only the name is read, so any tokens after the count on a matching line are discarded.
	     if((nomeE.compareTo(nomeEvento) == 0)){
	    	 String nuovonomeEvento = nomeE + " " + new_partecipanti;
	    	 elencoStringhe.add(nuovonomeEvento);
	     }else{
	    	 elencoStringhe.add(line1);
	     }
	     sc.close();
	     try {
	    	 line1 = inEventi.readLine();
			} catch (IOException e) {}
	}
	  try {
			inEventi.close();
		} catch (IOException e1) {}
		try{
			fo=mycontext.openFileOutput(fileEventi, Context.MODE_PRIVATE);
		}catch(FileNotFoundException e){}
		PrintWriter pw = new PrintWriter(fo);
		ListIterator k=elencoStringhe.listIterator();
		while (k.hasNext()){
		try{
			pw.println(k.next());
		}catch(Exception e){}		
		}
		pw.close();
}
	
/**
 * Overwrites the configuration file with a single line of three prices in the order getInfo reads
 * them back: first, second, third.
 */
public void aggiornaPrezzi(String benza,String gasolio,String gas){
		
		FileOutputStream fout=null;
		try {
			// MODE_PRIVATE without append truncates the file, so the previous prices are replaced
			// rather than followed.
			fout=mycontext.openFileOutput(fileConfigurazione,Context.MODE_PRIVATE);
		} catch (FileNotFoundException e1) {}
		PrintWriter pw = new PrintWriter(fout);
			if(pw != null){
			pw.print(benza + " " + gasolio +" "+ gas);
			pw.close();
			}
	}

public String getFilePercentuali() {
	return filePercentuali;
}

public void setFilePercentuali(String filePercentuali) {
	this.filePercentuali = filePercentuali;
}

/**
 * Sets the share of one receipt or trip for one person, replacing an existing record or appending
 * a new one. nomeSpesa is a formatted description, not a bare name: with 6 tokens "t1 t2 t3 t4 t5
 * t6", t3 is written as the record's first field, t5 as the price and t1 as the payer. Any other
 * count is read as a trip: t3 is the destination, t5 the km, t7 the type and t1 the payer.
 * aggiornaFilePercentualiChild extracts the same token positions.
 */
public void aggiornaPercentuali(String nomeSpesa, String nomeEvento, String nomePdaScontare, int percentuale) {
	
	BufferedReader inPercentuali=null;

	FileInputStream fos=null;
	
	FileOutputStream fo=null;
	
	ArrayList<String> elencoStringhe= new ArrayList<String>();
	
	boolean isPresente=false;
	
	String nomeP=null, nomeSp=null, prezzo=null, km=null, tipoM=null;
	
	StringTokenizer st2 = new StringTokenizer(nomeSpesa, " ", false);
	
	boolean scontrino=false;
	
	// A 6-token description selects the receipt path. Any other count is read as a trip, and a
	// description with fewer than 7 tokens makes nextToken throw.
	if(st2.countTokens() == 6){ scontrino=true;
	 
	  nomeP=st2.nextToken();
	  st2.nextToken();
	  nomeSp=st2.nextToken();
	  st2.nextToken();
	  prezzo=st2.nextToken();
	}else{
	  nomeP=st2.nextToken();
      st2.nextToken();
      nomeSp=st2.nextToken();
      st2.nextToken();
      km=st2.nextToken();
      st2.nextToken();
      tipoM=st2.nextToken();	  
      }	
	
	try{
		fos=mycontext.openFileInput(filePercentuali);
	}catch(FileNotFoundException e){}
	
	try{
		inPercentuali = new BufferedReader(new InputStreamReader(fos, "UTF-8"));
	}catch(UnsupportedEncodingException e){}

	
	String line1;
	try {
		line1 = inPercentuali.readLine();
	} catch (IOException e) {line1=null;}
	  // Each existing share line is copied, except the one matching the target, which is rebuilt
	  // with the new percent. isPresente records whether that happened.
	  while( line1 != null){
	     StringTokenizer sc = new StringTokenizer(line1," ",false);
	     
	     // With a receipt target, only 6-token lines are compared. With a trip target, 6-token
	     // lines fall to the last branch and are copied unchanged.
	     if(sc.countTokens() == 6){//scontrino
	    	 if(scontrino){
	    	     String nomeSfile=sc.nextToken();
	    	     String prezzofile=sc.nextToken();
	    	     String nomePfile=sc.nextToken();
	    	     String nomeEfile=sc.nextToken();
	    	     String nomePersfile=sc.nextToken();
	    	     
	    	     // All five identifying fields must match, including the sharer. A share of the
	    	     // same receipt for a different person is left as it is.
	    	     if( nomeSfile.compareTo(nomeSp) == 0 && nomePfile.compareTo(nomeP) == 0 && (prezzofile.compareTo(prezzo) == 0) && (nomeEfile.compareTo(nomeEvento) == 0) && (nomePersfile.compareTo(nomePdaScontare) == 0)){
	    	    	 //sostituisco la percentuale
	    	    	 isPresente=true;
	    	    	 // percentuale is an int, so the stored value reads like "50", while
	    	    	 // aggiornaFilePercentualiChild writes "50.0". Both forms parse in getInfo.
	    	    	 String nuovaPercentuale = nomeSfile + " " +  prezzofile + " " +  nomePfile + " " + nomeEvento + " " + nomePdaScontare + " " +  percentuale;
	         		elencoStringhe.add(nuovaPercentuale);
	    	     }else{ 
	    	    	 
	    	    	 elencoStringhe.add(line1);
	    	    	 
	    	     } 
	    	 }else{
	    	 
	    	    	 elencoStringhe.add(line1);
	         	 
	        	 } 
	     }else if(!scontrino){
	         	 // Non-6-token lines are read as trip shares here. The percent token is left
	         	 // unread because only the six identifying fields are compared.
	         	 String nomeDestfile=sc.nextToken();
		    	 String kmfile=sc.nextToken();
		    	 String tipoMfile=sc.nextToken();
		    	 String nomePfile=sc.nextToken();
		    	 String nomeEfile=sc.nextToken();
		    	 String nomePersfile=sc.nextToken();
		    	 
		    	 // Matching a trip compares destination, km, type, payer, event and sharer; the km
		    	 // is compared as the text taken from the description.
		    	 if(nomeDestfile.compareTo(nomeSp) == 0 && km.compareTo(kmfile) == 0 &&  tipoMfile.compareTo(tipoM) == 0 && nomePfile.compareTo(nomeP) == 0 && nomeEfile.compareTo(nomeEvento) == 0 && nomePersfile.compareTo(nomePdaScontare) == 0){ 
		    		 //sostituisco la percentuale
		    		 isPresente=true;
		    		 String nuovaPercentuale = nomeDestfile + " " +  km + " " +  tipoM + " " + nomeP + " " + nomeEvento + " " + nomePdaScontare + " " +  percentuale;
		    		 elencoStringhe.add(nuovaPercentuale);
			     }else{
			    	 
			    	 elencoStringhe.add(line1);
			    	 
			     }
	     }
	     else{ 
	    	  
	    	 elencoStringhe.add(line1);
	    	 
	     } 
	  
	     try {
	    	 line1 = inPercentuali.readLine();
		} catch (IOException e) {}
	}
	  // No matching record was found, so a new one is appended after all existing lines. For
	  // example, on an empty file a receipt description produces a single line ending "sharer
	  // percent".
	  if(!isPresente){ 
    		if (scontrino){
	     		String nuovaPercentuale = nomeSp + " " +  prezzo + " " +  nomeP + " " + nomeEvento + " " + nomePdaScontare + " " +  percentuale;
	     		elencoStringhe.add(nuovaPercentuale);
	     	}else{      	 
	     		String nuovaPercentuale = nomeSp + " " +  km + " " +  tipoM + " " + nomeP + " " + nomeEvento + " " + nomePdaScontare + " " +  percentuale;
	     		elencoStringhe.add(nuovaPercentuale);
	     	}    
    	} 
    	
		try{
			inPercentuali.close();
		}catch(IOException e){}
			
    	try {
			// The file is truncated only after all lines have been collected and the reader
			// closed.
			fo = mycontext.openFileOutput(filePercentuali, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e1) {}

		PrintWriter pw = new PrintWriter(fo);

		ListIterator k=elencoStringhe.listIterator();

		while (k.hasNext()){
			try{
				pw.println(k.next());
				}catch(Exception e){}		
			}
		pw.close();
		
		
		try {
			fo.close();
		} catch (IOException e) {
			e.printStackTrace();
		}   
}

	/**
	 * Regenerates the whole share file from the model rather than editing it line by line. For
	 * each event in gs.elencoEventi, each person in it, and each of that person's receipt and trip
	 * discounts, one line is written with that person as the sharer. Receipt shares come before
	 * trip shares within each person. Any share that is not in the model is lost, since the file
	 * is truncated first.
	 */
	public void aggiornaFilePercentualiChild(GestoreSpese gs) {

		FileOutputStream fout = null;

		try {
			// Truncates the file at once. If the model walk below throws, the file is left holding
			// only what was written so far.
			fout = mycontext.openFileOutput(filePercentuali, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e1) {}
		
		// Suppresses the resource warning on pw; it is closed after the loops.
		@SuppressWarnings("resource")
		PrintWriter pw = new PrintWriter(fout);
		
		// Lines are grouped by event, then by person, in list order.
		ListIterator<Evento> iterEventi=gs.elencoEventi.listIterator();

		while(iterEventi.hasNext()) {

			Evento ev = iterEventi.next();
			String nomeEv = ev.getNome();

			ListIterator<Persona> iterPers = ev.elencoPersone.listIterator();

			while(iterPers.hasNext()) {

				Persona pers = iterPers.next();
				String nomeScontato = pers.getNome();

				ListIterator<ScontoScontrino> iterScontr = pers.elencoScontiScontrini.listIterator();
				while(iterScontr.hasNext()){

					ScontoScontrino scont = iterScontr.next();
					// The receipt is turned into a string and split on spaces; only tokens 1, 3
					// and 5 are used, the same positions aggiornaPercentuali reads from its
					// description.
					String scontrParziale= scont.s.toString();
					StringTokenizer st= new StringTokenizer(scontrParziale," ", false);
					double percentuale = scont.getPercentuale();

					String nomeSp=st.nextToken();
					st.nextToken();
					String nomeP=st.nextToken();
					st.nextToken();
					String prezzo=st.nextToken();

					try{

						// Token 3 is written first, then token 5 as the price, then token 1 as the
						// payer, followed by the event, the person and the double percent. This
						// gives the 6-token layout getInfo parses.
						pw.println(nomeP + " " + prezzo + " " + nomeSp + " " + nomeEv + " " + nomeScontato + " " +  percentuale);

					}catch(Exception e){}	
				}

				ListIterator<ScontoViaggio> iterScontr1 = pers.elencoScontiViaggi.listIterator();
				while(iterScontr1.hasNext()){

					ScontoViaggio scont = iterScontr1.next();
					// Trips use tokens 1, 3, 5 and 7 of their string form, giving a 7-token share
					// line once event, sharer and percent are added.
					String scontrParziale= scont.v.toString();
					StringTokenizer st= new StringTokenizer(scontrParziale," ", false);
					double percentuale = scont.getPercentuale();

					String nomeSp=st.nextToken();
					st.nextToken();
					String nomeP=st.nextToken();
					st.nextToken();
					String km=st.nextToken();
					st.nextToken();
					String tipoM=st.nextToken();

					try{

						// Layout: token 3, km, type, token 1 as the payer, event, sharer, percent.
						// This matches what getInfo and isViaggioPercentuale expect.
						pw.println(nomeP + " " + km + " " + tipoM + " " + nomeSp + " " + nomeEv + " " + nomeScontato + " " +  percentuale);

					}catch(Exception e){}	
				}
			}
		}
		
		pw.close();

		try {
			fout.close();
		} catch (IOException e) {}

	}
	
	/**
	 * Removes one person from one event in two files. In the receipts file it drops only that
	 * person's placeholder lines and keeps any real receipts they paid. In the share file it drops
	 * every share of that event in which the person is either the payer or the sharer. Lines of
	 * other events are copied unchanged.
	 */
	public void eliminaNonPaganteDaEvento(String nomeEvento, String nomePersona){
		
		BufferedReader inScontrini=null;

		FileInputStream fos=null;
		
		FileOutputStream fo=null;
		
		String line1;
		
		ArrayList<String> elencoStringhe= new ArrayList<String>();
		
		//ELIMINO LA NON PAGANTE DA TUTTI GLI SCONTRINI
		try{
			fos=mycontext.openFileInput(fileScontrini);
		}catch(FileNotFoundException e){}
		
		try{
			inScontrini = new BufferedReader(new InputStreamReader(fos, "UTF-8"));
		}catch(UnsupportedEncodingException e){}

		try {
			line1 = inScontrini.readLine();
		} catch (IOException e) {
			line1=null;
		}
		
		// Every receipt line is read as name, price, payer, event. A line with fewer than four
		// tokens makes nextToken throw NoSuchElementException.
		while(line1 != null){
		     StringTokenizer st = new StringTokenizer(line1," ",false);
		     
			 String nomeS=st.nextToken();
			 st.nextToken();
			 String nomeP=st.nextToken();
			 String nomeE=st.nextToken();
				
			// Only placeholder lines, whose first field is "&&", for this person in this event are
			// dropped.
			if(nomeS.compareTo("&&") == 0 && nomeP.compareTo(nomePersona) == 0 && nomeE.compareTo(nomeEvento) == 0){ 
				
			}else{
				elencoStringhe.add(line1);
			}

		     try {
		    	 line1 = inScontrini.readLine();
				} catch (IOException e) {}
		}
		
		 try {
				inScontrini.close();
			} catch (IOException e1) {}
			try{
				fo=mycontext.openFileOutput(fileScontrini, Context.MODE_PRIVATE);
			}catch(FileNotFoundException e){}
			PrintWriter pw = new PrintWriter(fo);
			ListIterator k=elencoStringhe.listIterator();
			while (k.hasNext()){
			try{
				pw.println(k.next());
			}catch(Exception e){}		
			}
			pw.close();
		
		//APRO FILE PERCENTUALI
		BufferedReader inPercentuali=null;
		fos=null;
		fo=null;
		elencoStringhe = new ArrayList<String>();
		try{
			fos=mycontext.openFileInput(filePercentuali);
		}catch(FileNotFoundException e){}
		
		try{
			inPercentuali = new BufferedReader(new InputStreamReader(fos, "UTF-8"));
		}catch(UnsupportedEncodingException e){}
		
		line1 = null;
		try {
			line1 = inPercentuali.readLine();
		} catch (IOException e) {line1 = null;}
		  // The share file is filtered after the receipts file has already been rewritten.
		  while( line1 != null){
		     StringTokenizer sc =new StringTokenizer(line1, " ", false);

		    // Receipt shares carry the payer in field 3, the event in field 4 and the sharer in
		    // field 5.
		    if(sc.countTokens() == 6){ 
		    	 sc.nextToken();
			     sc.nextToken();
			     String nomeP=sc.nextToken();
			     String nomeEv=sc.nextToken();
			     String nomePers=sc.nextToken();
			    		     
			     sc.nextToken();
			   
			 	// A line is kept unless, in this event, the person is the sharer or the payer.
			 	// With event "Trip" and person "Anna", "Pizza 30.0 Marco Trip Anna 50.0" and
			 	// "Dinner 20.0 Anna Trip Marco 25.0" are dropped, while "Pizza 30.0 Marco Sea Anna
			 	// 50.0" is kept.
			 	if((nomeEv.compareTo(nomeEvento) != 0 || nomePers.compareTo(nomePersona) != 0)  && ((nomeP.compareTo(nomePersona) != 0) || (nomeEv.compareTo(nomeEvento) != 0))){
			    	 elencoStringhe.add(line1);
			     }
		    }else{
			     // Trip shares carry the payer, event and sharer one position later, in fields 4,
			     // 5 and 6.
			     sc.nextToken();
			     sc.nextToken();
			     sc.nextToken();
			    
			     String nomeP=sc.nextToken();
			     String nomeEv=sc.nextToken();
			     String nomePers=sc.nextToken();
			   
			     sc.nextToken();
			  
			     // This is the same keep rule as for receipt shares, applied to the trip layout.
			     if((nomeEv.compareTo(nomeEvento) != 0  || nomePers.compareTo(nomePersona) != 0) && (nomeP.compareTo(nomePersona) != 0 || nomeEv.compareTo(nomeEvento) != 0)){
			    	 elencoStringhe.add(line1);
			     }
		    }
		     
		     
		     try {
		    	 line1 = inPercentuali.readLine();
				} catch (IOException e) {}
		}
		  try {
				inPercentuali.close();
			} catch (IOException e1) {}
			try{
				fo=mycontext.openFileOutput(filePercentuali, Context.MODE_PRIVATE);
			}catch(FileNotFoundException e){}
			pw = new PrintWriter(fo);
			k=elencoStringhe.listIterator();
			while (k.hasNext()){
			try{
				pw.println(k.next());
			}catch(Exception e){}		
			}
			pw.close();	
	}

	/**
	 * Renames a person within one event. In the receipts file, the person's placeholder lines get
	 * the new name and real receipt lines are copied unchanged. In the share file, the old name is
	 * replaced wherever it is the payer, the sharer or both, limited to this event.
	 */
	public void modificaNonPaganteDaEvento(String nomeEvento, String old_nomePersona,
			String nomePersona) {
		
		BufferedReader inScontrini=null;

		FileInputStream fos=null;
		
		FileOutputStream fo=null;
		
		String line1;
		
		ArrayList<String> elencoStringhe= new ArrayList<String>();
		
		//RINOMINO LA NON PAGANTE IN TUTTI GLI SCONTRINI
		try{
			fos=mycontext.openFileInput(fileScontrini);
		}catch(FileNotFoundException e){}
		
		try{
			inScontrini = new BufferedReader(new InputStreamReader(fos, "UTF-8"));
		}catch(UnsupportedEncodingException e){}

		try {
			line1 = inScontrini.readLine();
		} catch (IOException e) {
			line1=null;
		}
		
		while(line1 != null){
		     StringTokenizer st = new StringTokenizer(line1," ",false);
		     
			 String nomeS=st.nextToken();
			 st.nextToken();
			 String nomeP=st.nextToken();
			 String nomeE=st.nextToken();
				
			// Only "&&" placeholder lines of this person and event are renamed.
			if(nomeS.compareTo("&&") == 0 && nomeP.compareTo(old_nomePersona) == 0 && nomeE.compareTo(nomeEvento) == 0){ 
				 	// The rebuilt placeholder always carries the price text "0.0", which getInfo
				 	// treats as a placeholder.
				 	elencoStringhe.add(nomeS + " " + "0.0" + " " + nomePersona + " " +  nomeEvento);
			}else{
				elencoStringhe.add(line1);
			}

		     try {
		    	 line1 = inScontrini.readLine();
				} catch (IOException e) {}
		}
		
		 try {
				inScontrini.close();
			} catch (IOException e1) {}
			try{
				fo=mycontext.openFileOutput(fileScontrini, Context.MODE_PRIVATE);
			}catch(FileNotFoundException e){}
			PrintWriter pw = new PrintWriter(fo);
			ListIterator k=elencoStringhe.listIterator();
			while (k.hasNext()){
			try{
				pw.println(k.next());
			}catch(Exception e){}		
			}
			pw.close();
		
		//APRO FILE PERCENTUALI
		BufferedReader inPercentuali=null;
		fos=null;
		fo=null;
		elencoStringhe = new ArrayList<String>();
		try{
			fos=mycontext.openFileInput(filePercentuali);
		}catch(FileNotFoundException e){}
		
		try{
			inPercentuali = new BufferedReader(new InputStreamReader(fos, "UTF-8"));
		}catch(UnsupportedEncodingException e){}
		
		line1 = null;
		try {
			line1 = inPercentuali.readLine();
		} catch (IOException e) {line1 = null;}
		  // Any line that is not exactly 6 tokens is parsed as a 7-token trip share.
		  while( line1 != null){
		     StringTokenizer sc =new StringTokenizer(line1, " ", false);
		     
		    if(sc.countTokens() == 6){ 
		    	 String nomeS=sc.nextToken();
		    	 String prezzo=sc.nextToken();
			     String nomeP=sc.nextToken();
			     String nomeEv=sc.nextToken();
			     String nomePers=sc.nextToken();
			     String perc=sc.nextToken();
			         		     
			 	// The three branches cover old name as sharer only, as payer only, and as both.
			 	// Lines of other events, or without the old name, fall to the final else and are
			 	// copied as they are.
			 	if(nomeEv.compareTo(nomeEvento) == 0 && (nomePers.compareTo(old_nomePersona) == 0) && nomeP.compareTo(old_nomePersona) != 0){
			    	 elencoStringhe.add(nomeS + " " + prezzo + " " + nomeP + " " + nomeEvento + " " + nomePersona + " " + perc);
			     }else if((nomePers.compareTo(old_nomePersona) != 0) && nomeEv.compareTo(nomeEvento) == 0 && (nomeP.compareTo(old_nomePersona) == 0)){
			    	 // Old name as payer only: the payer field is replaced and the sharer is kept.
			    	 elencoStringhe.add(nomeS + " " + prezzo + " " + nomePersona + " " + nomeEvento + " " + nomePers + " " + perc);
			     }else if(nomeEv.compareTo(nomeEvento)==0 && nomeP.compareTo(old_nomePersona)==0 && nomePers.compareTo(old_nomePersona)==0){
			    	 // Old name as both payer and sharer: both fields become the new name.
			    	 elencoStringhe.add(nomeS + " " + prezzo + " " + nomePersona + " " + nomeEvento + " " + nomePersona + " " + perc);
			     }else{
			    	 elencoStringhe.add(line1);
			     }
		    }else{ //viaggio
		    	 String nomeDest=sc.nextToken();
		    	 String km=sc.nextToken();
			     String tipoM=sc.nextToken();
			     String nomeP=sc.nextToken();
			     String nomeEv=sc.nextToken();
			     String nomePers=sc.nextToken();
			     String perc=sc.nextToken();
			         		     
			 	// Trip share where the old name is the sharer only: the sharer field becomes the
			 	// new name.
			 	if(nomeEv.compareTo(nomeEvento) == 0 && (nomePers.compareTo(old_nomePersona) == 0) && nomeP.compareTo(old_nomePersona) != 0){
			    	 elencoStringhe.add(nomeDest + " " +  km + " " +  tipoM + " " + nomeP + " " + nomeEvento + " " + nomePersona + " " + perc);
			     }else if((nomeEv.compareTo(nomeEvento)==0) && (nomePers.compareTo(old_nomePersona) != 0) && (nomeP.compareTo(old_nomePersona) == 0)){
			    	 // This line is written with two spaces before the percent. StringTokenizer
			    	 // and Scanner both skip empty tokens, so it still reads back as 7 fields.
			    	 elencoStringhe.add(nomeDest + " " +  km + " " +  tipoM + " " + nomePersona + " " + nomeEv + " " + nomePers + " " + " " + perc);
			     }else if(nomeEv.compareTo(nomeEvento) == 0 && (nomePers.compareTo(old_nomePersona) == 0) && nomeP.compareTo(old_nomePersona) == 0){
			    	 // Old name as both payer and sharer of a trip share: both fields become the
			    	 // new name. The doubled space here reads back the same way.
			    	 elencoStringhe.add(nomeDest + " " +  km + " " +  tipoM + " " + nomePersona + " " + nomeEv + " " + nomePersona + " " + " " + perc);
			     }else{
			    	 elencoStringhe.add(line1);
			     }
		    }
		     
		     
		     try {
		    	 line1 = inPercentuali.readLine();
				} catch (IOException e) {}
		}
		  try {
				inPercentuali.close();
			} catch (IOException e1) {}
			try{
				fo=mycontext.openFileOutput(filePercentuali, Context.MODE_PRIVATE);
			}catch(FileNotFoundException e){}
			pw = new PrintWriter(fo);
			k=elencoStringhe.listIterator();
			while (k.hasNext()){
			try{
				pw.println(k.next());
			}catch(Exception e){}		
			}
			pw.close();	
		
	}

	/**
	 * Moves the share records of an edited receipt to its new name, price and payer. A record
	 * matches when its event, payer, price text (String.valueOf(old_price), as in 30.0 giving
	 * "30.0") and name equal the old values. The sharer and percent are kept. Trip shares are
	 * copied unchanged.
	 */
	public void modificaPercentualeScontrino(String old_nomeSpesa, double old_price,
			String old_nameP, String nomeEvento,String nomeSpesa,double price, String nameP) {
		
		FileInputStream fos=null;

		FileOutputStream fo=null;
		
		ArrayList<String> elencoStringhe= new ArrayList<String>();
		//APRO FILE PERCENTUALI
				BufferedReader inPercentuali=null;

				try{
					fos=mycontext.openFileInput(filePercentuali);
				}catch(FileNotFoundException e){}
				
				try{
					inPercentuali = new BufferedReader(new InputStreamReader(fos, "UTF-8"));
				}catch(UnsupportedEncodingException e){}
				
				String line1 = null;
				try {
					line1 = inPercentuali.readLine();
				} catch (IOException e) {line1 = null;}
				  while( line1 != null){
				     StringTokenizer sc =new StringTokenizer(line1, " ", false);
				     
				    if(sc.countTokens() == 6){ 
				    	 String nomeS=sc.nextToken();
				    	 String prezzo=sc.nextToken();
					     String nomeP=sc.nextToken();
					     String nomeEv=sc.nextToken();
					     String nomePers=sc.nextToken();
					     String perc=sc.nextToken();
					     
					     // Every share of the old receipt matches, whoever the sharer is. Each one
					     // is rewritten separately.
					     if(nomeEv.compareTo(nomeEvento) == 0 && (nomeP.compareTo(old_nameP) == 0) && String.valueOf(old_price).compareTo(prezzo) == 0 && nomeS.compareTo(old_nomeSpesa) == 0){
						    	 String nuovaPercentuale;
						    	 // When the payer had a share of their own receipt, that share
						    	 // follows them to the new payer name.
						    	 if(nomePers.compareTo(old_nameP) == 0){
						    		 nuovaPercentuale = nomeSpesa + " " + price + " " + nameP + " " + nomeEvento +" " + nameP + " " + perc;
						    	 }else{
						    		  nuovaPercentuale = nomeSpesa + " " + price + " " + nameP + " " + nomeEvento +" " + nomePers + " " + perc;
							     }
						    	 elencoStringhe.add(nuovaPercentuale);
						     }else{
						    	 elencoStringhe.add(line1);
						     }
				    }else{ //Viaggio
				   	 		// Any line that is not 6 tokens is copied unchanged.
				   	 		elencoStringhe.add(line1);  
				    }
				     
				     
				     try {
				    	 line1 = inPercentuali.readLine();
						} catch (IOException e) {}
				}
				  try {
						inPercentuali.close();
					} catch (IOException e1) {}
					try{
						fo=mycontext.openFileOutput(filePercentuali, Context.MODE_PRIVATE);
					}catch(FileNotFoundException e){}
					PrintWriter pw = new PrintWriter(fo);
					ListIterator k=elencoStringhe.listIterator();
					while (k.hasNext()){
					try{
						pw.println(k.next());
					}catch(Exception e){}		
					}
					pw.close();	
	}

	/**
	 * Trip version of modificaPercentualeScontrino. A share matches on the old destination, km
	 * text, type, payer and event, and is rewritten with the new destination, km, type and payer.
	 * Note the parameter order: destinazione and old_tipoM come before chilometri.
	 */
	public void modificaPercentualeViaggio(String old_nomeDest, double old_chilometri,
			String old_nomeP, String nomeEvento,String destinazione, String old_tipoM, double chilometri,
			String tipoMacchina, String nameP) {
		
		FileInputStream fos=null;

		FileOutputStream fo=null;
		
		ArrayList<String> elencoStringhe= new ArrayList<String>();
		//APRO FILE PERCENTUALI
				BufferedReader inPercentuali=null;

				try{
					fos=mycontext.openFileInput(filePercentuali);
				}catch(FileNotFoundException e){}
				
				try{
					inPercentuali = new BufferedReader(new InputStreamReader(fos, "UTF-8"));
				}catch(UnsupportedEncodingException e){}
				
				String line1 = null;
				try {
					line1 = inPercentuali.readLine();
				} catch (IOException e) {line1 = null;}
				  while( line1 != null){
				     StringTokenizer sc =new StringTokenizer(line1, " ", false);
				     
				    if(sc.countTokens() == 7){ //  vuol dire che sto trattando di un viaggio
				    	 String nomeDest=sc.nextToken();
				    	 String km=sc.nextToken();
					     String tipoM=sc.nextToken();
					     String nomeP=sc.nextToken();
					     String nomeEv=sc.nextToken();
					     String nomePers=sc.nextToken();
					     String perc=sc.nextToken();
					     
					     // The km is compared as String.valueOf(old_chilometri), for example 120.0
					     // giving "120.0", which is the form aggiungiViaggio writes.
					     if(nomeEv.compareTo(nomeEvento) == 0 && (nomeP.compareTo(old_nomeP) == 0) && (String.valueOf(old_chilometri).compareTo(km) == 0) && (old_nomeDest.compareTo(nomeDest) == 0) && (tipoM.compareTo(old_tipoM) == 0)){
						    	 String nuovaPercentuale;
						    	 // As with receipts, a share held by the old payer is moved to the
						    	 // new payer name.
						    	 if(nomePers.compareTo(old_nomeP) == 0){
						    		 nuovaPercentuale = destinazione + " " + chilometri + " " + tipoMacchina + " " + nameP + " " + nomeEvento +" " +nameP + " " + perc;
						    	 }else{
						    		  nuovaPercentuale = destinazione + " " + chilometri + " " + tipoMacchina + " " + nameP + " " + nomeEvento +" "+ nomePers + " " + perc;
							     }
						    	 elencoStringhe.add(nuovaPercentuale);
						     }else{
						    	 elencoStringhe.add(line1);
						     }
				    }else{ //Scontrino
				   	 		elencoStringhe.add(line1);  
				    }
				     
				     
				     try {
				    	 line1 = inPercentuali.readLine();
						} catch (IOException e) {}
				}
				  try {
						inPercentuali.close();
					} catch (IOException e1) {}
					try{
						fo=mycontext.openFileOutput(filePercentuali, Context.MODE_PRIVATE);
					}catch(FileNotFoundException e){}
					PrintWriter pw = new PrintWriter(fo);
					ListIterator k=elencoStringhe.listIterator();
					while (k.hasNext()){
					try{
						pw.println(k.next());
					}catch(Exception e){}		
					}
					pw.close();	
	}

	/**
	 * Replaces the event field of every share record whose event equals old_nomeEvento, keeping
	 * all other fields. This is the share-file counterpart of modificaScontriniViaggi.
	 */
	public void modificaPercentualeEvento(String old_nomeEvento, String new_nomeEvento) {
		
		BufferedReader inPercentuali=null;

		FileInputStream fos=null;
		
		FileOutputStream fo=null;
		
		String line1;
		
		ArrayList<String> elencoStringhe= new ArrayList<String>();
		
		try{
			fos=mycontext.openFileInput(filePercentuali);
		}catch(FileNotFoundException e){}
		
		try{
			inPercentuali = new BufferedReader(new InputStreamReader(fos, "UTF-8"));
		}catch(UnsupportedEncodingException e){}

		try {
			line1 = inPercentuali.readLine();
		} catch (IOException e) {
			line1=null;
		}
		  while( line1 != null){
		     StringTokenizer sc =new StringTokenizer(line1, " ", false);
		     
		     // The event sits in field 4 for receipt shares and in field 5 for any other line,
		     // which is parsed as a trip share.
		     if(sc.countTokens() == 6){ 
		    	 String nomeS=sc.nextToken();
		    	 String prezzo=sc.nextToken();
			     String nomeP=sc.nextToken();
			     String nomeEv=sc.nextToken();
			     String nomePers=sc.nextToken();
			     String perc=sc.nextToken();
			         		     
			 	// Only the event field changes; the price text and percent are copied exactly as
			 	// read.
			 	if(nomeEv.compareTo(old_nomeEvento) == 0){
			         		 String nuovaPercentuale = nomeS + " " + prezzo +" " + nomeP + " " + new_nomeEvento + " " + nomePers + " " + perc;
			         		elencoStringhe.add(nuovaPercentuale);
			    	}else{
			    	 	elencoStringhe.add(line1);
			    	}
		     }else{ //viaggio
		    	 String nomeDest=sc.nextToken();
		    	 String km=sc.nextToken();
			     String tipoM=sc.nextToken();
			     String nomeP=sc.nextToken();
			     String nomeEv=sc.nextToken();
			     String nomePers=sc.nextToken();
			     String perc=sc.nextToken();
			         		     
			 	if(nomeEv.compareTo(old_nomeEvento) == 0){
			             String nuovaPercentuale = nomeDest + " " +  km + " " +  tipoM + " " + nomeP + " " + new_nomeEvento + " " + nomePers + " " +  perc;
			         		elencoStringhe.add(nuovaPercentuale);
			    	}else{
			    	 	elencoStringhe.add(line1);
			    	}
		     }
		     	     
		     
		     try {
		    	 line1 = inPercentuali.readLine();
				} catch (IOException e) {}
		}
		  try {
				inPercentuali.close();
			} catch (IOException e1) {}
			try{
				fo=mycontext.openFileOutput(filePercentuali, Context.MODE_PRIVATE);
			}catch(FileNotFoundException e){}
			PrintWriter pw = new PrintWriter(fo);
			ListIterator k=elencoStringhe.listIterator();
			while (k.hasNext()){
			try{
				pw.println(k.next());
			}catch(Exception e){}		
			}
			pw.close();	
	}
	
	/**
	 * Reports whether the tutorial numbered nomeT has been seen, and marks it seen on the first
	 * query. Only numbers 1 to 3 are tracked: they map to the first three flags. The first query
	 * returns false and writes that flag as 1, so later queries return true. Any other number
	 * returns true and leaves the file untouched.
	 */
	public boolean tutorialVisto(int nomeT) {
		
		BufferedReader inTutorial=null;
		
		FileInputStream fos=null;
		
		try{
			// On first use the file does not exist and is created with all seven flags set to 0.
			fos=mycontext.openFileInput(fileTutorial);
		}catch(FileNotFoundException e){
			try{
				FileOutputStream fo=mycontext.openFileOutput(fileTutorial, Context.MODE_PRIVATE);
				PrintWriter pw = new PrintWriter(fo);
				// Seven zeros on one line: no tutorial has been seen yet.
				pw.print("0 0 0 0 0 0 0");
				pw.close();
			}catch(FileNotFoundException e1){}
		}
		
		try{
			try{
				fos=mycontext.openFileInput(fileTutorial);
			}catch(FileNotFoundException e){}
			inTutorial=new BufferedReader(new InputStreamReader(fos,"UTF-8"));
		}catch(UnsupportedEncodingException e){}
		
		String line1 = null;
	    try {
	    	// Only the first line is read, and all seven flags must be present on it.
	    	line1 = inTutorial.readLine();
		} catch (IOException e) {}
	    // flag nell'ordine: main activity, add evento, evento activity, add viaggio, add scontrino, percentuali, settings
	    
	     StringTokenizer st = new StringTokenizer(line1," ",false);
	     
	     // A line with fewer than seven tokens, or a non-integer flag, throws here, because
	     // parsing is not wrapped in a catch.
	     int main_act= Integer.parseInt(st.nextToken());
	     int add_evento= Integer.parseInt(st.nextToken());
	     int evento_act= Integer.parseInt(st.nextToken());
	     int add_viaggio= Integer.parseInt(st.nextToken());
	     int add_scontrino= Integer.parseInt(st.nextToken());
	     int percentuali= Integer.parseInt(st.nextToken());
	     int settings= Integer.parseInt(st.nextToken());
	     
	     try{
	    	 inTutorial.close();
	     }catch(IOException e){}
	     
	     // Defaults to true, so the answer is false only when a tracked flag is still 0.
	     boolean risposta=true;
	     
	     // For example, with "0 0 0 0 0 0 0", tutorialVisto(2) writes "0 1 0 0 0 0 0" and returns
	     // false, and the next tutorialVisto(2) returns true.
	     switch(nomeT){
	     case 1:
	    	 if(main_act == 0){
	    		 risposta=false;
	    		 try{
		    		 inTutorial.close();
		    	 }catch(IOException e){}
	    		 try{
	    			FileOutputStream fo=mycontext.openFileOutput(fileTutorial, Context.MODE_PRIVATE);
	     		    PrintWriter pw = new PrintWriter(fo);
	     		    // The whole line is rewritten with flag 1 set and the other six flags written
	     		    // back with their values as read.
	     		    pw.print("1 "+ add_evento+ " " + evento_act +  " " + add_viaggio + " " + add_scontrino + " " + percentuali + " " + settings);
		     		 pw.close();	    			
	    		 }catch(FileNotFoundException e){}
	    	 }
	    	 break;
	     case 2: if(add_evento == 0){
	    		 risposta=false;
	    		 try{
		    		 inTutorial.close();
		    	 }catch(IOException e){}
	    		 try{
	    			FileOutputStream fo=mycontext.openFileOutput(fileTutorial, Context.MODE_PRIVATE);
	     		    PrintWriter pw = new PrintWriter(fo);
	     		    // Same rewrite for the second flag; the first and third through seventh are
	     		    // preserved.
	     		    pw.print(main_act + " 1 "+ evento_act +  " " + add_viaggio + " " + add_scontrino + " " + percentuali + " " + settings);
		     		 pw.close();	    			
	    		 }catch(FileNotFoundException e){}
	    	 }
	    	 break;
	     case 3:
	    	 if(evento_act == 0){
	    		 risposta=false;
	    		 try{
		    		 inTutorial.close();
		    	 }catch(IOException e){}
	    		 try{
	    			FileOutputStream fo=mycontext.openFileOutput(fileTutorial, Context.MODE_PRIVATE);
	     		    PrintWriter pw = new PrintWriter(fo);
	     		    // Same rewrite for the third flag. The last four flags are never changed by
	     		    // this method.
	     		    pw.print(main_act + " "+ add_evento+ " 1 " +  add_viaggio + " " + add_scontrino + " " + percentuali + " " + settings);
		     		 pw.close();	    			
	    		 }catch(FileNotFoundException e){}
	    	 }
	    	 break;
	     // Numbers outside 1 to 3 do not read or write any flag beyond the parse above.
	     default: 
	    	 risposta=true;
	     }
	     
	     return risposta;
	}
}
