// Stand-in for the school's server: a reply sent as bytes instead of the JSON envelope (file downloads).
package com.dalnevia.teacher.server;

final class Raw {
    final byte[] bytes;
    final String contentType;

    Raw(byte[] bytes, String contentType) {
        this.bytes = bytes;
        this.contentType = contentType;
    }
}
