/*
 * Shows the secret settings screen, themed from the shared "id_count" preferences, and hands each
 * action to helper objects. onCreate reads the dark and adaptive-color flags before super.onCreate
 * so the chosen theme applies. It then builds the progress dialog and a binding from views it
 * looks up by hand, posts BackupRunnable tasks and attaches SecretSettingsClickListener instances
 * numbered 1 to 4. Results come back through onActivityResult, which shows the shared progress
 * dialog and starts an ActionTask on a new thread. onResume, onPause and onBackPressed share
 * timeDifference and the "timeDif" preference to decide whether to write timestamps.
 */
package com.wellavik.smartnotes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.ActionTask;
import app.ui.BackupRunnable;
import app.ui.SecretSettingsClickListener;

import app.layout.ActivitySecretSettingsBinding;

import app.util.ViewUtils;

public final class SecretSettingsActivity extends AppCompatActivity {
	
	public static final int DEFAULT_STATE = 0;
	public static final int initialFlag = DEFAULT_STATE;
	
	public String query = "";
	
	public SharedPreferences pref;
	
	public String pendingName;
	
	public String pendingPath;
	
	/**
	 * Holds the value read from "timeDif", which onResume turns into milliseconds elapsed since
	 * that stored time; a value of 3000 or more makes onPause and onBackPressed return without
	 * writing anything.
	 */
	public long timeDifference;
	
	/**
	 * Built in onCreate, so onActivityResult depends on onCreate having run first; it is shown
	 * just before each ActionTask thread starts.
	 */
	public AlertDialog progress;
	
	public boolean darkMode;
	
	public boolean adaptiveColors;
	
	public boolean lockChecked;
	
	public ActivitySecretSettingsBinding binding;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		// The widget provider reads the same "id_count" file, so keys such as "dark" are shared
		// between the screen and the widget.
		pref = getSharedPreferences("id_count", MODE_PRIVATE);
		darkMode = pref.getBoolean("dark", false);
		adaptiveColors = pref.getBoolean("adaptiveColors", false);
		
		// The theme and window background are chosen before super.onCreate and before inflation,
		// because views inflated earlier would keep the manifest theme.
		if (darkMode) {
			
			getWindow().setBackgroundDrawableResource(R.color.settingsBackDark);
			setTheme(R.style.AppThemeWriteDark);
		}
		else {
			
			getWindow().setBackgroundDrawableResource(R.color.white);
			setTheme(R.style.AppThemeWrite);
		}
		
		super.onCreate(savedInstanceState);
		
		// The dialog takes the same dark and adaptive flags so it matches the theme picked above.
		progress = ViewUtils.createProgressDialog(this, darkMode, adaptiveColors, getLayoutInflater());
		
		// ##################################################
		
		View view = getLayoutInflater().inflate(R.layout.activity_secret_settings, null, false);
		
		TextView appVersion = (TextView) requireView(view, R.id.secret_app_version);
		ImageView backupImg = (ImageView) requireView(view, R.id.secret_backup_img);
		TextView backupText = (TextView) requireView(view, R.id.secret_backup_text);
		ConstraintLayout createBackup = (ConstraintLayout) requireView(view, R.id.secret_create_backup);
		LinearLayout data = (LinearLayout) requireView(view, R.id.secret_data);
		TextView dataText = (TextView) requireView(view, R.id.secret_data_text);
		ConstraintLayout passwordNotes = (ConstraintLayout) requireView(view, R.id.secret_password_notes);
		ImageView passwordNotesImg = (ImageView) requireView(view, R.id.secret_password_notes_img);
		TextView passwordNotesText = (TextView) requireView(view, R.id.secret_password_notes_text);
		ConstraintLayout redactPassword = (ConstraintLayout) requireView(view, R.id.secret_redact_password);
		ImageView redactPasswordImg = (ImageView) requireView(view, R.id.secret_redact_password_img);
		TextView redactPasswordText = (TextView) requireView(view, R.id.secret_redact_password_text);
		ConstraintLayout restoreBackup = (ConstraintLayout) requireView(view, R.id.secret_restore_backup);
		ImageView restoreBackupImg = (ImageView) requireView(view, R.id.secret_restore_backup_img);
		TextView restoreBackupText = (TextView) requireView(view, R.id.secret_restore_backup_text);
		LinearLayout security = (LinearLayout) requireView(view, R.id.secret_security);
		TextView securityText = (TextView) requireView(view, R.id.secret_security_text);
		LinearLayout settingsBackground = (LinearLayout) requireView(view, R.id.secret_settings_background);
		
