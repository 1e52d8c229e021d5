/*
 * Hashes the first certificate that the package manager reports for this app with MD5 and returns
 * it as lowercase hex.
 */
package k2;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class f_2 {
    /** The lowercase hex MD5 of the app's first signing certificate. */
    public static String d0(Context context) throws PackageManager.NameNotFoundException {
        byte[] cert = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
        try {
            // Signum 1 keeps the number positive, and %032x pads with zeros, so digests with
            // leading zero bytes still give 32 characters.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(cert)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
