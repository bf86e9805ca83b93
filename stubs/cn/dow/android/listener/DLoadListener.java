/* Stand-in for the DOW offer SDK's start-up listener (no registry serves it). */
package cn.dow.android.listener;

public interface DLoadListener {
    void onStart();

    void onLoading();

    void onSuccess();

    void onFail();
}
