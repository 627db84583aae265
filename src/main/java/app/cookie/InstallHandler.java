/*
 * Handles installer messages on the given Looper's thread, dispatching on msg.what: 1 installs a
 * core from an APK in staged, resumable steps, 2 calls TbsInstaller.initConfig with two contexts
 * and a version, and 3 passes a Bundle to installTbsCoreEx. The install path checks its
 * preconditions, then takes TbsInstaller.installLock and coreLock. It then walks a status
 * persisted in InstallConfig: 0 is written before unzip, 1 after unlzma and 2 after dexopt, so a
 * later message resumes at the first unfinished step. Along the way it writes interrupt codes to
 * DownloadConfig and result codes to TbsLogReport.
 */
package app.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.tbs.support.StorageUtil;
import app.tbs.support.TbsLog;
import app.tbs.support.TbsUtils;

import com.tencent.smtt.sdk.TbsLogReport;

import java.io.File;

public class InstallHandler extends Handler {
    /**
     * Supplies the checks and install steps used below; the branch that holds the locks and the
     * branch that misses them both end with its finishInstall.
     */
    public final TbsInstaller installer;

    /**
     * The Looper decides which thread runs handleMessage.
     */
    public InstallHandler(TbsInstaller installer, Looper looper) {
        super(looper);
        this.installer = installer;
    }

