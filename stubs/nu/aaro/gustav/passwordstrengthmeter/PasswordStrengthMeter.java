// Stand-in for the password strength meter library (not served here): a bar under a password field that shows
// how strong the typed password is, in the levels the app gives (weakest first).
package nu.aaro.gustav.passwordstrengthmeter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PasswordStrengthMeter extends LinearLayout {
    /** Read by the app's watcher before it asks for a refresh. */
    public static int l = 0;

    private final View bar;
    private final TextView label;
    private EditText editText;
    private StrengthLevel[] levels = new StrengthLevel[0];

    public PasswordStrengthMeter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        bar = new View(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (4 * getResources().getDisplayMetrics().density)));
        label = new TextView(context);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                b();
            }
        });
        b();
    }

    public void setStrengthLevels(StrengthLevel[] levels) {
        this.levels = levels;
        b();
    }

    /** The level of a password: 0 below 6 characters, then one more for 10+ characters and each kind of character used beyond the first. */
    public int levelOf(CharSequence password) {
        if (password.length() < 6) {
            return 0;
        }
        boolean lower = false, upper = false, digit = false, other = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (Character.isLowerCase(c)) lower = true;
            else if (Character.isUpperCase(c)) upper = true;
            else if (Character.isDigit(c)) digit = true;
            else other = true;
        }
        int kinds = (lower ? 1 : 0) + (upper ? 1 : 0) + (digit ? 1 : 0) + (other ? 1 : 0);
        return Math.min(Math.max(levels.length - 1, 1), kinds + (password.length() >= 10 ? 1 : 0));
    }

    /** Shows the level of the current text. */
    public void b() {
        if (editText == null || levels.length == 0) {
            return;
        }
        StrengthLevel level = levels[Math.min(levelOf(editText.getText()), levels.length - 1)];
        int color = getContext().getColor(level.colorRes);
        bar.setBackgroundColor(color);
        label.setText(level.text);
        label.setTextColor(color);
    }
}
