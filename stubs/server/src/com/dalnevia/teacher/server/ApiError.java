// Stand-in for the school's server: a refused request; its message goes to the app as the reply's "message".
package com.dalnevia.teacher.server;

final class ApiError extends RuntimeException {
    final int code;

    ApiError(String message) {
        this(400, message);
    }

    ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
