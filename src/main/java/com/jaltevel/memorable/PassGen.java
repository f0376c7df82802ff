/*
 * Builds password strings from one shared SecureRandom. passwordGen reads a whole word list from
 * the app's assets on every call, then picks words and puts a symbol after each. randomPassword
 * draws single characters from a fixed alphabet joined with the caller's symbols.
 */
package com.jaltevel.memorable;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes passwords: words from the word lists assets/dic0.txt, dic1.txt, ... (one word a line), each followed
 * by a symbol, or random letters, digits and symbols.
 */
public class PassGen {
	
	private static final String ALPHANUMERIC =
			"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	
	private final SecureRandom random = new SecureRandom();
	
	/**
	 * lmem words picked from word list number dic, each followed by one character of sym, or by
	 * none when sym is empty. A dic with no word list throws an IOException.
	 */
	public String passwordGen(Context context, int lmem, String sym, int dic) throws IOException {
		// Every line counts as a word, so a blank line can be picked as an empty word.
		List<String> words = new ArrayList<String>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				context.getAssets().open("dic" + dic + ".txt"), "UTF-8"))) {
			String line;
			while ((line = in.readLine()) != null) {
				words.add(line);
			}
		}
		StringBuilder pass = new StringBuilder();
		for (int i = 0; i < lmem; i++) {
			// An empty word list makes nextInt(0) throw, since its bound must be positive.
			pass.append(words.get(random.nextInt(words.size())));
			if (sym.length() > 0) {
				pass.append(sym.charAt(random.nextInt(sym.length())));
			}
		}
		return pass.toString();
	}
	
	/**
	 * lran characters picked from the letters, the digits and the characters of sym.
	 */
	public String randomPassword(int lran, String sym) {
		// With sym "!@*?" the pool has 62 + 4 = 66 characters, each picked with odds 1/66; a
		// symbol repeated in sym is picked more often.
		String chars = ALPHANUMERIC + sym;
		StringBuilder pass = new StringBuilder();
		for (int i = 0; i < lran; i++) {
			pass.append(chars.charAt(random.nextInt(chars.length())));
		}
		return pass.toString();
	}
}
