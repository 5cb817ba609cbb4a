/*
 * Wraps the generative_info layout: inflate creates the views with no parent, and the private
 * constructor records the root, three text views and the button. The caller shows getRoot in a
 * dialog and sets texts and click handling through the public fields.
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
 * Binds generative_info, the help dialog for the AI features: three paragraphs (each starts with a bullet,
 * the caller indents the lines after the first) and an OK button.
 */
public final class GenerativeInfoBinding {
  public final LinearLayout root;
  public final TextView firstGenerativeInfo;
  public final TextView secondGenerativeInfo;
  public final TextView thirdGenerativeInfo;
  public final Button okGenerative;

  private GenerativeInfoBinding(LinearLayout rootView) {
    this.root = rootView;
    // Each lookup's result is cast to the field's type on assignment, so a view of another class
    // under that id throws ClassCastException here.
    this.firstGenerativeInfo = ViewBindings.findChildViewById(rootView, R.id.first_generative_info);
    this.secondGenerativeInfo = ViewBindings.findChildViewById(rootView, R.id.second_generative_info);
    this.thirdGenerativeInfo = ViewBindings.findChildViewById(rootView, R.id.third_generative_info);
    this.okGenerative = ViewBindings.findChildViewById(rootView, R.id.ok_generative);
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static GenerativeInfoBinding inflate(LayoutInflater inflater) {
    return new GenerativeInfoBinding((LinearLayout) inflater.inflate(R.layout.generative_info, null, false));
  }
}