    public void handleMessage(Message msg) {
        // Marks the install as running for every message type before dispatch; this method never
        // sets the flag back.
        TbsCoreLoader.setInstallRunning(true);
        switch (msg.what) {
            case 1: {
                TbsLog.info("TbsInstaller", "TbsInstaller--handleMessage--MSG_INSTALL_TBS_CORE");
                // For message 1, msg.obj must be an Object[] of Context, String APK path and
                // Integer target version, in that order. The path may be null and then falls back
                // to the stored one.
                Object[] vars = (Object[]) msg.obj;
                Context context = (Context) vars[0];
                String apkPath = (String) vars[1];
                int targetVersion = ((Integer) vars[2]).intValue();
                // Each later exit writes its own interrupt code over this one, so the stored value
                // shows the last point this handler reached.
                DownloadConfig.getInstance(context).setInstallInterruptCode(-501);
                if (this.installer.isTbsLocalInstalled(context)) {
                    TbsLog.info("TbsInstaller", "isTbsLocalInstalled --> no installation!");
                    DownloadConfig.getInstance(context).setInstallInterruptCode(-502);
                } else {
                    TbsLog.info("TbsInstaller", "TbsInstaller-installTbsCoreInThread tbsApkPath=" + apkPath);
                    TbsLog.info("TbsInstaller", "TbsInstaller-installTbsCoreInThread tbsCoreTargetVer=" + targetVersion);
                    TbsLog.info("TbsInstaller",
                            "TbsInstaller-continueInstallTbsCore currentProcessName="
                            + context.getApplicationInfo().processName);
                    TbsLog.info("TbsInstaller",
                            "TbsInstaller-installTbsCoreInThread currentProcessId=" + android.os.Process.myPid());
                    TbsLog.info("TbsInstaller",
                            "TbsInstaller-installTbsCoreInThread currentThreadName=" + Thread.currentThread().getName());
                    // MODE_MULTI_PROCESS lets this process see values written by
                    // other processes to the preload check file.
                    if (context.getSharedPreferences("tbs_preloadx5_check_cfg_file", Context.MODE_MULTI_PROCESS)
                            .getInt("tbs_precheck_disable_version", -1) == targetVersion) {
                        // Only an exact match between the stored disabled version and the target
                        // blocks the install; when no value is stored, the default -1 is compared.
                        TbsLog.error("TbsInstaller",
                                "TbsInstaller-installTbsCoreInThread -- version:" + targetVersion
                                + " is disabled by preload_x5_check!");
                        DownloadConfig.getInstance(context).setInstallInterruptCode(-503);
                    } else if (!TbsUtils.hasEnoughRom(context)) {
                        // With too little free storage the install stops before any lock is taken,
                        // and the available and minimum ROM figures go into error 210.
                        long availableRom = StorageUtil.getAvailableRom();
                        long minRequiredRom = DownloadConfig.getInstance(context).getMinRequiredRom();
                        DownloadConfig.getInstance(context).setInstallInterruptCode(-504);
                        TbsLogReport.getInstance(context).setInstallErrorCode(210,
                                "rom is not enough when installing tbs core! curAvailROM=" + availableRom
                                + ",minReqRom=" + minRequiredRom);
                    } else if (this.installer.isInstallAllowed(context)) {
                        // tryLock does not wait: if another install holds installLock, this
                        // message gives up with -519 instead of queueing. coreLock is then taken
                        // with a blocking lock, after installLock.
                        boolean locked = TbsInstaller.installLock.tryLock();
                        TbsLog.info("TbsInstaller", "TbsInstaller-installTbsCoreInThread locked =" + locked);
                        if (locked) {
                            DownloadConfig.getInstance(context).setInstallInterruptCode(-507);
                            TbsInstaller.coreLock.lock();
                            // Every break inside this try leaves the switch through the finally
                            // below, so both locks are released and finishInstall runs on success
                            // and on each failure.
                            try {
                                int copyVersion = InstallConfig.getInstance(context).getInt("copy_core_ver");
                                int installVersion = InstallConfig.getInstance(context).getInstallCoreVersion();
                                TbsLog.info("TbsInstaller",
                                        "TbsInstaller-installTbsCoreInThread tbsCoreCopyVer =" + copyVersion);
                                TbsLog.info("TbsInstaller",
                                        "TbsInstaller-installTbsCoreInThread tbsCoreInstallVer =" + installVersion);
                                TbsLog.info("TbsInstaller",
                                        "TbsInstaller-installTbsCoreInThread tbsCoreTargetVer =" + targetVersion);
                                // A target newer than either recorded version discards partial
                                // progress. For example, installVersion 100 with target 120
                                // resets, while a stored 0 for either version is ignored.
                                if (installVersion > 0 && targetVersion > installVersion
                                        || copyVersion > 0 && targetVersion > copyVersion) {
                                    this.installer.resetInstallStatus(context);
                                }
                                int installStatus = InstallConfig.getInstance(context).getInstallStatus();
                                int installedVersion = this.installer.getInstalledCoreVersion(context);
                                TbsLog.info("TbsInstaller",
                                        "TbsInstaller-installTbsCoreInThread installStatus1=" + installStatus);
                                TbsLog.info("TbsInstaller",
                                        "TbsInstaller-installTbsCoreInThread tbsCoreInstalledVer=" + installedVersion);
                                boolean isRetry;
                                // Status 0 or 1 means an earlier attempt stopped midway, so it is
                                // resumed and the retry counters below apply.
                                if (installStatus >= 0 && installStatus < 2) {
                                    TbsLog.info("TbsInstaller", "TbsInstaller-installTbsCoreInThread -- retry.....");
                                    isRetry = true;
                                } else {
                                    // A finished install (status 3) of an older core, or a target
                                    // of 88888888, is reset and restarted from status -1. A status
                                    // 3 that is not reset matches none of the stage checks below,
                                    // so only the finally block runs.
                                    if (installStatus == 3 && installedVersion > 0
                                            && (targetVersion > installedVersion || targetVersion == 88888888)) {
                                        this.installer.resetInstallStatus(context);
                                        TbsLog.info("TbsInstaller",
                                                "TbsInstaller-installTbsCoreInThread -- update TBS.....");
                                        // Forcing -1 makes the checks below run both the unzip and
                                        // the dexopt stages, as for a fresh install.
                                        installStatus = -1;
                                    }
                                    isRetry = false;
                                }
                                DownloadConfig.getInstance(context).setInstallInterruptCode(-508);
                                TbsLog.info("TbsInstaller",
                                        "TbsInstaller-installTbsCoreInThread installStatus2=" + installStatus);
                                int versionCode;
                                // Stage one runs for status -1 or 0: unzip the APK, then
                                // optionally unlzma, and end at status 1.
                                if (installStatus < 1) {
                                    TbsLog.info("TbsInstaller", "STEP 2/2 begin installation.....");
                                    DownloadConfig.getInstance(context).setInstallInterruptCode(-509);
                                    if (isRetry) {
                                        int unzipRetryNum = InstallConfig.getInstance(context).getInt("unzip_retry_num");
                                        // The counter is read before it is bumped, so a stored 10
                                        // still allows one more retry, while 11 or more clears the
                                        // core files and stops.
                                        if (unzipRetryNum > 10) {
                                            TbsLogReport.getInstance(context).setInstallErrorCode(201, "exceed unzip retry num!");
                                            this.installer.clearCoreFiles(context);
                                            DownloadConfig.getInstance(context).setInstallInterruptCode(-510);
                                            break;
                                        }
                                        InstallConfig.getInstance(context).setInt("unzip_retry_num", unzipRetryNum + 1);
                                    }
                                    String installApkPath = apkPath;
                                    // With no path in the message, the path saved by an earlier
                                    // attempt is used; with neither, the install fails with error
                                    // 202.
                                    if (installApkPath == null) {
                                        installApkPath = InstallConfig.getInstance(context).getString("install_apk_path");
                                        if (installApkPath == null) {
                                            TbsLogReport.getInstance(context).setInstallErrorCode(202, "apk path is null!");
                                            DownloadConfig.getInstance(context).setInstallInterruptCode(-511);
                                            break;
                                        }
                                    }
                                    TbsLog.info("TbsInstaller",
                                            "TbsInstaller-installTbsCoreInThread apkPath =" + installApkPath);
                                    // getPackageArchiveInfo returns null for a file it cannot
                                    // parse; that case and a real versionCode of 0 both end the
                                    // install with error 203.
                                    PackageInfo packageArchiveInfo = context.getPackageManager()
                                            .getPackageArchiveInfo(installApkPath, 0);
                                    if (packageArchiveInfo != null) {
                                        versionCode = packageArchiveInfo.versionCode;
                                    } else {
                                        versionCode = 0;
                                    }
                                    if (versionCode == 0) {
                                        DownloadConfig.getInstance(context).setInstallInterruptCode(-512);
                                        TbsLogReport.getInstance(context).setInstallErrorCode(203, "apk version is 0!");
                                        break;
                                    }
                                    // The path and status 0 are saved before unzipping, so a
                                    // failure from here on is resumed next time as a retry at
                                    // status 0 with the saved path.
                                    InstallConfig.getInstance(context).setString("install_apk_path", installApkPath);
                                    InstallConfig.getInstance(context).setInstallState(versionCode, 0);
                                    DownloadConfig.getInstance(context).setInstallInterruptCode(-548);
                                    // An unzip failure leaves the status at 0 for the next
                                    // attempt.
                                    if (!this.installer.unzipTbsApk(context, new File(installApkPath))) {
                                        TbsLogReport.getInstance(context).setInstallErrorCode(207, "unzipTbsApk failed");
                                        break;
                                    }
                                    if (isRetry) {
                                        int unlzmaStatus = InstallConfig.getInstance(context).getStatus("unlzma_status");
                                        // After more than five unlzma retries, the core files and
                                        // the download are cleared, and the tbs_needdownload and
                                        // request_full_package flags are committed together.
                                        if (unlzmaStatus > 5) {
                                            TbsLogReport.getInstance(context).setInstallErrorCode(223, "exceed unlzma retry num!");
                                            DownloadConfig.getInstance(context).setInstallInterruptCode(-553);
                                            this.installer.clearCoreFiles(context);
                                            CoreDownloader.clearDownload(context);
                                            DownloadConfig.getInstance(context).pendingValues.put("tbs_needdownload", true);
                                            DownloadConfig.getInstance(context).pendingValues.put("request_full_package", true);
                                            DownloadConfig.getInstance(context).commit();
                                            break;
                                        }
                                        InstallConfig.getInstance(context).setInt("unlzma_status", unlzmaStatus + 1);
                                    }
                                    TbsLog.info("TbsInstaller", "unlzma begin");
                                    // The stored response code, default 0, is handed to the core's
                                    // unlzma call in the Bundle.
                                    int responseCode = DownloadConfig.getInstance().preferences.getInt("tbs_responsecode", 0);
                                    // unlzma runs only when a core is already installed and that
                                    // core answers can_unlzma with Boolean true; otherwise the
                                    // step is skipped and the stage still counts as done.
                                    if (this.installer.getInstalledCoreVersion(context) != 0) {
                                        Object canUnlzma = TbsCoreLoader.callCoreMethod(context, "can_unlzma", null);
                                        if (canUnlzma instanceof Boolean && ((Boolean) canUnlzma).booleanValue()) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("responseCode", responseCode);
                                            bundle.putString("unzip_temp_path",
                                                    this.installer.getUnzipTempDir(context).getAbsolutePath());
                                            Object result = TbsCoreLoader.callCoreMethod(context, "unlzma", bundle);
                                            boolean unlzmaOk;
                                            // Boolean true or any Bundle counts as success. Null,
                                            // false, a Throwable or any other object counts as
                                            // failure, and a failure breaks out with the status
                                            // still 0.
                                            if (result == null) {
                                                TbsLog.info("TbsInstaller", "unlzma return null");
                                                TbsLogReport.getInstance(context).setInstallErrorCode(222, "unlzma is null");
                                                unlzmaOk = false;
                                            } else if (result instanceof Boolean) {
                                                if (((Boolean) result).booleanValue()) {
                                                    TbsLog.info("TbsInstaller", "unlzma success");
                                                    unlzmaOk = true;
                                                } else {
                                                    TbsLog.info("TbsInstaller", "unlzma return false");
                                                    TbsLogReport.getInstance(context).setInstallErrorCode(222, "unlzma return false");
                                                    unlzmaOk = false;
                                                }
                                            } else if (result instanceof Bundle) {
                                                unlzmaOk = true;
                                            } else {
                                                if (result instanceof Throwable) {
                                                    TbsLog.info("TbsInstaller",
                                                            "unlzma failure because Throwable"
                                                            + Log.getStackTraceString((Throwable) result));
                                                    TbsLogReport.getInstance(context).setInstallErrorCode(222, (Throwable) result);
                                                }
                                                unlzmaOk = false;
                                            }
                                            if (!unlzmaOk) {
                                                break;
                                            }
                                        }
                                    }
                                    TbsLog.info("TbsInstaller", "unlzma finished");
                                    // Marks stage one done, so a later retry starts at dexopt.
                                    InstallConfig.getInstance(context).setInstallState(versionCode, 1);
                                } else {
                                    // Status 1 skips the unzip stage, so no APK version is read
                                    // and 0 is passed to setInstallState below.
                                    versionCode = 0;
                                }
                                // Stage two runs for any status below 2: dexopt, then status 2 and
                                // the success report.
                                if (installStatus < 2) {
                                    if (isRetry) {
                                        // Same rule as the unzip counter: a stored 10 allows one
                                        // more retry, and 11 or more clears the core files and
                                        // stops with -514.
                                        int dexoptRetryNum = InstallConfig.getInstance(context).getInt("dexopt_retry_num");
                                        if (dexoptRetryNum > 10) {
                                            TbsLogReport.getInstance(context).setInstallErrorCode(208, "exceed dexopt retry num!");
                                            DownloadConfig.getInstance(context).setInstallInterruptCode(-514);
                                            this.installer.clearCoreFiles(context);
                                            break;
                                        }
                                        InstallConfig.getInstance(context).setInt("dexopt_retry_num", dexoptRetryNum + 1);
                                    }
                                    DownloadConfig.getInstance(context).setInstallInterruptCode(-549);
                                    // A dexOptimize failure leaves the status at 1, so the next
                                    // message retries only this stage.
                                    if (!this.installer.dexOptimize(context, 0)) {
                                        DownloadConfig.getInstance(context).setInstallInterruptCode(-515);
                                        break;
                                    }
                                    InstallConfig.getInstance(context).setInstallState(versionCode, 2);
                                    TbsLog.info("TbsInstaller", "STEP 2/2 installation completed! you can restart!");
                                    TbsLog.info("TbsInstaller",
                                            "STEP 2/2 installation completed! you can restart! version:" + targetVersion);
                                    DownloadConfig.getInstance(context).setInstallInterruptCode(-516);
                                    // After success the preload counters are zeroed and the target
                                    // version is stored. An exception here is logged and recorded
                                    // as -518 but does not undo the install.
                                    SharedPreferences sharedPreferences =
                                            context.getSharedPreferences("tbs_preloadx5_check_cfg_file", Context.MODE_MULTI_PROCESS);
                                    try {
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putInt("tbs_preload_x5_counter", 0);
                                        editor.putInt("tbs_preload_x5_recorder", 0);
                                        editor.putInt("tbs_preload_x5_version", targetVersion);
                                        editor.commit();
                                        DownloadConfig.getInstance(context).setInstallInterruptCode(-517);
                                    } catch (Throwable e) {
                                        TbsLog.error("TbsInstaller",
                                                "Init tbs_preload_x5_counter#1 exception:" + Log.getStackTraceString(e));
                                        DownloadConfig.getInstance(context).setInstallInterruptCode(-518);
                                    }
                                    if (targetVersion == 88888888) {
                                        this.installer.onTestCoreInstalled(apkPath, context);
                                    }
                                    // The result code is 221 when install mode is 1 and 200
                                    // otherwise; continueInstallWithoutCore only changes the
                                    // message text.
                                    if (this.installer.continueInstallWithoutCore) {
                                        TbsLogReport.getInstance(context).setInstallErrorCode(
                                                InstallConfig.getInstance(context).getInstallMode() == 1 ? 221 : 200,
                                                "continueInstallWithout core success");
                                    } else {
                                        TbsLogReport.getInstance(context).setInstallErrorCode(
                                                InstallConfig.getInstance(context).getInstallMode() == 1 ? 221 : 200,
                                                "success");
                                    }
                                    // This break skips the status-2 check below, so
                                    // onInstallFinish(200) fires only when the status was already
                                    // 2 on entry.
                                    break;
                                }
                                if (installStatus == 2) {
                                    // The core is already fully installed, so no step is redone
                                    // and listeners only get a finish callback with 200.
                                    TbsCoreLoader.forwardingListener.onInstallFinish(200);
                                }
                            } finally {
                                // The locks are released in the reverse order of taking them.
                                TbsInstaller.coreLock.unlock();
                                TbsInstaller.installLock.unlock();
                                this.installer.finishInstall();
                            }
                        } else {
                            // The lock was busy, so no step ran; finishInstall is still called
                            // here because the finally above is not reached.
                            DownloadConfig.getInstance(context).setInstallInterruptCode(-519);
                            this.installer.finishInstall();
                        }
                    } else {
                        DownloadConfig.getInstance(context).setInstallInterruptCode(-505);
                    }
                }
                break;
            }
            case 2:
                TbsLog.info("TbsInstaller", "TbsInstaller--handleMessage--MSG_COPY_TBS_CORE");
                // For message 2, msg.obj must hold two Contexts and an Integer, in that order; any
                // other layout fails the casts with a ClassCastException.
                Object[] param = (Object[]) msg.obj;
                TbsInstaller.initConfig(this.installer, (Context) param[0], (Context) param[1], ((Integer) param[2]).intValue());
                break;
            case 3:
                TbsLog.info("TbsInstaller", "TbsInstaller--handleMessage--MSG_INSTALL_TBS_CORE_EX");
                Object[] args = (Object[]) msg.obj;
                // For message 3, msg.obj must hold a Context and a Bundle, in that order.
                this.installer.installTbsCoreEx((Context) args[0], (Bundle) args[1]);
                break;
        }
        // Runs after every branch, including unknown what values, each failed install step and the
        // locked path.
        super.handleMessage(msg);
    }
}
