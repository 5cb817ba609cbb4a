/*
 * Inflates the restore_from_backup layout and records its root and seven descendants, each looked
 * up once in the private constructor. Callers use getRoot as a dialog's content and reach every
 * view through its public field; the binding itself sets no text, listeners or visibility.
 */
package com.wellavik.smartnotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.wellavik.smartnotes.R;

/**
 * Binds restore_from_backup, the dialog that asks where to restore a backup from: the title, the device files
 * row, the app folder row (its label and the arrow that opens the list of backups in the app folder, under it)
 * and the cancel button.
 */
public final class RestoreFromBackupBinding {
  public final LinearLayout restoreLayout;
  public final TextView chooseDirectory;
  public final TextView deviceFiles;
  public final LinearLayout appFilesLinear;
  public final TextView appFilesText;
  public final ImageView appFilesDrop;
  /**
   * A RecyclerView shows nothing until the caller gives it an adapter and a layout manager; this
   * class sets neither.
   */
  public final RecyclerView appFilesList;
  public final Button cancelDirectory;

  private RestoreFromBackupBinding(LinearLayout rootView) {
    this.restoreLayout = rootView;
    this.chooseDirectory = ViewBindings.findChildViewById(rootView, R.id.choose_directory);
    this.deviceFiles = ViewBindings.findChildViewById(rootView, R.id.device_files);
    this.appFilesLinear = ViewBindings.findChildViewById(rootView, R.id.app_files_linear);
    this.appFilesText = ViewBindings.findChildViewById(rootView, R.id.app_files_text);
    this.appFilesDrop = ViewBindings.findChildViewById(rootView, R.id.app_files_drop);
    this.appFilesList = ViewBindings.findChildViewById(rootView, R.id.app_files_list);
    this.cancelDirectory = ViewBindings.findChildViewById(rootView, R.id.cancel_directory);
  }

  public LinearLayout getRoot() {
    return restoreLayout;
  }

  public static RestoreFromBackupBinding inflate(LayoutInflater inflater) {
    // Inflating with a null parent leaves the root's layout_ attributes unapplied until it is
    // placed in a window; the cast throws if the layout's root is not a LinearLayout.
    return new RestoreFromBackupBinding((LinearLayout) inflater.inflate(R.layout.restore_from_backup, null, false));
  }
}
