/*
 * Records a shared core package as installed when one is present on the device, and otherwise asks
 * the preload watcher whether to start a preload. run() takes its context from the host's WebView
 * and works only through static helpers.
 */
package app.cookie;

import android.content.Context;

import java.io.File;

public class CoreInstallTask implements Runnable{


    public final CoreHost host;

    public CoreInstallTask(CoreHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        boolean loadedFine=false;
        Context context = host.webView.getContext();
        if(context!=null){
            TbsInstaller tbsInstaller=TbsInstaller.getInstance();

            int packageVersion=SharedCoreHelper.getPackageVersion(context, "com.tencent.tbs");
            // A version above zero means the package is present; its own package context locates
            // the core directory that markInstalled records.
            if(packageVersion>0){
                loadedFine=true;
                Context context1=SharedCoreHelper.getPackageContext(context, "com.tencent.tbs");
                File coreDir=tbsInstaller.getCoreDir(context1);
                String absolutePath=coreDir.getAbsolutePath();
                SharedCoreHelper.markInstalled(context,Integer.toString(packageVersion),"com.tencent.tbs",absolutePath,"1");
            }
        }

        // Also reached when the WebView has no context, so preload is considered then too.
        if(!loadedFine&&TbsPreloadWatcher.shouldPreload(host.webView.getContext(), false, false, null)){
            TbsPreloadWatcher.startPreload(host.webView.getContext(),false);
        }
    }

}
