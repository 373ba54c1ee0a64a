/*
 * Opens the scanner route through Router. The login mode adds login=true, and the fromProfile flag
 * is appended as text, for example /qrcode/scan?fromProfile=true.
 */
package unnamed;

import android.app.Activity;

/**
 * Opens the QR-code scanner; in its login mode a scanned code signs in on another device.
 */
public class QrScanner {

    public static void openScanner(Activity activity, boolean fromProfile) {
        Router.getInstance().open(activity, "/qrcode/scan?fromProfile=" + fromProfile);
    }

    public static void openScannerWithLogin(Activity activity, boolean fromProfile) {
        Router.getInstance().open(activity, "/qrcode/scan?login=true&fromProfile=" + fromProfile);
    }
}
