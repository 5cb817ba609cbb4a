/*
 * Inflates voice_info and keeps its root, the speechNoteInfo text and the OK button; the caller
 * shows getRoot and sets the text and the button's listener through the fields.
 */
package com.wellavik.smartnotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.wellavik.smartnotes.R;

/**
 * Binds voice_info, the help dialog for voice input: the animated hint and an OK button.
 */
public final class VoiceInfoBinding {
  public final LinearLayout root;
  public final TextView speechNoteInfo;
  public final Button okVoiceInfo;

  private VoiceInfoBinding(LinearLayout rootView) {
    this.root = rootView;
    // A missing id leaves the field null rather than failing during construction.
    this.speechNoteInfo = ViewBindings.findChildViewById(rootView, R.id.speech_note_info);
    this.okVoiceInfo = ViewBindings.findChildViewById(rootView, R.id.ok_voice_info);
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static VoiceInfoBinding inflate(LayoutInflater inflater) {
    // Throws if the layout's root is not a LinearLayout.
    return new VoiceInfoBinding((LinearLayout) inflater.inflate(R.layout.voice_info, null, false));
  }
}
