// Stand-in for the X5 engine's internal core installer (not public in tbssdk); only the members the SDK pieces call.
package app.cookie;

import android.content.Context;
import android.os.Bundle;

import app.tbs.support.TbsLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class TbsInstaller {
    public static TbsInstaller instance;
    public static final ReentrantLock installLock = new ReentrantLock();
    public static final ReentrantLock coreLock = new ReentrantLock();
    public boolean continueInstallWithoutCore;

    public static synchronized TbsInstaller getInstance() {
        if (instance == null) instance = new TbsInstaller();
        return instance;
    }

    public File getCoreDir(Context context) {
        return new File(context.getDir("tbs", 0), "core_share");
    }

    public File getUnzipTempDir(Context context) {
        return new File(context.getDir("tbs", 0), "core_unzip_tmp");
    }

    /** No core ships inside this app. */
    public boolean isTbsLocalInstalled(Context context) {
        return false;
    }

    public boolean isInstallAllowed(Context context) {
        return !TbsFactory.getInstance().disabled;
    }

    public void resetInstallStatus(Context context) {
        InstallConfig.getInstance(context).setInstallState(0, -1);
    }

    public int getInstalledCoreVersion(Context context) {
        InstallConfig config = InstallConfig.getInstance(context);
        return config.getInstallStatus() >= 2 ? config.getInstallCoreVersion() : 0;
    }

    public void clearCoreFiles(Context context) {
        new TbsCleaner(getCoreDir(context)).clean();
        new TbsCleaner(getUnzipTempDir(context)).clean();
    }

    public boolean unzipTbsApk(Context context, File apk) {
        File dir = getCoreDir(context);
        try (ZipFile zip = new ZipFile(apk)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) return false;
                if (entry.isDirectory()) { out.mkdirs(); continue; }
                out.getParentFile().mkdirs();
                copy(zip.getInputStream(entry), out);
            }
            return true;
        } catch (IOException e) {
            TbsLog.error("TbsInstaller", "unzipTbsApk failed: " + e);
            return false;
        }
    }

    /** Nothing to optimise without the engine's runtime; succeeds when the unzipped core holds a dex. */
    public boolean dexOptimize(Context context, int mode) {
        File[] dex = getCoreDir(context).listFiles(new DexFileFilter(null));
        return dex != null && dex.length > 0;
    }

    public void onTestCoreInstalled(String apkPath, Context context) {
        TbsLog.info("TbsInstaller", "test core installed from " + apkPath);
    }

    public void finishInstall() {
        TbsCoreLoader.setInstallRunning(false);
    }

    /** Copies the core files of one context to the other and records the copy. */
    public static void initConfig(TbsInstaller installer, Context from, Context to, int version) {
        File src = installer.getCoreDir(from), dst = installer.getCoreDir(to);
        File[] files = src.listFiles();
        try {
            dst.mkdirs();
            if (files != null) for (File f : files) if (f.isFile()) copy(new FileInputStream(f), new File(dst, f.getName()));
            InstallConfig.getInstance(to).setInt("copy_core_ver", version);
            InstallConfig.getInstance(to).setInt("copy_status", 1);
        } catch (IOException e) {
            TbsLog.error("TbsInstaller", "copy failed: " + e);
        }
    }

    static void copy(InputStream in, File out) throws IOException {
        try (InputStream is = in; OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) os.write(buf, 0, n);
        }
    }

    public void installTbsCoreEx(Context context, Bundle bundle) {
        TbsLog.info("TbsInstaller", "installTbsCoreEx: patching needs an X5 core, skipped");
    }
}
