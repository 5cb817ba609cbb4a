/*
 * Fills the screen with a b_2 view made in onCreate and kept in scannerView; onResume sets this
 * activity (an a_2) as that view's handler and then calls a(), and onPause calls b().
 */
package com.wellavik.smartnotes;

import android.content.SharedPreferences;
import android.os.Bundle;

import e5.a_2;
import e5.b_2;

import f.m_2;

import o4.h_2;

public abstract class ScanReceipt extends m_2 implements a_2 {
    public b_2 scannerView;


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setTheme(R.style.AppTheme_NoActionBar);

        b_2 mScannerView = new b_2(this);

        // Kept in a field so onPause and onResume reach the same view; both throw if it is still
        // null.
        this.scannerView = mScannerView;

        setContentView(mScannerView);
        SharedPreferences preferences = getSharedPreferences("id_count", 0);
        boolean themeView = preferences.getBoolean("dark", false);
    }

    @Override
    public final void onPause() {
        super.onPause();

        b_2 view = this.scannerView;
        if (view != null) {
            view.b();
        } else {
            // reports the scanner view as not yet initialized
            h_2.w1("mScannerView");
            // throw null raises a NullPointerException, so this branch never returns normally.
            throw null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        b_2 view = this.scannerView;
        if (view != null) {
            // The handler is set again on every resume, before a() runs.
            view.setResultHandler(this);
            view = this.scannerView;
            if (view != null) {
                view.a();
            } else {
                h_2.w1("mScannerView");
                throw null;
            }
        } else {
            h_2.w1("mScannerView");
            throw null;
        }
    }
}
