package app.ui;

import android.widget.Button;

import androidx.biometric.t_2;

import com.wellavik.smartnotes.R;

import callbacks.PositionCallback;
import support.ActivityHost;

public final class ButtonLabelCallback extends PositionCallback {

    public final ActivityHost context;
    public final t_2 buttonHolder;

    public ButtonLabelCallback(t_2 buttonHolder, ActivityHost context) {
        this.buttonHolder = buttonHolder;
        this.context = context;
    }

    @Override
    public final void updateButtonLabel(int type) {
        ActivityHost context = this.context;
        t_2 holder = this.buttonHolder;
        if (type == 3) {
            ((Button) holder.c).setText(context.getString(android.R.string.ok));
        } else {
            ((Button) holder.c).setText(context.getString(R.string.continue_));
        }
    }
}
