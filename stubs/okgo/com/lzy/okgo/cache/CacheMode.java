// Stand-in for OkGo (not served here): cache modes; the stand-in keeps no cache, every mode asks the network.
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT,
    NO_CACHE
}
