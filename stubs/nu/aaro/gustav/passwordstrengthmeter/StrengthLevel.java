// Stand-in for the password strength meter library (not served here): one strength level, its text and the
// colour resource of its bar.
package nu.aaro.gustav.passwordstrengthmeter;

public final class StrengthLevel {
    public final String text;
    public final int colorRes;

    public StrengthLevel(String text, int colorRes) {
        this.text = text;
        this.colorRes = colorRes;
    }
}
