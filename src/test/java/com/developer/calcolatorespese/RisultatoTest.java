/*
 * Checks the result screen, the percentages screen and the fuel-price settings. risultato opens
 * the home's first event and presses calculate. percentuali opens that event's percentages screen,
 * where seek bars set what share of an expense a person bears, either per expense or for all of a
 * person's expenses through the group's check box. The expected texts are worked out by hand from
 * the seeded receipts and trips.
 */
package com.developer.calcolatorespese;

import static com.developer.calcolatorespese.Utente.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RisultatoTest {

	private final GestoreFiles gf = new GestoreFiles(RuntimeEnvironment.getApplication());

	/** The worked example: CENA of 3, MARIO's pizza for 30, LUIGI's 45 km by diesel. */
	private void cena() {
		gf.aggiungiEvento("CENA", 3);
		gf.aggiungiScontrino("pizza", 30.0, "MARIO", "CENA");
		gf.aggiungiViaggio("mare", 45.0, "DIESEL", "LUIGI", "CENA");
	}

	/** Opens the event from the home list and computes its split. */
	private Activity risultato() {
		MainActivity h = home();
		tocca(h, 0);
		Activity ev = segui(h);
		premi(ev, R.string.calculate);
		return segui(ev);
	}

	private Activity percentuali() {
		MainActivity h = home();
		// Context item 1 on a home row opens the event's percentages screen.
		menuContestuale(h, 0, 1);
		return segui(h);
	}

	/** Drags a seek bar to valore and lets it go, as a user does. */
	private static void trascina(View riga, int valore) {
		SeekBar sb = riga.findViewById(R.id.seekBar1);
		sb.setProgress(valore);
		// setProgress alone does not end a drag; calling the listener's onStopTrackingTouch is
		// what makes the screen act on the new value.
		shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
	}

	@Test
	public void ilRisultatoDiceChiPagaEChiRiceve() {
		cena();
		Activity r = risultato();
		assertEquals("CENA", testo(r, R.id.textView2));
		// Total 30 + 4.8 = 34.8, so 11.6 each for 3: MARIO receives 30 − 11.6 = 18.4, LUIGI pays
		// 11.6 − 4.8 = 6.8, and the unnamed third pays 11.6.
		assertEquals("\nSpesa totale: 34.8 €\nPartecipanti: 3 persone\n\n"
				+ "MARIO ha speso 30.0 € in scontrini\ndeve ricevere 18.4 €\n"
				+ "LUIGI ha speso 4.8 € in viaggi\ndeve pagare 6.8 €\n"
				+ "\nGli altri partecipanti devono pagare 11.6 € a testa\n", testo(r, R.id.textView1));

		menu(r, R.id.action_home);
		assertEquals(MainActivity.class, segui(r).getClass());
		r.onBackPressed();
		// Back from the result returns to the event screen.
		assertEquals("CENA", segui(r).getTitle());
	}

	@Test
	public void ilRisultatoDiChiHaTuttoEDiChiNonHaNiente() {
		gf.aggiungiEvento("GITA", 2);
		gf.aggiungiScontrino("bus", 12.0, "MARIO", "GITA");
		gf.aggiungiViaggio("lago", 30.0, "GAS(LPG)", "MARIO", "GITA");
		gf.aggiungiScontrino("&&", 0.0, "ANNA", "GITA");
		// 12 plus 1.6 for 30 km of GAS(LPG) makes 13.6, or 6.8 each; both participants are named,
		// so no line for the others follows.
		assertEquals("\nSpesa totale: 13.6 €\nPartecipanti: 2 persone\n\n"
				+ "MARIO ha speso 12.0 € in scontrini e 1.6 € in viaggi\ndeve ricevere 6.8 €\n"
				+ "ANNA non ha spese registrate\ndeve pagare 6.8 €\n", testo(risultato(), R.id.textView1));
	}

	@Test
	public void unaPercentualeSiSalvaESpostaLeQuote() {
		cena();
		Activity pc = percentuali();
		ExpandableListView elenco = pc.findViewById(R.id.expandableListView1);
		ExpandableListAdapter ad = elenco.getExpandableListAdapter();
		assertEquals(Arrays.asList("MARIO", "LUIGI"), Arrays.asList(ad.getGroup(0), ad.getGroup(1)));
		// Each child is the expense's row text, then /&, then the share; group 1 is LUIGI.
		assertEquals(Arrays.asList("MARIO [ pizza ] 30.0 €/&100.0", "LUIGI [ mare ] 45.0 km,  DIESEL/&100.0"),
				Arrays.asList(ad.getChild(1, 0), ad.getChild(1, 1)));
		trascina(ad.getChildView(1, 0, false, null, elenco), 50);
		premi(pc, R.string.save);
		assertEquals(pc.getString(R.string.saved), toast());
		assertEquals(MainActivity.class, segui(pc).getClass());
		assertEquals("pizza 30.0 MARIO CENA LUIGI 50.0", file("percentuali.txt").split("\n")[2]);
		// At 50 LUIGI bears 5 of his 10 of the pizza, and the other 5 go to the two others at 12.5
		// each; adding 1.6 each for the trip, MARIO owes 14.1 and receives 15.9, while LUIGI owes
		// 6.6 and pays 1.8.
		assertEquals("\nSpesa totale: 34.8 €\nPartecipanti: 3 persone\n\n"
				+ "MARIO ha speso 30.0 € in scontrini\ndeve ricevere 15.9 €\n"
				+ "LUIGI ha speso 4.8 € in viaggi\ndeve pagare 1.8 €\n"
				+ "\nGli altri partecipanti devono pagare 14.1 € a testa\n", testo(risultato(), R.id.textView1));
	}

	@Test
	public void unaSpesaConBarraOECommercialeNelNomeSiSconta() {
		gf.aggiungiEvento("CENA", 2);
		gf.aggiungiScontrino("pizza/birra&co", 30.0, "MARIO", "CENA");
		gf.aggiungiViaggio("mare", 45.0, "DIESEL", "LUIGI", "CENA");
		ExpandableListView elenco = percentuali().findViewById(R.id.expandableListView1);
		View pizzaDiLuigi = elenco.getExpandableListAdapter().getChildView(1, 0, false, null, elenco);
		// The label shows the expense without the /& suffix, even with / and & in its name.
		assertEquals("MARIO [ pizza/birra&co ] 30.0 €", ((TextView) pizzaDiLuigi.findViewById(R.id.lblListItem)).getText());
		trascina(pizzaDiLuigi, 50);
		// The drag alone writes the file; save is not pressed here.
		assertEquals("pizza/birra&co 30.0 MARIO CENA LUIGI 50.0", file("percentuali.txt").split("\n")[2]);
	}

	@Test
	public void laPercentualeGlobaleValePerTutteLeSpeseDellaPersona() {
		cena();
		Activity pc = percentuali();
		ExpandableListView elenco = pc.findViewById(R.id.expandableListView1);
		View luigi = elenco.getExpandableListAdapter().getGroupView(1, false, null, elenco);
		((CheckBox) luigi.findViewById(R.id.checkBox1)).setChecked(true);
		// With the group's check box ticked, dragging the group's bar sets LUIGI's share on each
		// of his expenses, as the file shows.
		trascina(luigi, 40);
		assertEquals("pizza 30.0 MARIO CENA MARIO 100.0\nmare 45.0 DIESEL LUIGI CENA MARIO 100.0\n"
				+ "pizza 30.0 MARIO CENA LUIGI 40.0\nmare 45.0 DIESEL LUIGI CENA LUIGI 40.0\n", file("percentuali.txt"));
		pc.onBackPressed();
		assertEquals(MainActivity.class, segui(pc).getClass());
	}

	@Test
	public void unaQuotaSenzaChiPagaIlRestoSiRifiuta() {
		gf.aggiungiEvento("CENA", 2);
		gf.aggiungiScontrino("pizza", 30.0, "MARIO", "CENA");
		gf.aggiungiViaggio("mare", 45.0, "DIESEL", "LUIGI", "CENA");
		// MARIO bears 80 of his own pizza.
		percentuale("CENA", "MARIO [ pizza ] 30.0 €", "MARIO", 80);
		String prima = file("percentuali.txt");

		Activity pc = percentuali();
		ExpandableListView elenco = pc.findViewById(R.id.expandableListView1);
		View pizzaDiLuigi = elenco.getExpandableListAdapter().getChildView(1, 0, false, null, elenco);
		trascina(pizzaDiLuigi, 50);
		// In an event of 2 both people are named: MARIO at 80 and LUIGI at 50 of their equal 15
		// would cover only 12 + 7.5 of the 30, with no one left for the rest. The drag is
		// therefore refused, and the bar returns to 100.
		assertEquals(pc.getString(R.string.Impossible_to_edit_discount), toast());
		assertEquals(100, ((SeekBar) pizzaDiLuigi.findViewById(R.id.seekBar1)).getProgress());
		View luigi = elenco.getExpandableListAdapter().getGroupView(1, false, null, elenco);
		((CheckBox) luigi.findViewById(R.id.checkBox1)).setChecked(true);
		trascina(luigi, 50);
		assertEquals(pc.getString(R.string.Impossibile_to_edit_global_discount), toast());
		assertEquals(prima, file("percentuali.txt"));
	}

	@Test
	public void unEventoSenzaPersoneNonHaPercentuali() {
		gf.aggiungiEvento("GITA", 4);
		Activity pc = percentuali();
		assertEquals(pc.getString(R.string.the_event) + "GITA" + pc.getString(R.string.has_no_participants),
				testo(pc, R.id.textView1));
		assertEquals(View.INVISIBLE, pc.findViewById(R.id.button1).getVisibility());
	}

	@Test
	public void iPrezziDelCarburanteSiSalvanoEPrezzanoIViaggi() {
		cena();
		MainActivity h = home();
		menu(h, R.id.action_settings);
		Activity s = segui(h);
		assertEquals(Arrays.asList("1.7", "1.6", "0.8"),
				Arrays.asList(testo(s, R.id.editText1), testo(s, R.id.editText2), testo(s, R.id.editText3)));
		scrivi(s, R.id.editText2, "2.0");
		premi(s, R.string.save);
		assertEquals(s.getString(R.string.saved), toast());
		assertEquals(MainActivity.class, segui(s).getClass());
		// The prices are stored on one line, separated by spaces, in the fields' order.
		assertEquals("1.7 2.0 0.8", file("configurazione.txt"));
		// LUIGI's 45 km diesel trip goes from 4.8 at 1.6 to 6.0 at 2.0, since its cost scales with
		// the price: 4.8 × 2.0 ÷ 1.6.
		assertEquals(6.0, gf.getInfo().getEvento("CENA").elencoPersone.get(1).getTotViaggi(), 1e-9);
		s.onBackPressed();
		assertEquals(MainActivity.class, segui(s).getClass());
		assertTrue(s.isFinishing());
	}

	@Test
	public void unPrezzoSbagliatoNonSiSalva() {
		Activity s = apri(SettingsActivity.class, null);
		Object[][] casi = { { "", R.string.fill_empty_fields }, { ".", R.string.fill_empty_fields },
				{ "0", R.string.price_cant_be_0 } };
		for (Object[] c : casi) {
			scrivi(s, R.id.editText3, (String) c[0]);
			premi(s, R.string.save);
			assertEquals(s.getString((Integer) c[1]), toast());
			assertNull(shadowOf(s).getNextStartedActivity());
		}
		// The file still holds the default prices, because no rejected value was saved.
		assertEquals("1.7 1.6 0.8", file("configurazione.txt"));
	}

	@Test
	public void iCreditiSiMostranoESiNascondono() {
		Activity s = apri(SettingsActivity.class, null);
		View crediti = s.findViewById(R.id.imageView1);
		assertEquals(View.INVISIBLE, crediti.getVisibility());
		premi(s, R.string.credits);
		assertEquals(View.VISIBLE, crediti.getVisibility());
		premi(s, R.string.credits);
		assertEquals(View.INVISIBLE, crediti.getVisibility());
	}
}
