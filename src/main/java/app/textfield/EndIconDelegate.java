/*
 * Gives the app's end-icon delegates the layout, its context and its end icon button, all fixed
 * once at construction; each subclass implements onAttach to set the icon up.
 */
package app.textfield;

import android.content.Context;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.wellavik.smartnotes.R;

/**
 * Base of the app's end-icon delegates (Material's EndIconDelegate, whose own class is not public): the layout,
 * its context and the layout's end icon button.
 */
public abstract class EndIconDelegate {
    public final TextInputLayout layout;
    public final Context context;
    public final CheckableImageButton endIconView;

    public EndIconDelegate(TextInputLayout layout) {
        this.layout = layout;
        this.context = layout.getContext();
        // Looked up once, by id inside the layout; a layout without that child would leave
        // endIconView null for the subclass.
        this.endIconView = layout.findViewById(R.id.text_input_end_icon);
    }

    /** Sets the end icon up on the layout. */
    public abstract void onAttach();
}
