/*
 * Static helpers that act like a user on the app's screens under Robolectric: open a screen, type
 * into fields, press a button by its label, tap or long-press list rows, pick menu items, and
 * follow to whichever screen an action started. The tests read list rows, the latest toast and the
 * app's data files through them. percentuale sets a share directly through GestoreFiles.
 */
package com.developer.calcolatorespese;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** What a user does on the app's screens: fill fields, press buttons, open menus, follow screens. */
final class Utente {

	private Utente() {}

	static <T extends Activity> T apri(Class<T> schermo, Intent i) {
		// setup runs the screen's lifecycle up to resumed, so its views are ready on return.
		return Robolectric.buildActivity(schermo, i).setup().get();
	}

	static MainActivity home() {
		return apri(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
	}

	/** The screen that a has just started, opened with its intent. */
	static Activity segui(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull("no screen started", i);
		try {
			// The started class is built with that very intent, so any extras reach it; if nothing
			// was started, the test fails.
			return apri(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static void scrivi(Activity a, int campo, String testo) {
		((TextView) a.findViewById(campo)).setText(testo);
	}

	static String testo(Activity a, int campo) {
		return ((TextView) a.findViewById(campo)).getText().toString();
	}

	/** Presses the button that shows the string with id etichetta. */
	static void premi(Activity a, int etichetta) {
		Button b = bottone(a.getWindow().getDecorView(), a.getString(etichetta));
		assertNotNull("no button " + a.getString(etichetta), b);
		b.performClick();
	}

	private static Button bottone(View v, String etichetta) {
		// Searches depth-first over the view tree in child order; the first button whose text
		// equals the label wins.
		if (v instanceof Button && etichetta.contentEquals(((Button) v).getText()))
			return (Button) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = bottone(((ViewGroup) v).getChildAt(i), etichetta);
				if (b != null)
					return b;
			}
		return null;
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static List<String> righe(Activity a) {
		ListAdapter ad = ((ListView) a.findViewById(R.id.listView1)).getAdapter();
		List<String> righe = new ArrayList<String>();
		// Each row is the adapter item's toString, the text the tests compare.
		for (int i = 0; i < ad.getCount(); i++)
			righe.add(ad.getItem(i).toString());
		return righe;
	}

	static void tocca(Activity a, int riga) {
		ListView l = a.findViewById(R.id.listView1);
		// The row's view is built from the adapter because performItemClick needs one; position
		// and id are both riga.
		l.performItemClick(l.getAdapter().getView(riga, null, l), riga, riga);
	}

	/** Long press on a row of the list, then the context menu's item voce. */
	static boolean menuContestuale(Activity a, int riga, int voce) {
		ListView l = a.findViewById(R.id.listView1);
		// The menu item returns this info from getMenuInfo, which is where the screen looks for
		// the long-pressed row; voce becomes the item's id.
		final ContextMenu.ContextMenuInfo info =
				new AdapterView.AdapterContextMenuInfo(l.getAdapter().getView(riga, null, l), riga, riga);
		RoboMenuItem item = new RoboMenuItem(voce) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		};
		return a.onContextItemSelected(item);
	}

	static String file(String nome) {
		try {
			// Reads the file from the app's private files directory as UTF-8 text.
			return new String(java.nio.file.Files.readAllBytes(
					RuntimeEnvironment.getApplication().getFileStreamPath(nome).toPath()), "UTF-8");
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Sets, as the percentages screen does, nomePersona's share of the receipt or trip riga. */
	static void percentuale(String evento, String riga, String nomePersona, int percentuale) {
		GestoreFiles gf = new GestoreFiles(RuntimeEnvironment.getApplication());
		// Loads the saved state, sets the share, then writes the percentages back to
		// percentuali.txt, so the next screen opened reads the new share.
		GestoreSpese g = gf.getInfo();
		g.getEvento(evento).setPercentualePersonaChild(nomePersona, percentuale, riga, g);
		gf.aggiornaFilePercentualiChild(g);
	}

	static boolean menu(Activity a, int voce) {
		return a.onOptionsItemSelected(new RoboMenuItem(voce));
	}
}