		// The binding is built directly from the looked-up views, so the argument order must match
		// the ActivitySecretSettingsBinding constructor exactly.
		binding = new ActivitySecretSettingsBinding((ScrollView) view, appVersion, backupImg, backupText,
				createBackup, data, dataText, passwordNotes, passwordNotesImg, passwordNotesText, redactPassword,
				redactPasswordImg, redactPasswordText, restoreBackup, restoreBackupImg, restoreBackupText,
				security, securityText, settingsBackground);
		// The version text is passed as the format argument of R.string.version.
		appVersion.setText(getString(R.string.version, "2.1.5"));
		setContentView(binding.rootView);
		// ##################################################
		
		if (darkMode)
			
			new Handler(Looper.getMainLooper()).post(new BackupRunnable(this, 0));
		
		// Both runnables are posted to the main looper and run after onCreate returns, in posting
		// order, so mode 0 runs before mode 2 when both flags are set; mode 2 needs Android 12
		// (API 31) or newer.
		if (adaptiveColors && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
			
			new Handler(Looper.getMainLooper()).post(new BackupRunnable(this, 2));
		
		// ##################################################
		
		binding.secretRestoreBackup.setOnClickListener(new SecretSettingsClickListener(this, 1));
		
		// The number given to each listener selects its action: 1 for restore backup, 2 for
		// password notes, 3 for redact password and 4 for create backup.
		binding.secretPasswordNotes.setOnClickListener(new SecretSettingsClickListener(this, 2));
		
		binding.secretRedactPassword.setOnClickListener(new SecretSettingsClickListener(this, 3));
		
		binding.secretCreateBackup.setOnClickListener(
				new SecretSettingsClickListener(this, 4));
	}
	
	// Finds a required child view; a missing one fails with its resource name
	private static View requireView(View root, int id) {
		
		// ViewBindings.findChildViewById searches the root and its descendants and returns null
		// when the id is absent.
		View child = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
		
		if (child == null)
			throw new NullPointerException("Missing required view with ID: "
					.concat(root.getResources().getResourceName(id)));
		
		return child;
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Both results start a background thread with the loading dialog shown first; the
		// ActionTask action (2 or 3) chooses the work for each request code.
		if (requestCode == 6748 && resultCode == RESULT_OK) {
			
			// The dialog is shown before the thread starts so it stays visible while the
			// background work runs.
			progress.show();
			new Thread(new ActionTask(2, this, data)).start();
		}
		else if (requestCode == 888 && resultCode == RESULT_OK) {
			
			Intent resultData = data;
            Uri uri = resultData.getData();
            try {
                // An exception thrown while showing the dialog or starting the thread is printed
                // and reported with the backup_didnt_created toast; exceptions inside the started
                // thread are not caught here.
                progress.show();
                new Thread(new ActionTask(3, this, uri)).start();
			}
			catch (Exception e) {
				
				e.printStackTrace();
				
				Toast.makeText(this, getString(R.string.backup_didnt_created), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public final void onPause() {
		
		super.onPause();
		
		// When 3000 ms or more have passed since the stored time, nothing is written, so the old
		// timestamp stays in "timeDif".
		if (timeDifference >= 3000)
			return;
		
		// Any value other than -1 becomes the current time, and -1 is stored as 0; for example,
		// 1200 is replaced by the current time before it is saved.
		timeDifference = timeDifference != -1 ? System.currentTimeMillis() : 0;
		
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong("timeDif", timeDifference);
		editor.apply();
	}
	
	@Override
	public final void onResume() {
		
		super.onResume();
		
		// A stored value of 0, or one of 3000 or less, is kept as it is; a real timestamp becomes
		// the elapsed time, for example now minus a time stored 5000 ms ago gives 5000.
		timeDifference = pref.getLong("timeDif", 0);
		
		if (timeDifference != 0 && timeDifference > 3000)
			
			timeDifference = System.currentTimeMillis() - timeDifference;
	}
	
	@Override
	public final void onBackPressed() {
		
		super.onBackPressed();
		
		// Back navigation already ran through super, so these checks only decide whether
		// "realLock" is written.
		if (timeDifference >= 3000)
			return;
		
		// "okFromRecently" defaults to true, so the lock time is written unless that key was
		// explicitly stored as false.
		if (!pref.getBoolean("okFromRecently", true))
			return;
		
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong("realLock", System.currentTimeMillis());
		editor.apply();
	}
}
