/* Stand-in for the AppConnect SDK's Base64 helper (no registry serves it): hands on to android.util.Base64, with its flags. */
package cn.waps;

import android.util.Base64;

public class ak {
    public static byte[] a(String text, int flags) {
        return Base64.decode(text, flags);
    }

    public static String b(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }
}
