/*
 * Drives an event's screen through the Utente helpers and checks its rows, toasts and the files
 * behind them. Before each test cena writes the event CENA for 3 people. Every test opens it from
 * the home list and then adds, edits or deletes receipts, trips and people who pay nothing.
 * Seeding goes straight through GestoreFiles, while the checks read scontrini.txt, viaggi.txt and
 * percentuali.txt.
 */
package com.developer.calcolatorespese;

import static com.developer.calcolatorespese.Utente.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EventoTest {

	/**
	 * Positions in the fuel spinner spinner1; the trips saved with them are stored as
	 * BENZINA(PETROL) and DIESEL.
	 */
	private static final int BENZINA = 0, DIESEL = 1;

	private final GestoreFiles gf = new GestoreFiles(RuntimeEnvironment.getApplication());

	@Before
	public void cena() {
		// CENA is then the only event, so evento opens it as the home list's row 0.
		gf.aggiungiEvento("CENA", 3);
	}

	/** The event screen, opened from the home list. */
	private Activity evento() {
		MainActivity h = home();
		tocca(h, 0);
		return segui(h);
	}

	private Activity scontrino(Activity schermo, String persona, String nome, String prezzo) {
		// On the receipt screen editText1 is the payer, editText3 the name and editText2 the
		// price; the screen is returned so a toast can be checked on it or the save followed with
		// segui.
		scrivi(schermo, R.id.editText1, persona);
		scrivi(schermo, R.id.editText3, nome);
		scrivi(schermo, R.id.editText2, prezzo);
		premi(schermo, R.string.save);
		return schermo;
	}

	private Activity scontrino(String persona, String nome, String prezzo) {
		Activity ev = evento();
		premi(ev, R.string.add_ticket);
		return scontrino(segui(ev), persona, nome, prezzo);
	}

	private Activity viaggio(Activity schermo, String persona, String destinazione, String km, int tipo) {
		scrivi(schermo, R.id.editText1, persona);
		scrivi(schermo, R.id.editText3, destinazione);
		// On the trip screen editText2 holds kilometres, and the spinner position set next picks
		// the fuel.
		scrivi(schermo, R.id.editText2, km);
		((Spinner) schermo.findViewById(R.id.spinner1)).setSelection(tipo);
		premi(schermo, R.string.save);
		return schermo;
	}

	private Activity viaggio(String persona, String destinazione, String km, int tipo) {
		Activity ev = evento();
		premi(ev, R.string.add_travel);
		return viaggio(segui(ev), persona, destinazione, km, tipo);
	}

	/**
	 * Opens the event's first row for editing, checks that it shows persona, nome and valore, then
	 * saves it with nuovoValore as the price or the kilometres.
	 */
	private Activity modificaLaPrimaRiga(String persona, String nome, String valore, String nuovoValore) {
		Activity ev = evento();
		// Context item 1 on an expense row opens its edit screen, which shows names upper-case and
		// the number as a double such as 30.0.
		menuContestuale(ev, 0, 1);
		Activity mod = segui(ev);
		assertEquals(Arrays.asList(persona, nome, valore),
				Arrays.asList(testo(mod, R.id.editText1), testo(mod, R.id.editText3), testo(mod, R.id.editText2)));
		scrivi(mod, R.id.editText2, nuovoValore);
		premi(mod, R.string.save);
		return mod;
	}

	/** Types nome in the dialog that ev has just opened and confirms it. */
	private void conferma(String nome) {
		// The add-person and rename prompts are dialogs whose view is one EditText; idling the
		// main looper runs what the click posted before anything is read.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(nome);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Activity persona(String nome) {
		Activity ev = evento();
		premi(ev, R.string.add_person);
		conferma(nome);
		return ev;
	}

	@Test
	public void loSchermoDellEventoElencaViaggiScontriniEPersone() {
		Activity ev = evento();
		// An empty event lists one placeholder row and shows all four help images.
		assertEquals(Arrays.asList(ev.getString(R.string.no_costs_registered)), righe(ev));
		for (int aiuto : new int[] { R.id.imageView4, R.id.imageView5, R.id.imageView6, R.id.imageView7 })
			assertEquals(View.VISIBLE, ev.findViewById(aiuto).getVisibility());

		gf.aggiungiScontrino("pizza", 30.0, "MARIO", "CENA");
		gf.aggiungiViaggio("mare", 45.0, "DIESEL", "MARIO", "CENA");
		// A receipt named && priced 0 is how a person with no expenses is stored; its row is the
		// name followed by no_tickets_or_travel.
		gf.aggiungiScontrino("&&", 0.0, "ANNA", "CENA");
		ev = evento();
		// Rows are each item's toString, and MARIO's trip is listed before his receipt.
		assertEquals(Arrays.asList("MARIO [ mare ] 45.0 km,  DIESEL", "MARIO [ pizza ] 30.0 €",
				"ANNA" + ev.getString(R.string.no_tickets_or_travel)), righe(ev));
		assertEquals(View.INVISIBLE, ev.findViewById(R.id.imageView4).getVisibility());

		menu(ev, R.id.action_settings);
		assertEquals(SettingsActivity.class, segui(ev).getClass());
		ev.onBackPressed();
		assertEquals(MainActivity.class, segui(ev).getClass());
	}

	@Test
	public void unoScontrinoSiElencaESiSalva() {
		gf.aggiungiScontrino("vino", 12.0, "LUIGI", "CENA");
		// LUIGI's 40 share of his own vino, so the last check shows that adding receipts leaves
		// percentuali.txt as it was.
		percentuale("CENA", "LUIGI [ vino ] 12.0 €", "LUIGI", 40);
		// Names are saved upper-case and prices as doubles, and the save leads back to the event
		// list.
		assertEquals(Arrays.asList("LUIGI [ vino ] 12.0 €", "MARIO [ pizza ] 30.0 €"),
				righe(segui(scontrino("mario", "pizza", "30"))));
		scontrino("luigi", "pane", "5");
		assertEquals("vino 12.0 LUIGI CENA\npizza 30.0 MARIO CENA\npane 5.0 LUIGI CENA\n", file("scontrini.txt"));
		assertEquals("vino 12.0 LUIGI CENA LUIGI 40.0\n", file("percentuali.txt"));
	}

	@Test
	public void unoScontrinoSbagliatoNonSiScrive() {
		gf.aggiungiScontrino("pizza", 30.0, "MARIO", "CENA");
		gf.aggiungiScontrino("vino", 12.0, "LUIGI", "CENA");
		gf.aggiungiScontrino("&&", 0.0, "ANNA", "CENA");
		String prima = file("scontrini.txt");
		// Each case leaves the receipt screen open with its toast: && is refused as a name, an
		// empty field or a lone . counts as unfilled, 0 is no price, mario pizza 30 matches the
		// stored MARIO receipt once upper-cased, and paolo would be a fourth person in an event of
		// 3.
		Object[][] casi = { { "mario", "&&", "5", R.string.forbidden_ticket_name },
				{ "", "pane", "5", R.string.fill_empty_fields }, { "mario", "", "5", R.string.fill_empty_fields },
				{ "mario", "pane", "", R.string.fill_empty_fields }, { "mario", "pane", ".", R.string.fill_empty_fields },
				{ "mario", "pane", "0", R.string.ticket_cant_be_0 }, { "mario", "pizza", "30", R.string.ticket_already_inserted },
				{ "paolo", "pane", "5", R.string.too_many_participants } };
		for (Object[] c : casi) {
			Activity sc = scontrino((String) c[0], (String) c[1], (String) c[2]);
			assertEquals(sc.getString((Integer) c[3]), toast());
			assertNull(shadowOf(sc).getNextStartedActivity());
		}
		assertEquals(prima, file("scontrini.txt"));
	}

	@Test
	public void modificareUnoScontrinoPortaConSeLePercentuali() {
		gf.aggiungiScontrino("pizza", 30.0, "MARIO", "CENA");
		gf.aggiungiScontrino("vino", 12.0, "MARIO", "CENA");
		percentuale("CENA", "MARIO [ pizza ] 30.0 €", "MARIO", 50);
		percentuale("CENA", "MARIO [ vino ] 12.0 €", "MARIO", 20);
		Activity mod = modificaLaPrimaRiga("MARIO", "pizza", "30.0", "36");
		assertEquals(Arrays.asList("MARIO [ vino ] 12.0 €", "MARIO [ pizza ] 36.0 €"), righe(segui(mod)));
		// The edited receipt moves to the end of the list, while its percentuali.txt line keeps
		// its place, takes the new price and keeps the 50 share.
		assertEquals("pizza 36.0 MARIO CENA MARIO 50.0\nvino 12.0 MARIO CENA MARIO 20.0\n", file("percentuali.txt"));
	}

	@Test
	public void chiNonPagavaEPagaUnaSpesaModificataNonEPiuTraINonPaganti() {
		gf.aggiungiViaggio("mare", 45.0, "DIESEL", "MARIO", "CENA");
		gf.aggiungiScontrino("pizza", 30.0, "MARIO", "CENA");
		gf.aggiungiScontrino("&&", 0.0, "ANNA", "CENA");
		gf.aggiungiScontrino("&&", 0.0, "LUIGI", "CENA");
		// Each pass edits whatever is row 0 at that moment: first MARIO's mare trip, given to
		// anna, then his pizza, given to luigi, as the last assertion shows.
		for (String persona : new String[] { "anna", "luigi" }) {
			Activity ev = evento();
			menuContestuale(ev, 0, 1);
			Activity mod = segui(ev);
			scrivi(mod, R.id.editText1, persona);
			premi(mod, R.string.save);
		}
		// Taking over an expense removes the new payer's && marker, and MARIO, left with nothing,
		// drops out of the list.
		assertEquals(Arrays.asList("LUIGI [ pizza ] 30.0 €", "ANNA [ mare ] 45.0 km,  DIESEL"), righe(evento()));
		assertEquals("pizza 30.0 LUIGI CENA\n", file("scontrini.txt"));
	}

	@Test
	public void eliminareUnoScontrinoToglieSoloLeSuePercentuali() {
		gf.aggiungiScontrino("pizza", 30.0, "MARIO", "CENA");
		gf.aggiungiScontrino("vino", 12.0, "ANNA", "CENA");
		percentuale("CENA", "MARIO [ pizza ] 30.0 €", "ANNA", 50);
		percentuale("CENA", "ANNA [ vino ] 12.0 €", "MARIO", 30);
		Activity ev = evento();
		// Context item 2 deletes; row 1 is ANNA's vino.
		menuContestuale(ev, 1, 2);
		assertEquals(ev.getString(R.string.deleted), toast());
		// ANNA had nothing else: she leaves the event, and the percentages naming her with it
		assertEquals(Arrays.asList("MARIO [ pizza ] 30.0 €"), righe(evento()));
		// What remains is MARIO's share of pizza at the default 100: both the shares on vino and
		// ANNA's share of pizza are gone.
		assertEquals("pizza 30.0 MARIO CENA MARIO 100.0\n", file("percentuali.txt"));

		gf.aggiungiScontrino("vino", 12.0, "MARIO", "CENA");
		percentuale("CENA", "MARIO [ pizza ] 30.0 €", "MARIO", 70);
		ev = evento();
		menuContestuale(ev, 1, 2);
		assertEquals(Arrays.asList("MARIO [ pizza ] 30.0 €"), righe(evento()));
		// MARIO still pays the pizza, so he stays; only the deleted vino's lines go, and his 70 on
		// pizza is kept.
		assertEquals("pizza 30.0 MARIO CENA MARIO 70.0\n", file("percentuali.txt"));
	}

	@Test
	public void unViaggioSiElencaECostaSecondoIlCarburante() {
		assertEquals(Arrays.asList("LUIGI [ mare ] 45.0 km,  DIESEL"), righe(segui(viaggio("luigi", "mare", "45", DIESEL))));
		viaggio("luigi", "lago", "30", BENZINA);
		assertEquals("mare 45.0 DIESEL LUIGI CENA\nlago 30.0 BENZINA(PETROL) LUIGI CENA\n", file("viaggi.txt"));
		// The expected cost scales with kilometres and fuel price: 4.8 for 45 km of diesel at the
		// default 1.6 plus 3.4 for 30 km of petrol at 1.7, summed over LUIGI, the event's only
		// person.
		assertEquals(4.8 + 3.4, gf.getInfo().getEvento("CENA").elencoPersone.get(0).getTotViaggi(), 1e-9);
	}

	@Test
	public void unViaggioSbagliatoNonSiScrive() {
		gf.aggiungiViaggio("mare", 45.0, "DIESEL", "LUIGI", "CENA");
		gf.aggiungiScontrino("pizza", 30.0, "MARIO", "CENA");
		gf.aggiungiScontrino("&&", 0.0, "ANNA", "CENA");
		String prima = file("viaggi.txt");
		// As with receipts: && is no destination, empty or . fields are unfilled, 0 km is refused,
		// luigi mare 45 repeats the stored trip, and paolo would be a fourth person.
		Object[][] casi = { { "luigi", "&&", "5", R.string.forbidden_destination },
				{ "", "lago", "5", R.string.fill_empty_fields }, { "luigi", "", "5", R.string.fill_empty_fields },
				{ "luigi", "lago", ".", R.string.fill_empty_fields }, { "luigi", "lago", "0", R.string.kilometers_cant_be_0 },
				{ "luigi", "mare", "45", R.string.travel_already_inserted }, { "paolo", "lago", "5", R.string.too_many_participants } };
		for (Object[] c : casi) {
			Activity vi = viaggio((String) c[0], (String) c[1], (String) c[2], DIESEL);
			assertEquals(vi.getString((Integer) c[3]), toast());
			assertNull(shadowOf(vi).getNextStartedActivity());
		}
		assertEquals(prima, file("viaggi.txt"));
	}

	@Test
	public void modificareEdEliminareUnViaggio() {
		gf.aggiungiViaggio("mare", 45.0, "DIESEL", "LUIGI", "CENA");
		gf.aggiungiViaggio("lago", 30.0, "BENZINA(PETROL)", "LUIGI", "CENA");
		percentuale("CENA", "LUIGI [ mare ] 45.0 km,  DIESEL", "LUIGI", 60);
		percentuale("CENA", "LUIGI [ lago ] 30.0 km,  BENZINA(PETROL)", "LUIGI", 20);
		Activity mod = modificaLaPrimaRiga("LUIGI", "mare", "45.0", "60");
		assertEquals(mod.getString(R.string.edited), toast());
		// Like a receipt, the edited trip moves to the end, and its percentage line keeps the 60
		// share with the new km.
		assertEquals(Arrays.asList("LUIGI [ lago ] 30.0 km,  BENZINA(PETROL)", "LUIGI [ mare ] 60.0 km,  DIESEL"),
				righe(segui(mod)));
		assertEquals("mare 60.0 DIESEL LUIGI CENA LUIGI 60.0\nlago 30.0 BENZINA(PETROL) LUIGI CENA LUIGI 20.0\n",
				file("percentuali.txt"));

		// Row 0 is now the lago trip, and deleting it drops its line from both files.
		menuContestuale(evento(), 0, 2);
		assertEquals(Arrays.asList("LUIGI [ mare ] 60.0 km,  DIESEL"), righe(evento()));
		assertEquals("mare 60.0 DIESEL LUIGI CENA\n", file("viaggi.txt"));
		assertEquals("mare 60.0 DIESEL LUIGI CENA LUIGI 60.0\n", file("percentuali.txt"));

		// his last trip takes him out of the event, and the other percentages stay
		gf.aggiungiScontrino("pizza", 30.0, "MARIO", "CENA");
		percentuale("CENA", "MARIO [ pizza ] 30.0 €", "MARIO", 50);
		menuContestuale(evento(), 1, 2);
		assertEquals(Arrays.asList("MARIO [ pizza ] 30.0 €"), righe(evento()));
		assertEquals("pizza 30.0 MARIO CENA MARIO 50.0\n", file("percentuali.txt"));
	}

	@Test
	public void unaPersonaCheNonPagaSiAggiungeRinominaEToglie() {
		gf.aggiungiScontrino("pizza", 30.0, "MARIO", "CENA");
		Activity ev = persona("anna");
		assertEquals(ev.getString(R.string.person_added), toast());
		String anna = "ANNA" + ev.getString(R.string.no_tickets_or_travel);
		assertEquals(Arrays.asList("MARIO [ pizza ] 30.0 €", anna), righe(segui(ev)));

		ev = evento();
		// On a person row, context item 1 opens a rename dialog rather than an edit screen.
		menuContestuale(ev, 1, 1);
		conferma(" ");
		assertEquals(ev.getString(R.string.insert_valid_person_name), toast());
		assertNull(shadowOf(ev).getNextStartedActivity());
		menuContestuale(ev, 1, 1);
		// Spaces are removed and the name upper-cased, so anna maria becomes ANNAMARIA.
		conferma("anna maria");
		assertEquals(Arrays.asList("MARIO [ pizza ] 30.0 €", "ANNAMARIA" + ev.getString(R.string.no_tickets_or_travel)),
				righe(segui(ev)));

		ev = evento();
		menuContestuale(ev, 1, 2);
		assertEquals(Arrays.asList("MARIO [ pizza ] 30.0 €"), righe(segui(ev)));
		assertEquals("pizza 30.0 MARIO CENA\n", file("scontrini.txt"));
	}

	@Test
	public void unaPersonaSbagliataNonSiAggiunge() {
		gf.aggiungiScontrino("pizza", 30.0, "MARIO", "CENA");
		gf.aggiungiScontrino("&&", 0.0, "ANNA", "CENA");
		percentuale("CENA", "MARIO [ pizza ] 30.0 €", "ANNA", 50);
		String scontrini = file("scontrini.txt"), percentuali = file("percentuali.txt");
		// An empty name is refused, and so is a name already in the event, whether that person
		// pays nothing, as anna, or pays, as mario.
		Object[][] casi = { { "", R.string.insert_valid_person_name }, { "anna", R.string.already_inserted_person },
				{ "mario", R.string.already_inserted_person } };
		for (Object[] c : casi) {
			Activity ev = persona((String) c[0]);
			assertEquals(ev.getString((Integer) c[1]), toast());
			assertNull(shadowOf(ev).getNextStartedActivity());
		}
		// PAOLO is the third person of 3, so PIERO is refused; the toast is read through the
		// application because ev was not kept.
		persona("paolo");
		persona("piero");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.too_many_participants), toast());
		// Adding a person writes only an && marker and leaves percentuali.txt unchanged.
		assertEquals(scontrini + "&& 0.0 PAOLO CENA\n", file("scontrini.txt"));
		assertEquals(percentuali, file("percentuali.txt"));
	}
}
