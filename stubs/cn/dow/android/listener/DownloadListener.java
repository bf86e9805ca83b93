/* Stand-in for the DOW offer SDK's download listener (no registry serves it). */
package cn.dow.android.listener;

public interface DownloadListener {
    void onDownloadStart(int id);

    /** total and done in bytes. */
    void onProgressChange(int id, long total, long done);

    void onDownloadSuccess(int id);

    void onInstallSuccess(int id);

    void onDownloadFailed(int id, String error);
}
