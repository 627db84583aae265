/*
 * Reads Android system properties by reflection on the hidden static SystemProperties.get(String,
 * String), resolved once in the static block. getProperty returns defValue when the key is empty,
 * when the lookup failed, or when the call throws.
 */
package app.tbs.support;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class SystemPropertyReader
{
	public static Class<?> systemPropertiesClass = null;
	public static Method getMethod = null;

	static
	{
		try
		{
			systemPropertiesClass = Class.forName("android.os.SystemProperties");
			getMethod = systemPropertiesClass.getDeclaredMethod("get", String.class, String.class);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	public static String getProperty(String key, String defValue)
	{
		String ret = defValue;

		try
		{
			if (!TextUtils.isEmpty(key) && systemPropertiesClass != null && getMethod != null)
				ret = (String)getMethod.invoke(systemPropertiesClass, key, defValue);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}

		return ret;
	}
}
