/*
 * Stand-in data for the ad services that no registry serves (com.shujunxsz, cn.dow.android,
 * cn.waps): their offers come from offers.json beside this folder, or from the file that the
 * system property "stubs.offers" names.
 */
package offers;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;

public class OfferFile {

    /** The offers of one part of the file ("list", "tasks", "dow" or "waps"), in file order. */
    public static ArrayList<HashMap<String, String>> read(String part) throws Exception {
        String path = System.getProperty("stubs.offers");
        InputStream in = path == null ? OfferFile.class.getResourceAsStream("/offers.json") : new FileInputStream(path);
        String text;
        try (Scanner scanner = new Scanner(in, "UTF-8")) {
            text = scanner.useDelimiter("\\A").next();
        }
        JSONArray array = new JSONObject(text).getJSONArray(part);
        ArrayList<HashMap<String, String>> offers = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            HashMap<String, String> offer = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                offer.put(key, object.getString(key));
            }
            offers.add(offer);
        }
        return offers;
    }

    /** Runs an answer on the main thread, after the caller's call has returned. */
    public static void later(Runnable answer, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, delayMillis);
    }
}
