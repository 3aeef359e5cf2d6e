// Stand-in for OkGo (not served here): a request with a body: form fields, multipart files, or a JSON/text body.
package com.lzy.okgo.request.base;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private static final MediaType JSON = MediaType.get("application/json;charset=utf-8");
    private static final MediaType TEXT = MediaType.get("text/plain;charset=utf-8");

    private final String method;
    private RequestBody body;
    private boolean isMultipart;

    public BodyRequest(String url, String method) {
        super(url);
        this.method = method;
    }

    /** The body is this JSON text; the text params then go in the query. */
    public R upJson(String json) {
        body = RequestBody.create(JSON, json);
        return (R) this;
    }

    /** The body is this plain text; the text params then go in the query. */
    public R upString(String string) {
        body = RequestBody.create(TEXT, string);
        return (R) this;
    }

    /** Sends the params as multipart/form-data even without files. */
    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    public R addFileParams(String key, List<File> files) {
        params.putFileParams(key, files);
        return (R) this;
    }

    @Override
    public okhttp3.Request generateRequest() {
        // With a JSON or text body the text params always go into the query; OkGo adds them to the
        // URL only after isSpliceUrl(true).
        if (body != null) return requestBuilder(true).method(method, body).build();
        return requestBuilder(false).method(method, formBody()).build();
    }

    private RequestBody formBody() {
        if (!isMultipart && params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) form.add(e.getKey(), value);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) multipart.addFormDataPart(e.getKey(), value);
        }
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
            for (File file : e.getValue()) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.get(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
        }
        return multipart.build();
    }
}
