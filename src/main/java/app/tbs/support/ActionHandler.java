/*
 * Runs three actions on the looper given at construction, chosen by msg.what. Value 0 passes a
 * context and URL to AppUtils.openUrl, 1 hands the context and the stored host to
 * SdkController.initialize, and 2 opens the URL with an ACTION_VIEW intent. Each payload is an
 * Object array with the context first and, where used, the URL string second.
 */
package app.tbs.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.tbs.util.AppUtils;

public class ActionHandler extends Handler
{
	public final SdkController host;

	public ActionHandler(SdkController host, Looper looper)
	{
		super(looper);
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg)
	{
		try
		{
			switch (msg.what)
			{
				case 0:
				{
					Object[] objs = (Object[])msg.obj;
					Context ctx = (Context)objs[0];
					String urlStr = (String)objs[1];

					if (ctx != null && urlStr != null && urlStr.length() > 0)
						AppUtils.openUrl(ctx, urlStr, null, null);
					break;
				}

				case 1:
				{
					Object[] objs = (Object[])msg.obj;
					Context ctx = (Context)objs[0];

					SdkController.initialize(host, ctx);
					break;
				}

				case 2:
				{
					Object[] objs = (Object[])msg.obj;
					Context ctx = (Context)objs[0];
					String urlStr = (String)objs[1];

					if (ctx != null && urlStr != null && urlStr.length() > 0)
					{
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
						// Starting an activity from a non-activity context, such as the
						// application context, requires FLAG_ACTIVITY_NEW_TASK.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ctx.startActivity(intent);
					}
					break;
				}
			}
		}
		catch (Exception e)
		{
			// A payload of the wrong shape throws a ClassCastException here, which is only
			// printed, so the base handleMessage call below still runs.
			e.printStackTrace();
		}

		super.handleMessage(msg);
	}
}
