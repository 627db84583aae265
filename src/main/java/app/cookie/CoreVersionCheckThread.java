/*
 * Fills CoreVersionState's static coreVersion from the install config in one of three cases:
 * status 2 uses the stored version, copy_status 1 uses copy_core_ver, and status or copy_status 3
 * with an unavailable factory falls back to defaultVersion. Each case sets versionReady, so later
 * runs return early.
 */
package app.cookie;

import com.valnevan.mac.ksxtksnet.Widget.MyApp;

public final class CoreVersionCheckThread extends Thread
{
	@Override
	public void run()
	{
		// Without an application context no config can be read, so the version stays unset.
		if (MyApp.appContext == null)
		{
			return;
		}
		CoreVersionState coreVersionState = CoreVersionState.getInstance(true);
		if (CoreVersionState.versionReady)
		{
			return;
		}
		TbsInstallConfig tbsInstallConfig = TbsInstallConfig.getInstance(MyApp.appContext);
		int status = tbsInstallConfig.getStatus();
		if (status == 2)
		{
            String version = String.valueOf(tbsInstallConfig.getVersion());
            if(coreVersionState==null){
                throw  null;
            }
            CoreVersionState.coreVersion=version;
            CoreVersionState.versionReady=true;
			return;
		}
		int copyStatus = tbsInstallConfig.getInt("copy_status");
		if (copyStatus == 1)
		{
			int version = tbsInstallConfig.getVersion("copy_core_ver");
            if(coreVersionState==null){
                throw  null;
            }
            CoreVersionState.coreVersion = version + "";
            CoreVersionState.versionReady=true;
			return;
		}
		// If none of the cases match, versionReady stays false and a later run tries again.
		if ((!TbsFactory.getInstance().isAvailable()) && ((status == 3) || (copyStatus == 3)))
		{
            String s=(CoreVersionState.defaultVersion+"");
            if(coreVersionState==null){
                throw  null;
            }
            CoreVersionState.coreVersion=s;
            CoreVersionState.versionReady=true;
		}
	}
}
