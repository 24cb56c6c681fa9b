/*
 * Checks the app's launch path under Robolectric. dopoLoSplash starts SplashScreen_Activity with
 * the package's launcher intent and waits for the screen it hands on to. The test expects
 * Intro_activity on the first launch, follows it to a laid-out home list, then expects a second
 * launch to go straight to MainActivity.
 */
package com.developer.calcolatorespese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AvvioTest {

	private Intent dopoLoSplash() throws InterruptedException {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.developer.calcolatorespese");
		Activity splash = Robolectric.buildActivity(SplashScreen_Activity.class, launcher).setup().get();
		Intent next = null;
		// Polls up to 50 times at 100 ms, about 5 seconds, so a hand-off that comes after setup is
		// still seen; a null after that fails the test.
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull(next);
		return next;
	}

	@Test
	public void primoAvvioPassaDallIntroPoiLaHome() throws Exception {
		Intent intro = dopoLoSplash();
		assertEquals(Intro_activity.class.getName(), intro.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(Intro_activity.class, intro).setup().get();
		Intent home = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		ListView list = main.findViewById(R.id.listView1);
		System.out.println("home: " + list.getAdapter().getItem(0));
		// A height above zero means the list was measured and laid out, not only inflated.
		assertTrue(list.getHeight() > 0);

		assertEquals(MainActivity.class.getName(), dopoLoSplash().getComponent().getClassName());
	}
}
