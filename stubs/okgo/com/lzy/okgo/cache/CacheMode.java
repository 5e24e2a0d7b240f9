// Replacement for OkGo 2.x: cache modes (this replacement never caches; NO_CACHE is the one the app sets).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
