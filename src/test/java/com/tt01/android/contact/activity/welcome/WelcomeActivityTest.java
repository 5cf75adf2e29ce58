/*
 * Robolectric test that starts the welcome screen through setup, then an extra pause and resume,
 * and presses back on it. It checks that a process kill is recorded at once, that the screen still
 * finishes no earlier than six seconds after the test began, and that exactly one MainTabActivity
 * start is queued. It also checks that the first-open count stored in shared preferences ends at
 * 1.
 */
package com.tt01.android.contact.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.tt01.android.contact.TestSupport;
import com.tt01.android.contact.activity.main.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void splashGivesWayToTheMainScreenOnceAfterSixSecondsAndBackOnItEndsTheProcess() throws InterruptedException {
		// The start time is taken before the build, so the six-second check below covers setup as
		// well.
		long start = System.currentTimeMillis();
		// setup already resumes once; pause and resume run resume a second time, which gives the
		// second timer that the later sleep waits out.
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().pause().resume().get();
		// This proves that no kill was recorded before back, so the check after the key press can
		// only pass because of that press.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// the host only records the kill, so the splash's timer still runs out
		TestSupport.waitFor(() -> splash.isFinishing());
		assertTrue(System.currentTimeMillis() - start >= 6000);
		// the timer of the second resume ends a moment later and changes nothing
		Thread.sleep(500);
		// Idling runs any task queued on the main looper, so a start from the second timer would
		// be recorded before the checks below.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes one intent per call, so a first MainTabActivity followed
		// by null means exactly one start.
		assertEquals(MainTabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Mode 0 opens the preferences file as private; the default 0 means a missing key fails
		// the check.
		assertEquals(1, splash.getSharedPreferences("isfirst_open_software_sharedpreferences", 0).getInt("isfirst_open_software_count", 0));
	}
}
