/*
 * Implements IMessageApi as a set of independent HTTP calls. Each method fills an OkGo HttpParams
 * with its arguments and appends an endpoint path to getBaseUrl(), or to getTeacherUrl() for the
 * class list alone. It then passes the URL, the params and the Type captured by one of this
 * package's TypeToken subclasses to RequestHelper.request$default, so each reply is parsed into
 * its matching ApiResult shape. The resulting Observable goes back to the caller unchanged. The
 * class holds no fields, needs no call order, and its init does nothing.
 */
package com.dalnevia.teacher.message;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.message.BulletinDetail;
import com.dalnevia.teacher.model.message.BulletinInfo;
import com.dalnevia.teacher.model.message.BulletinReadState;
import com.dalnevia.teacher.model.message.ChatInfo;
import com.dalnevia.teacher.model.message.ChatItem;
import com.dalnevia.teacher.model.message.Clazz;
import com.dalnevia.teacher.model.message.IntelligentIdentify;
import com.dalnevia.teacher.model.message.IntelligentIdentifyDetail;
import com.dalnevia.teacher.model.message.MessageInfo;
import com.dalnevia.teacher.model.message.NoticeInfo;
import com.dalnevia.teacher.service.api.IMessageApi;

import io.reactivex.Observable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.dalnevia.teacher.common.http.RequestHelper;
import com.dalnevia.teacher.common.utils.DebugLogKt;
import com.dalnevia.teacher.common.json.GsonUtils;
import com.dalnevia.teacher.common.utils.StringUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/message/MessageApi")
public final class MessageApi implements IMessageApi {

  /**
   * The message id is sent under the key privateMsgId, not msgId, together with insId, and the
   * reply carries no typed payload, so the token is ApiResult<Object>.
   */
  @Override
  @NotNull
  public Observable<Response<ApiResult<Object>>>
  deleteMessage(long insId, int msgId) {
    HttpParams params = new HttpParams();
    params.put("insId", insId, new boolean[0]);
    params.put("privateMsgId", msgId, new boolean[0]);
    return RequestHelper.request$default(RequestHelper.INSTANCE, null, getBaseUrl() + "/msg/teacher/delPriMsg", new DeleteMessageType().getType(), null, params, null, 41, null);
  }

  /**
   * Fetches the message index for one insId, and the reply parses into a single MessageInfo.
   */
  @Override
  @NotNull
  public Observable<Response<ApiResult<MessageInfo>>>
  obtainMessageInfo(long insId) {
    HttpParams params = new HttpParams();
    params.put("insId", insId, new boolean[0]);
    return RequestHelper.request$default(RequestHelper.INSTANCE, null, getBaseUrl() + "/msg/teacher/messageIndex", new MessageInfoType().getType(), null, params, null, 41, null);
  }

  /**
   * pageNo and pageSize are forwarded without any checks, so any limits on their range come from
   * the server.
   */
  @Override
  @NotNull
  public Observable<Response<ApiResult<List<NoticeInfo>>>>
  obtainNoticeList(int pageNo, int pageSize) {
    HttpParams params = new HttpParams();
    params.put("pageNo", pageNo, new boolean[0]);
    params.put("pageSize", pageSize, new boolean[0]);
    return RequestHelper.request$default(RequestHelper.INSTANCE, null, getBaseUrl() + "/msg/teacher/noticeList", new NoticeListType().getType(), null, params, null, 41, null);
  }

  /**
   * Looks up a single bulletin by its id, with no insId sent.
   */
  @Override
  @NotNull
  public Observable<Response<ApiResult<BulletinDetail>>>
  obtainBulletinDetail(int bulletinId) {
    HttpParams params = new HttpParams();
    params.put("bulletinId", bulletinId, new boolean[0]);
    return RequestHelper.request$default(RequestHelper.INSTANCE, null, getBaseUrl() + "/msg/teacher/bulletinDetail", new BulletinDetailType().getType(), null, params, null, 41, null);
  }

  /**
   * Takes a single record id but parses the reply as a list of IntelligentIdentifyDetail entries.
   */
  @Override
  @NotNull
  public Observable<Response<ApiResult<List<IntelligentIdentifyDetail>>>>
  obtainIntelligentIdentifyDetail(int id) {
    HttpParams params = new HttpParams();
    params.put("id", id, new boolean[0]);
    return RequestHelper.request$default(RequestHelper.INSTANCE, null, getBaseUrl() + "/face/recordInfo", new IntelligentIdentifyDetailType().getType(), null, params, null, 41, null);
  }

