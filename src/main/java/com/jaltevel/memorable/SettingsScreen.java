package com.jaltevel.memorable;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Edits the five shared settings and saves them when the button is pressed.
 */
public class SettingsScreen extends Activity implements View.OnClickListener{
	
	private EditText symbolsEdit;
	private Spinner spinnerType;
	private Spinner spinnerDic;
	private SeekBar meml;
	private SeekBar ranl;
	private TextView memorableLength;
	private TextView randomLength;
	private TextView versionCode;
	private ImageButton btn;
	
	private int lmem;
	private int lran;
	private int dic;
	private String sym;
	private int type;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settings);
        btn = findViewById(R.id.imageButton);
        btn.setOnClickListener(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        final SharedPreferences pref = PreferenceManager
		.getDefaultSharedPreferences(this);
        
        // These fallbacks must match the defaults written in MemorableActivity.
        lmem = pref.getInt("lmem", 2);
		lran = pref.getInt("lran", 10);
		dic = pref.getInt("dic", 0);
		sym = pref.getString("sym", "!@*?");
		type = pref.getInt("type", 0);
		
		symbolsEdit = findViewById(R.id.syms);
		spinnerType = findViewById(R.id.spintype);
		spinnerDic = findViewById(R.id.spindic);
		meml = findViewById(R.id.lmem);
		ranl = findViewById(R.id.lran);
		versionCode = findViewById(R.id.versionCode);
		
		String vCode = "2.0";
		vCode += "RELEASE";
		versionCode.setText(vCode);
		
		symbolsEdit.setText(sym);
		// Spinner positions are stored directly as dic and type, so the list order must match the
		// type checks 0 and 1 in MemorableActivity.
		spinnerType.setSelection(type);
		spinnerDic.setSelection(dic);
		// Progress is set before the new max. A SeekBar's default max is 100, and setMax then
		// clamps, so a saved lran of 25 shows as 20.
		meml.setProgress(lmem);
		ranl.setProgress(lran);
		meml.setMax(3);
		ranl.setMax(20);
		
		memorableLength = findViewById(R.id.textView2);
        randomLength = findViewById(R.id.textView3);
        
        memorableLength.setText("Memorable Length: " + Integer.toString(meml.getProgress()));
        randomLength.setText("Random Length: " + Integer.toString(ranl.getProgress()));
        
        meml.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {}
			
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Zero is never kept. It is pushed back to 1, which fires this listener again.
				// The label reads the SeekBar, so it shows that 1, not the 0 passed in here.
				if(progress == 0){
					meml.setProgress(1);
				}
				memorableLength.setText("Memorable Length: " + Integer.toString(seekBar.getProgress()));
			}
		});
        
        ranl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {}
			
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if(progress == 0){
					ranl.setProgress(1);
				}
				randomLength.setText("Random Length: " + Integer.toString(seekBar.getProgress()));
			}
		});
        
		
	}
	
	public void onClick(View v) {
		final SharedPreferences pref = PreferenceManager
        .getDefaultSharedPreferences(this);
		final SharedPreferences.Editor editor = pref.edit();
		
		
		
		lmem = meml.getProgress();
		lran = ranl.getProgress();
		dic = spinnerDic.getSelectedItemPosition();
		type = spinnerType.getSelectedItemPosition();
		// The symbols are saved exactly as typed, including an empty string.
		sym = symbolsEdit.getText().toString();
		
		editor.putInt("dic", dic);
		editor.putString("sym", sym);
		editor.putInt("type", type);
		
		// A zero length is saved as 4 for random and as 1 for memorable.
		if(lran==0){
			lran += 4;
		}
		if(lmem==0){
			lmem += 1;
		}
		
		editor.putInt("lmem", lmem);
		editor.putInt("lran", lran);
		
		// commit writes synchronously, so the values are stored before the activity started below
		// reads them in onCreate.
		editor.commit();	//saves prefs
		
		
    	Intent i = new Intent(this,MemorableActivity.class);
    	
		startActivity(i);
		overridePendingTransition(R.anim.blank, R.anim.go_away);
    	
	}
}
