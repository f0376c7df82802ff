/*
 * Checks the settings activity against the same default preferences the main activity tests use.
 * It must open with the saved values in its views and keep both length SeekBars at one or more. On
 * its save button it must write the views back and start the main activity. Helpers read a view's
 * text, a SeekBar's progress or a Spinner's position by id from a screen built through its full
 * lifecycle.
 */
package com.jaltevel.memorable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
	
	private static SettingsScreen open() {
		return Robolectric.buildActivity(SettingsScreen.class).setup().get();
	}
	
	private static String text(SettingsScreen screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
	
	private static int progress(SettingsScreen screen, int id) {
		return ((SeekBar) screen.findViewById(id)).getProgress();
	}
	
	private static int position(SettingsScreen screen, int id) {
		return ((Spinner) screen.findViewById(id)).getSelectedItemPosition();
	}
	
	@Test
	public void settingsButtonStartsSettingsScreen() {
		MemorableActivity activity = MemorableActivityTest.start();
		activity.findViewById(R.id.settingsScreenButton).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingsScreen.class.getName(), started.getComponent().getClassName());
	}
	
	@Test
	public void showsSavedSettings() {
		// Starting the main activity first stores the defaults that the screen then shows.
		MemorableActivityTest.start();
		SettingsScreen screen = open();
		assertEquals("!@*?", text(screen, R.id.syms));
		assertEquals(0, position(screen, R.id.spintype));
		assertEquals(0, position(screen, R.id.spindic));
		assertEquals(2, progress(screen, R.id.lmem));
		assertEquals(10, progress(screen, R.id.lran));
		assertEquals("Memorable Length: 2", text(screen, R.id.textView2));
		assertEquals("Random Length: 10", text(screen, R.id.textView3));
		assertEquals("2.0RELEASE", text(screen, R.id.versionCode));
		
		// A saved length above the SeekBar's max is clamped to the max.
		MemorableActivityTest.prefs().edit().putString("sym", "#").putInt("type", 1)
				.putInt("dic", 1).putInt("lmem", 3).putInt("lran", 25).commit();
		// Opened again so that the views are read from the newly committed values.
		screen = open();
		assertEquals("#", text(screen, R.id.syms));
		assertEquals(1, position(screen, R.id.spintype));
		assertEquals(1, position(screen, R.id.spindic));
		assertEquals(3, progress(screen, R.id.lmem));
		// The saved lran of 25 reads back as 20, so this SeekBar's max is 20, while lmem 3 is kept
		// as saved.
		assertEquals(20, progress(screen, R.id.lran));
	}
	
	@Test
	public void seekBarAtZeroGoesBackToOne() {
		SettingsScreen screen = open();
		((SeekBar) screen.findViewById(R.id.lmem)).setProgress(0);
		((SeekBar) screen.findViewById(R.id.lran)).setProgress(0);
		// Setting progress to 0 is expected to be pushed back to 1 at once, with each label
		// following the corrected value.
		assertEquals(1, progress(screen, R.id.lmem));
		assertEquals(1, progress(screen, R.id.lran));
		assertEquals("Memorable Length: 1", text(screen, R.id.textView2));
		assertEquals("Random Length: 1", text(screen, R.id.textView3));
	}
	
	@Test
	public void saveStoresScreenAndMainScreenUsesIt() {
		// Lengths of 0 are committed before the screen opens; after the save they are expected
		// back as lmem 1 and lran 4, so neither length reaches the main activity as 0.
		MemorableActivityTest.prefs().edit().putInt("lmem", 0).putInt("lran", 0).commit();
		SettingsScreen screen = open();
		((EditText) screen.findViewById(R.id.syms)).setText("");
		((Spinner) screen.findViewById(R.id.spintype)).setSelection(1);
		((Spinner) screen.findViewById(R.id.spindic)).setSelection(1);
		// The save click both writes the preferences and starts the main activity; the assertions
		// after it check each in turn.
		screen.findViewById(R.id.imageButton).performClick();
		
		assertEquals("", MemorableActivityTest.prefs().getString("sym", null));
		assertEquals(1, MemorableActivityTest.prefs().getInt("type", -1));
		assertEquals(1, MemorableActivityTest.prefs().getInt("dic", -1));
		assertEquals(1, MemorableActivityTest.prefs().getInt("lmem", -1));
		assertEquals(4, MemorableActivityTest.prefs().getInt("lran", -1));
		
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(MemorableActivity.class.getName(), started.getComponent().getClassName());
		// The main activity is built from the very intent the screen started, then swiped, so the
		// saved settings are checked through real use.
		MemorableActivity main = Robolectric.buildActivity(MemorableActivity.class, started).setup().get();
		MemorableActivityTest.swipeDown(main);
		for (String pass : MemorableActivityTest.shown(main)) {
			// Type 1 with lran 4 and no symbols leaves only letters and digits, four characters in
			// each password.
			assertTrue(pass, pass.matches("[a-zA-Z0-9]{4}"));
		}
	}
}
