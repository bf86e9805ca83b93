/* Stand-in for the DOW offer SDK's list answer (no registry serves it). */
package cn.dow.android.listener;

public interface DataListener {
    /** objects: the offers as an ArrayList of HashMap<String, String>, then the last-page flag. */
    void onResponse(Object... objects);

    void onError(String error);
}
