// Stand-in for the result callback of the ZXing barcode-scanner view library (me.dm7.barcodescanner:zxing,
// ZXingScannerView.ResultHandler; not served here): the scanner view hands each decoded code to it, on the main
// thread, once.
package scanner;

import com.google.zxing.Result;

public interface ResultHandler {

    /** Called with the decoded code (its text is rawResult.getText()); the frames stop before this call. */
    void handleResult(Result rawResult);
}