  /**
   * This is the only request built on getTeacherUrl() and the only one with no parameters, so null
   * takes the place of params and the trailing int is 57 rather than the 41 used elsewhere.
   */
  @Override
  @NotNull
  public Observable<Response<ApiResult<List<Clazz>>>>
  obtainClassList() {
    return RequestHelper.request$default(RequestHelper.INSTANCE, null, getTeacherUrl() + "/teacher/listClassByTeacherId", new ClassListType().getType(), null, null, null, 57, null);
  }

  /**
   * Both URL getters defer to the interface's default bodies, so those bodies decide the host of
   * every request in this class.
   */
  @Override
  @NotNull
  public String getTeacherUrl() {
    return IMessageApi.DefaultImpls.getTeacherUrl(this);
  }

  @Override
  @NotNull
  public String getBaseUrl() {
    return IMessageApi.DefaultImpls.getBaseUrl(this);
  }

  /**
   * Unlike the detail call, each history page parses into one IntelligentIdentify object rather
   * than a list.
   */
  @Override
  @NotNull
  public Observable<Response<ApiResult<IntelligentIdentify>>>
  obtainIntelligentIdentifyHistoryRecord(int pageNo, int pageSize) {
    HttpParams params = new HttpParams();
    params.put("pageNo", pageNo, new boolean[0]);
    params.put("pageSize", pageSize, new boolean[0]);
    return RequestHelper.request$default(RequestHelper.INSTANCE, null, getBaseUrl() + "/face/recordList", new IntelligentIdentifyHistoryType().getType(), null, params, null, 41, null);
  }

  /**
   * All four arguments are sent as they are; the endpoint takes a parentId and page values rather
   * than a message id.
   */
  @Override
  @NotNull
  public Observable<Response<ApiResult<ChatInfo>>>
  obtainChatInfo(long insId, int parentId, int pageNo, int pageSize) {
    HttpParams params = new HttpParams();
    params.put("insId", insId, new boolean[0]);
    params.put("parentId", parentId, new boolean[0]);
    params.put("pageNo", pageNo, new boolean[0]);
    params.put("pageSize", pageSize, new boolean[0]);
    return RequestHelper.request$default(RequestHelper.INSTANCE, null, getBaseUrl() + "/msg/teacher/dialogBox_noMsgId", new ChatInfoType().getType(), null, params, null, 41, null);
  }

  /**
   * insId, parentId, messageType and message are always sent, while videoUrl, imgWidth and
   * imgHeight are added only when they carry a value.
   */
  @Override
  @NotNull
  public Observable<Response<ApiResult<ChatItem>>>
  sendChatContent(long insId, int parentId, int chatType, @NotNull String content, int imgWidth, int imgHeight, @NotNull String videoUrl) {
    // The Kotlin null checks fail before any params are built, so a null content or videoUrl never
    // reaches the request.
    Intrinsics.checkParameterIsNotNull(content, "content");
    Intrinsics.checkParameterIsNotNull(videoUrl, "videoUrl");
    HttpParams params = new HttpParams();
    params.put("insId", insId, new boolean[0]);
    params.put("parentId", parentId, new boolean[0]);
    params.put("messageType", chatType, new boolean[0]);
    params.put("message", content, new boolean[0]);
    // Callers pass an empty string when there is no video, and the videoUrl key is then left out.
    if (StringUtils.isNotEmpty(videoUrl)) {
      params.put("videoUrl", videoUrl, new boolean[0]);
    }
    // Each size is checked on its own and only positive values are sent, so imgWidth 640 with
    // imgHeight 0 sends imgWidth alone.
    if (imgWidth > 0) {
      params.put("imgWidth", imgWidth, new boolean[0]);
    }
    if (imgHeight > 0) {
      params.put("imgHeight", imgHeight, new boolean[0]);
    }
    // The reply parses into a ChatItem instead of an untyped result.
    return RequestHelper.request$default(RequestHelper.INSTANCE, null, getBaseUrl() + "/msg/teacher/sendMsg", new SendChatType().getType(), null, params, null, 41, null);
  }

  /**
   * Unlike obtainBulletinReadState, this call scopes the page by insId.
   */
  @Override
  @NotNull
  public Observable<Response<ApiResult<List<BulletinInfo>>>>
  obtainBulletinList(long insId, int pageNo, int pageSize) {
    HttpParams params = new HttpParams();
    params.put("insId", insId, new boolean[0]);
    params.put("pageNo", pageNo, new boolean[0]);
    params.put("pageSize", pageSize, new boolean[0]);
    return RequestHelper.request$default(RequestHelper.INSTANCE, null, getBaseUrl() + "/msg/teacher/bulletinList", new BulletinListType().getType(), null, params, null, 41, null);
  }

