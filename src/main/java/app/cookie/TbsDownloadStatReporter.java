/*
 * Handles the HTTP status of a download-stat upload; on success it removes the pending upload
 * entry from the tbs_event_stat preferences.
 */
package app.cookie;

import android.content.SharedPreferences;

import com.tencent.smtt.sdk.TbsLogReport;

import app.tbs.support.HttpResponseListener;
import app.tbs.support.TbsLog;

public class TbsDownloadStatReporter implements HttpResponseListener {
	public final TbsLogReport logReport;

	public TbsDownloadStatReporter(TbsLogReport tbsLogReport) {
		logReport = tbsLogReport;
	}

	@Override
	public void onHttpResponseCode(int httpResponseCode) {
		TbsLog.log("TbsDownload", "[TbsApkDownloadStat.reportDownloadStat] onHttpResponseCode:" + httpResponseCode);
		// Any code below 300, such as 200, counts as success; 300 or above leaves the stored entry
		// in place.
		if (httpResponseCode < 300) {
			// Mode 4 is Context.MODE_MULTI_PROCESS, and commit writes synchronously.
			SharedPreferences.Editor editor = com.valnevan.mac.ksxtksnet.Widget.MyApp.appContext.getSharedPreferences("tbs_event_stat", 4).edit();
			editor.remove("tbs_download_upload");
			editor.commit();
		}
	}
}
