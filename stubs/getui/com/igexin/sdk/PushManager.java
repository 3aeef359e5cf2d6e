// Stand-in for the Getui push SDK (not served here): a plain stand-in, no push server; it hands a client id and delivered messages to the registered GTIntentService.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
    public static final String EXTRA_PAYLOAD = "payload";
    private static final PushManager INSTANCE = new PushManager();

    private Context appContext;
    private String clientId;
    private Class<? extends GTIntentService> serviceClass;
    private GTIntentService service;
    private int taskCount;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Makes up a client id; the registered service gets it in onReceiveClientId (now, or once registered). */
    public void initialize(Context context) {
        appContext = context.getApplicationContext();
        if (clientId == null) clientId = UUID.randomUUID().toString().replace("-", "");
        if (serviceClass != null) service().onReceiveClientId(appContext, clientId);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
        appContext = context.getApplicationContext();
        serviceClass = userIntentService;
        service = null;
        if (clientId != null) service().onReceiveClientId(appContext, clientId);
    }

    /** Recorded in the log only. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        Log.d("PushManager", "feedback task=" + taskId + " msg=" + messageId + " action=" + actionId);
        return true;
    }

    /** Hands a transparent message (the payload bytes) to the registered service's onReceiveMessageData. */
    public void deliver(Context context, byte[] payload) {
        appContext = context.getApplicationContext();
        service().onReceiveMessageData(appContext, newTransmitMessage(appContext, payload));
    }

    /** Hands a notification message to the registered service's onNotificationMessageArrived. */
    public void deliverNotification(Context context, String title, String content) {
        appContext = context.getApplicationContext();
        GTNotificationMessage msg = new GTNotificationMessage(nextTaskId(), newId(), appContext.getPackageName(),
                clientId, appContext.getPackageName(), title, content);
        service().onNotificationMessageArrived(appContext, msg);
    }

    GTTransmitMessage newTransmitMessage(Context context, byte[] payload) {
        return new GTTransmitMessage(nextTaskId(), newId(), context.getPackageName(), clientId,
                context.getPackageName(), payload);
    }

    private String nextTaskId() {
        return "task_" + (++taskCount);
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** One instance of the registered class, attached to the application context. */
    private GTIntentService service() {
        if (service == null) {
            try {
                service = serviceClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            service.attach(appContext);
        }
        return service;
    }
}
