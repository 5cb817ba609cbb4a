package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellavik.smartnotes.R;

/**
 * Colour picker flag that shows the selected colour's code and a swatch.
 */
public final class FlagView extends p4.b_2 {
    public final TextView colorCodeText;
    public final LinearLayout colorLayout;

    public FlagView(Context context) {
        super(context);
        i6.g_2.f(context, "context");
        super.b = p4.a_2.ALWAYS;
        super.c = true;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.flag_view, this);
        // The view is measured with unspecified specs and laid out at its natural size straight
        // away, so it has a real width and height before it is ever attached.
        view.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        View colorCodeView = findViewById(R.id.flag_color_code);
        i6.g_2.e(colorCodeView, "findViewById(...)");
        this.colorCodeText = (TextView) colorCodeView;
        View colorLayoutView = findViewById(R.id.flag_color_layout);
        i6.g_2.e(colorLayoutView, "findViewById(...)");
        this.colorLayout = (LinearLayout) colorLayoutView;
    }

    @Override // p4.b_2
    public final void a(o4.b_2 colorEnvelope) {
        i6.g_2.f(colorEnvelope, "colorEnvelope");
        // Field b of the envelope is shown after a "#" prefix, and field a is used as the
        // background colour.
        this.colorCodeText.setText("#" + colorEnvelope.b);
        this.colorLayout.setBackgroundColor(colorEnvelope.a);
    }
}
