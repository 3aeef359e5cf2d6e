package com.dalnevia.teacher.gtpush;

import android.content.Context;
import android.media.RingtoneManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.dalnevia.teacher.R;

import com.dalnevia.teacher.lib.cache.PushCache;
import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class YuYaIntentService extends GTIntentService {
   @NotNull
   public final String CHANNEL_ID = "msg_1";

   @NotNull
   public final String getCHANNEL_ID() {
      return this.CHANNEL_ID;
   }

   @Override
   public void onReceiveServicePid(@Nullable Context context, int pid) {
   }

   @Override
   public void onReceiveOnlineState(@Nullable Context context, boolean online) {
   }

   @Override
   public void onReceiveCommandResult(@Nullable Context context, @Nullable GTCmdMessage gtCmdMessage) {
   }

   @Override
   public void onNotificationMessageClicked(@Nullable Context context, @Nullable GTNotificationMessage gtNotificationMessage) {
   }

   @Override
   public void onNotificationMessageArrived(@Nullable Context context, @Nullable GTNotificationMessage msg) {
      if (msg != null) {
         msg.getMessageId();
      }

      if (msg != null) {
         msg.getAppid();
      }

      String cid = msg != null ? msg.getClientId() : null;
      if (msg != null) {
         msg.getContent();
      }

      if (msg != null) {
         msg.getTaskId();
      }

      if (msg != null) {
         msg.getTitle();
      }

      if (msg != null) {
         msg.getPkgName();
      }

      // Notify listeners so message lists get refreshed
      if (cid != null) {
         LiveEventBus.get("message_type").post(5);
         LiveEventBus.get("message_refresh").post(6);
      }

   }

   @Override
   public void onReceiveClientId(@Nullable Context context, @Nullable String clientId) {
      PushCache.getInstance().setClientId(clientId);
   }

   @Override
   public void onReceiveMessageData(@Nullable Context context, @Nullable GTTransmitMessage msg) {
      String appid = msg != null ? msg.getAppid() : null;
      String taskid = msg != null ? msg.getTaskId() : null;
      String messageid = msg != null ? msg.getMessageId() : null;
      byte[] payload = msg != null ? msg.getPayload() : null;
      String pkg = msg != null ? msg.getPkgName() : null;
      String cid = msg != null ? msg.getClientId() : null;
      PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
      String logString = "onReceiveMessageData -> appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid;
      Log.d("pushlog", logString);
      if (payload != null) {
         String data = new String(payload, Charsets.UTF_8);
         String noticeJsonStr = this.getKeyString("notice", data);
         String title = this.getKeyString("title", data);
         String text = this.getKeyString("text", data);
         String clickType = this.getKeyString("click_type", noticeJsonStr);
         String noticePayload = this.getKeyString("payload", noticeJsonStr);
         String messageType = this.getKeyString("message_type", noticePayload);
         String payloadMessageId = this.getKeyString("message_id", noticePayload);
         NotificationCompat.Builder builder = (new NotificationCompat.Builder(this, this.CHANNEL_ID)).setSmallIcon(R.drawable.push_small).setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL).setContentTitle(title).setContentText(text).setPriority(NotificationCompat.PRIORITY_DEFAULT).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
         NotificationManagerCompat.from(this).notify(1, builder.build());
      }

   }

   // Returns the string stored under key, or "" if the JSON cannot be read
   private final String getKeyString(String key, String jsonString) {
      String value;
      try {
         JSONObject jsonObj = new JSONObject(jsonString);
         value = jsonObj.getString(key);
      } catch (JSONException e) {
         e.printStackTrace();
         value = "";
      }

      return value;
   }
}
