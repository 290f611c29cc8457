// Stand-in for AndroidVideoCache's HttpProxyCacheServer (not the library): there is no local caching
// proxy here, so every video URL is handed back unchanged and played straight from its address.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public String getProxyUrl(String url) {
        // The library would return an address on its local proxy, or a file address once the video
        // is cached.
        return url;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        /**
         * Nothing is cached, so the limit has nothing to bound.
         */
        public Builder maxCacheFilesCount(int count) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
