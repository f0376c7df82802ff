/*
 * Drives the main activity under Robolectric and checks what it shows and stores. start builds a
 * fresh activity through its full lifecycle, swipeDown sends a fling and runs the main looper, and
 * shown reads the three password views. So each test commits preferences first, then starts,
 * swipes and reads. The preferences are the app's default shared ones, so values committed before
 * start decide which generator and lengths the activity uses.
 */
package com.jaltevel.memorable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemorableActivityTest {
	
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}
	
	static MemorableActivity start() {
		return Robolectric.buildActivity(MemorableActivity.class).setup().get();
	}
	
	/** A downward fling away from the settings button, then the looper past both 750 ms fades. */
	static void swipeDown(Activity activity) {
		// All three events share one down time t, and the pointer moves 100 pixels down in 20 ms,
		// which the tests rely on being read as a downward fling.
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 150, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 200, 0));
		// Two seconds is more than the two 750 ms fades back to back (1500 ms), so queued work
		// from both has run before the views are read.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}
	
	static String[] shown(Activity activity) {
		String[] texts = new String[3];
		// Index 0 is the top view, which the copy and previousPass tests treat as the top
		// password.
		int[] ids = {R.id.textView1, R.id.textView4, R.id.textView5};
		for (int i = 0; i < 3; i++) {
			texts[i] = ((TextView) activity.findViewById(ids[i])).getText().toString();
		}
		return texts;
	}
	
	@Test
	public void startShowsHintAndStoresDefaultsWithoutOverwriting() {
		assertEquals("To Swipe Generate", String.join(" ", shown(start())));
		SharedPreferences pref = prefs();
		assertEquals(2, pref.getInt("lmem", -1));
		assertEquals(10, pref.getInt("lran", -1));
		assertEquals(0, pref.getInt("dic", -1));
		assertEquals("!@*?", pref.getString("sym", null));
		assertEquals(0, pref.getInt("type", -1));
		
		// After three keys are changed, a second start must leave them as set, which shows that
		// defaults are written only where a key is missing.
		pref.edit().putInt("lmem", 3).putString("sym", "").putInt("type", 1).commit();
		start();
		assertEquals(3, pref.getInt("lmem", -1));
		assertEquals("", pref.getString("sym", null));
		assertEquals(1, pref.getInt("type", -1));
	}
	
	@Test
	public void swipeDownMakesWordPasswords() throws Exception {
		List<String> words = new BufferedReader(new InputStreamReader(
				RuntimeEnvironment.getApplication().getAssets().open("dic0.txt"))).lines()
				.collect(Collectors.toList());
		MemorableActivity activity = start();
		swipeDown(activity);
		for (String pass : shown(activity)) {
			// The defaults lmem 2 and sym "!@*?" give two lower-case words, each followed by
			// exactly one of those four symbols.
			assertTrue(pass, pass.matches("([a-z]+[!@*?]){2}"));
			// Splitting on the symbols drops the trailing empty piece, so only the two words are
			// checked against dic0.txt.
			for (String word : pass.split("[!@*?]")) {
				assertTrue(word, words.contains(word));
			}
		}
	}
	
	@Test
	public void swipeDownMakesRandomPasswordsOfLran() {
		prefs().edit().putInt("type", 1).putInt("lran", 10).commit();
		MemorableActivity activity = start();
		swipeDown(activity);
		for (String pass : shown(activity)) {
			assertTrue(pass, pass.matches("[a-zA-Z0-9!@*?]{10}"));
		}
	}
	
	@Test
	public void emptySymMakesWordsWithoutSymbols() {
		prefs().edit().putString("sym", "").commit();
		MemorableActivity activity = start();
		swipeDown(activity);
		for (String pass : shown(activity)) {
			// With no symbols the two words run together, so only letters can be checked; the
			// floor of six means each word is expected to have at least three letters.
			assertTrue(pass, pass.matches("[a-z]{6,}"));
		}
	}
	
	@Test
	public void unknownTypeOrDictionaryToastsAnError() {
		// Type 2 is outside the two generators tested here, and dic 7 is expected to have no word
		// list, which makes passwordGen throw an IOException; both cases must end in the same
		// toast.
		prefs().edit().putInt("type", 2).commit();
		swipeDown(start());
		assertEquals("Ooops Something Went Wrong!", ShadowToast.getTextOfLatestToast());
		
		// Without the reset, the first toast would still be the latest one if the second run
		// showed none, and the second assertion could pass on its own.
		ShadowToast.reset();
		prefs().edit().putInt("type", 0).putInt("dic", 7).commit();
		swipeDown(start());
		assertEquals("Ooops Something Went Wrong!", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void copyPutsTopPasswordOnClipboard() {
		MemorableActivity activity = start();
		swipeDown(activity);
		activity.copy();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(shown(activity)[0], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Password has been copied to clipboard.", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void previousPassShowsTheFirstSwipesTopPassword() {
		MemorableActivity activity = start();
		swipeDown(activity);
		String first = shown(activity)[0];
		// A second swipe replaces what shown returns, so previousPass must bring back the first
		// swipe's top password rather than keep the current one.
		swipeDown(activity);
		activity.previousPass();
		assertEquals(first, shown(activity)[0]);
	}
}
