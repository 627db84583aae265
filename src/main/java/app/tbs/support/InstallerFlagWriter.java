/*
 * Records an installer package name in two places. The first is a writeUTF string in the file
 * ins.dat under the StorageUtil directory, written only when storage is reported available. The
 * second is the system setting sys_setting_tbs_qb_installer. The setting write uses the static
 * context field, which must be set before saveInstallerFlag is called.
 */
package app.tbs.support;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public class InstallerFlagWriter
{
	public static InstallerFlagWriter instance = null;
	public static Context context = null;

	public void saveInstallerFlag(String pkgName)
	{
		if (!TextUtils.isEmpty(pkgName))
		{
			DataOutputStream dataOutputStream = null;

			if (StorageUtil.isStorageAvailable())
			{
				try
				{
					File systemDir = StorageUtil.getStorageDir();
					File installerFile = new File(systemDir, "ins.dat");

					if (!installerFile.exists())
						installerFile.createNewFile();

					BufferedOutputStream outB = new BufferedOutputStream(StorageUtil.newOutputStream(installerFile));
					dataOutputStream = new DataOutputStream(outB);
					// writeUTF stores a two-byte length followed by modified UTF-8 bytes, so the
					// file must be read back with readUTF.
					dataOutputStream.writeUTF(pkgName);
					dataOutputStream.flush();
				}
				catch (Exception localException)
				{
					localException.printStackTrace();
				}
				finally
				{
					if (dataOutputStream != null)
					{
						try
						{
							dataOutputStream.close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				}
			}

			try
			{
				// Runs even when storage is unavailable or the file write failed; a null context
				// throws here and is only printed.
				Settings.System.putString(context.getContentResolver(), "sys_setting_tbs_qb_installer", pkgName);
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
		}
	}
}
