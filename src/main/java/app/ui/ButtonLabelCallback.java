package app.ui;

import android.widget.Button;

import androidx.biometric.t_2;

import com.wellavik.smartnotes.R;

import androidx.viewpager2.widget.ViewPager2;
import androidx.appcompat.app.AppCompatActivity;

public final class ButtonLabelCallback extends ViewPager2.OnPageChangeCallback {

    public final AppCompatActivity context;
    public final t_2 buttonHolder;

    public ButtonLabelCallback(t_2 buttonHolder, AppCompatActivity context) {
        this.buttonHolder = buttonHolder;
        this.context = context;
    }

    @Override
    public final void onPageSelected(int type) {
        AppCompatActivity context = this.context;
        t_2 holder = this.buttonHolder;
        if (type == 3) {
            ((Button) holder.c).setText(context.getString(android.R.string.ok));
        } else {
            ((Button) holder.c).setText(context.getString(R.string.continue_));
        }
    }
}
