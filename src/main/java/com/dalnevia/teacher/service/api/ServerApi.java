/*
 * An ARouter provider that gives the backend and message-backend base URLs, with default answers
 * read from ServerConfig.
 */
package com.dalnevia.teacher.service.api;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.dalnevia.teacher.common.config.ServerConfig;

import org.jetbrains.annotations.NotNull;

/**
 * 服务端API
 */
public interface ServerApi extends IProvider {

    /**
     * 后台地址
     */
    @NotNull
    String getBaseUrl();

    /**
     * 消息后台地址
     */
    @NotNull
    String getMessageBaseUrl();

    /**
     * Static defaults that ignore the passed ServerApi and return ServerConfig's values, so every
     * implementation using them yields the same URLs.
     */
    final class ServerApiDefaults {
        @NotNull
        public static String getBaseUrl(ServerApi serviceApi) {
            return ServerConfig.Companion.getBaseUrl();
        }

        @NotNull
        public static String getMessageBaseUrl(ServerApi serviceApi) {
            return ServerConfig.Companion.getMessageBaseUrl();
        }
    }
}
