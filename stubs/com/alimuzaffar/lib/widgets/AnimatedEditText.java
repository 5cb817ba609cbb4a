// Stand-in for the animated PIN field of the pin-entry library (not served here): a plain text field; the
// library's only difference is the animation of each typed character.
package com.alimuzaffar.lib.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class AnimatedEditText extends AppCompatEditText {

    public AnimatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
