/*
 * Checks the home screen's event list: listing and opening events, adding one through the add
 * screen, and editing or deleting one from its context menu. Events are seeded through
 * GestoreFiles, and the checks read the rows, the toasts and the text files. Renaming or deleting
 * an event must carry over to its receipts, trips and percentages.
 */
package com.developer.calcolatorespese;

import static com.developer.calcolatorespese.Utente.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private final GestoreFiles gf = new GestoreFiles(RuntimeEnvironment.getApplication());

	/** Fills the add screen, opened from the home's button, and saves. */
	private Activity nuovoEvento(String nome, String partecipanti) {
		MainActivity h = home();
		premi(h, R.string.add_event);
		Activity add = segui(h);
		// On the add screen editText1 is the event's name and editText2 the number of
		// participants.
		scrivi(add, R.id.editText1, nome);
		scrivi(add, R.id.editText2, partecipanti);
		premi(add, R.string.save);
		return add;
	}

	/** CENA: MARIO's pizza, LUIGI's trip and LUIGI's half share of the pizza; GITA: ANNA's bus. */
	private void dueEventi() {
		gf.aggiungiEvento("CENA", 3);
		gf.aggiungiEvento("GITA", 4);
		gf.aggiungiScontrino("pizza", 30.0, "MARIO", "CENA");
		gf.aggiungiViaggio("mare", 45.0, "DIESEL", "LUIGI", "CENA");
		gf.aggiungiScontrino("bus", 12.0, "ANNA", "GITA");
		percentuale("CENA", "MARIO [ pizza ] 30.0 €", "LUIGI", 50);
	}

	@Test
	public void laHomeElencaGliEventiEApreQuelloToccato() {
		MainActivity h = home();
		// With no events the list holds one placeholder row and the help image shows, and tapping
		// that row starts nothing.
		assertEquals(Arrays.asList(h.getString(R.string.no_event_registered)), righe(h));
		assertEquals(View.VISIBLE, h.findViewById(R.id.imageView2).getVisibility());
		tocca(h, 0);
		assertNull(shadowOf(h).getNextStartedActivity());

		gf.aggiungiEvento("CENA", 3);
		gf.aggiungiEvento("GITA", 5);
		h = home();
		// Each row is the name followed by its participant count in brackets.
		assertEquals(Arrays.asList("CENA (3)", "GITA (5)"), righe(h));
		assertEquals(View.INVISIBLE, h.findViewById(R.id.imageView2).getVisibility());
		tocca(h, 1);
		assertEquals("GITA", segui(h).getTitle());
	}

	@Test
	public void unNuovoEventoSiApreESiElenca() {
		Activity ev = segui(nuovoEvento("cena fuori", "3"));
		// Saving opens the new event directly, with spaces removed and the name upper-cased; Back
		// then returns to a home that lists it.
		assertEquals("CENAFUORI", ev.getTitle());
		ev.onBackPressed();
		assertEquals(Arrays.asList("CENAFUORI (3)"), righe(segui(ev)));
	}

	@Test
	public void unEventoSbagliatoNonSiScrive() {
		gf.aggiungiEvento("CENA", 3);
		// Empty fields and 0 participants are refused, and so is cena, which matches CENA once
		// upper-cased, so eventi.txt keeps only CENA.
		Object[][] casi = { { "", "3", R.string.fill_empty_fields }, { "gita", "", R.string.fill_empty_fields },
				{ "gita", "0", R.string.number_of_participants_cant_be_0 },
				{ "cena", "4", R.string.event_already_registered } };
		for (Object[] c : casi) {
			Activity add = nuovoEvento((String) c[0], (String) c[1]);
			assertEquals(add.getString((Integer) c[2]), toast());
			assertNull(shadowOf(add).getNextStartedActivity());
		}
		assertEquals("CENA 3\n", file("eventi.txt"));
	}

	@Test
	public void modificareUnEventoLoRinominaConLeSueSpese() {
		dueEventi();
		MainActivity h = home();
		// On a home row, context item 2 opens the edit screen.
		menuContestuale(h, 0, 2);
		Activity mod = segui(h);
		assertEquals("CENA", testo(mod, R.id.editText1));
		assertEquals("3", testo(mod, R.id.editText2));
		scrivi(mod, R.id.editText1, "pranzo");
		premi(mod, R.string.save);
		assertEquals(Arrays.asList("GITA (4)", "PRANZO (3)"), righe(segui(mod)));
		assertEquals("pizza 30.0 MARIO PRANZO\nbus 12.0 ANNA GITA\n", file("scontrini.txt"));
		assertEquals("mare 45.0 DIESEL LUIGI PRANZO\n", file("viaggi.txt"));
		// The percentages keep every person's share of every expense, MARIO's then LUIGI's, now
		// under PRANZO; unset shares read 100, and LUIGI's 50 on pizza survives.
		assertEquals("pizza 30.0 MARIO PRANZO MARIO 100.0\nmare 45.0 DIESEL LUIGI PRANZO MARIO 100.0\n"
				+ "pizza 30.0 MARIO PRANZO LUIGI 50.0\nmare 45.0 DIESEL LUIGI PRANZO LUIGI 100.0\n"
				+ "bus 12.0 ANNA GITA ANNA 100.0\n", file("percentuali.txt"));
	}

	@Test
	public void modificareIPartecipantiLiSalvaOLiRifiuta() {
		dueEventi();
		menuContestuale(home(), 0, 2);
		Activity mod = segui(home());
		scrivi(mod, R.id.editText2, "5");
		premi(mod, R.string.save);
		assertEquals(mod.getString(R.string.edited), toast());
		// A larger count is saved and shown in the row.
		assertEquals(Arrays.asList("CENA (5)", "GITA (4)"), righe(segui(mod)));

		scrivi(mod, R.id.editText2, "1");
		premi(mod, R.string.save);
		// MARIO and LUIGI already have expenses in CENA, so a count of 1 is below the people
		// present.
		assertEquals(mod.getString(R.string.too_few_participants), toast());
		// with no one else left, someone must pay all of his shares in full
		percentuale("CENA", "LUIGI [ mare ] 45.0 km,  DIESEL", "MARIO", 50);
		scrivi(mod, R.id.editText2, "2");
		premi(mod, R.string.save);
		assertEquals(mod.getString(R.string.too_few_participants), toast());
		// another event's name is taken, whatever the count
		scrivi(mod, R.id.editText1, "gita");
		scrivi(mod, R.id.editText2, "6");
		premi(mod, R.string.save);
		assertEquals(mod.getString(R.string.event_already_registered), toast());
		// Only the count of 5 was saved.
		assertEquals("CENA 5\nGITA 4\n", file("eventi.txt"));
	}

	@Test
	public void eliminareUnEventoToglieAncheLeSueSpese() {
		dueEventi();
		MainActivity h = home();
		// Context item 3 deletes the event together with its receipts, trips and percentages.
		menuContestuale(h, 0, 3);
		assertEquals(h.getString(R.string.deleted), toast());
		assertEquals(Arrays.asList("GITA (4)"), righe(segui(h)));
		assertEquals("bus 12.0 ANNA GITA\n", file("scontrini.txt"));
		assertEquals("", file("viaggi.txt"));
		assertEquals("bus 12.0 ANNA GITA ANNA 100.0\n", file("percentuali.txt"));
	}

	@Test
	public void ilMenuDellaHomeApreAggiuntaEImpostazioni() {
		MainActivity h = home();
		menu(h, R.id.action_addevento);
		Activity add = segui(h);
		assertEquals(AddEvento_activity.class, add.getClass());
		add.onBackPressed();
		assertEquals(MainActivity.class, segui(add).getClass());
		menu(h, R.id.action_settings);
		assertEquals(SettingsActivity.class, segui(h).getClass());
	}
}