  /**
   * title, content and sendObj are always sent, and classList is sent only when it has at least
   * one id.
   */
  @Override
  @NotNull
  public Observable<Response<ApiResult<Object>>>
  addBulletin(@NotNull String title, @NotNull String content, int sendObj, @Nullable List<Integer> classList) {
    Intrinsics.checkParameterIsNotNull(title, "title");
    Intrinsics.checkParameterIsNotNull(content, "content");
    HttpParams params = new HttpParams();
    params.put("title", title, new boolean[0]);
    params.put("content", content, new boolean[0]);
    params.put("sendObj", sendObj, new boolean[0]);
    // A null list and an empty list are treated the same, leaving classList out rather than
    // sending an empty string; with [3, 7, 12] the value sent is "3,7,12".
    boolean empty = classList == null || classList.isEmpty();
    if (!empty) {
      // class ids are sent as a comma-separated list
      params.put("classList", CollectionsKt.joinToString(classList, ",", "", "", -1, "...", IntToStringMapper.TO_STRING), new boolean[0]);
    }
    return RequestHelper.request$default(RequestHelper.INSTANCE, null, getBaseUrl() + "/msg/teacher/publishBulletin", new AddBulletinType().getType(), null, params, null, 41, null);
  }

  /**
   * Both endpoints take the same bulletinId and paging values and parse into the same
   * BulletinReadState list.
   */
  @Override
  @NotNull
  public Observable<Response<ApiResult<List<BulletinReadState>>>>
  obtainBulletinReadState(boolean isUnReadState, int bulletinId, int pageNo, int pageSize) {
    HttpParams params = new HttpParams();
    params.put("bulletinId", bulletinId, new boolean[0]);
    params.put("pageNo", pageNo, new boolean[0]);
    params.put("pageSize", pageSize, new boolean[0]);
    // isUnReadState only chooses the path: true asks bulletinUnreadList and false asks
    // bulletinReadList.
    return RequestHelper.request$default(RequestHelper.INSTANCE, null, isUnReadState ? getBaseUrl() + "/msg/teacher/bulletinUnreadList" : getBaseUrl() + "/msg/teacher/bulletinReadList", new BulletinReadStateType().getType(), null, params, null, 41, null);
  }

  /**
   * Sends the images to /face/send with no insId or parentId, unlike
   * intelligentIdentifyManualRequest.
   */
  @Override
  @NotNull
  public Observable<Response<ApiResult<Object>>>
  intelligentIdentifyRequest(@NotNull List<String> images) {
    Intrinsics.checkParameterIsNotNull(images, "images");
    HttpParams params = new HttpParams();
    // The list goes out as whatever GsonUtils.toJson returns, unlike the comma join in
    // intelligentIdentifyManualRequest. A null result drops picUrlList, and the request is still
    // sent.
    String json = GsonUtils.INSTANCE.toJson(images);
    if (json != null) {
      // The JSON is logged before it is added, so the debug log shows the exact picUrlList value
      // that is sent.
      DebugLogKt.log("picUrlList = " + json);
      params.put("picUrlList", json, new boolean[0]);
    }
    return RequestHelper.request$default(RequestHelper.INSTANCE, null, getBaseUrl() + "/face/send", new IntelligentIdentifyRequestType().getType(), null, params, null, 41, null);
  }

  /**
   * Sends the images to /face/selectSend together with insId and parentId, and parses the reply as
   * an untyped ApiResult.
   */
  @Override
  @NotNull
  public Observable<Response<ApiResult<Object>>>
  intelligentIdentifyManualRequest(long insId, int parentId, @NotNull List<String> images) {
    Intrinsics.checkParameterIsNotNull(images, "images");
    HttpParams params = new HttpParams();
    params.put("insId", insId, new boolean[0]);
    params.put("parentId", parentId, new boolean[0]);
    // The images are joined with commas, with no prefix, postfix or limit (-1), and each string
    // passes through unchanged: ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg", and an empty list still
    // sends picUrlList as an empty string.
    params.put("picUrlList", CollectionsKt.joinToString(images, ",", "", "", -1, "...", StringIdentityMapper.IDENTITY), new boolean[0]);
    return RequestHelper.request$default(RequestHelper.INSTANCE, null, getBaseUrl() + "/face/selectSend", new SelectSendType().getType(), null, params, null, 41, null);
  }

  /**
   * The context is ignored and nothing is set up here, so passing null is fine.
   */
  @Override
  public void init(@Nullable Context context) {
  }
}
