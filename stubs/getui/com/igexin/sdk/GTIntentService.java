// Stand-in for the Getui push SDK (not served here): a plain stand-in, not a push service; the service class PushManager hands messages and the client id to.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {
    public GTIntentService() {
        super("GTIntentService");
    }

    /** Lets PushManager use an instance it created itself as a Context. */
    void attach(Context base) {
        attachBaseContext(base);
    }

    /** Started with a "payload" byte[] extra, the service hands it to onReceiveMessageData. */
    @Override
    protected void onHandleIntent(Intent intent) {
        byte[] payload = intent.getByteArrayExtra(PushManager.EXTRA_PAYLOAD);
        if (payload != null) onReceiveMessageData(this, PushManager.getInstance().newTransmitMessage(this, payload));
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
