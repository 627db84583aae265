/*
 * Runs on the looper it is given and calls clean() on the owning TbsCleaner whenever a message
 * with what 150 arrives.
 */
package app.cookie;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CallbackHandler extends Handler{
    public final TbsCleaner owner;

    public CallbackHandler(TbsCleaner owner, Looper mainLooper) {
        super(mainLooper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {

        // Any other message code is ignored.
        if (message.what == 150) {
            this.owner.clean();
        }

    }
}
