package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellavik.smartnotes.R;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.flag.FlagMode;

import kotlin.jvm.internal.Intrinsics;

/**
 * Colour picker flag that shows the selected colour's code and a swatch.
 */
public final class FlagView extends com.skydoves.colorpickerview.flag.FlagView {
    public final TextView colorCodeText;
    public final LinearLayout colorLayout;

    public FlagView(Context context) {
        // The library constructor inflates flag_view, measures it with unspecified specs and lays it
        // out at its natural size straight away, so it has a real width and height before it is ever attached.
        super(context, R.layout.flag_view);
        Intrinsics.checkNotNullParameter(context, "context");
        setFlagMode(FlagMode.ALWAYS);
        setFlipAble(true);
        View colorCodeView = findViewById(R.id.flag_color_code);
        Intrinsics.checkNotNullExpressionValue(colorCodeView, "findViewById(...)");
        this.colorCodeText = (TextView) colorCodeView;
        View colorLayoutView = findViewById(R.id.flag_color_layout);
        Intrinsics.checkNotNullExpressionValue(colorLayoutView, "findViewById(...)");
        this.colorLayout = (LinearLayout) colorLayoutView;
    }

    @Override // com.skydoves.colorpickerview.flag.FlagView
    public final void onRefresh(ColorEnvelope colorEnvelope) {
        Intrinsics.checkNotNullParameter(colorEnvelope, "colorEnvelope");
        // The envelope's hex code is shown after a "#" prefix, and its colour is used as the
        // background colour.
        this.colorCodeText.setText("#" + colorEnvelope.getHexCode());
        this.colorLayout.setBackgroundColor(colorEnvelope.getColor());
    }
}
