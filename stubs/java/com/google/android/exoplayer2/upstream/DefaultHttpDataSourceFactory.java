// Stand-in for ExoPlayer 2.10's DefaultHttpDataSourceFactory (not served at this API): the user agent and the
// request properties (the app sets its CloudFront cookie there) for HTTP media requests.
package com.google.android.exoplayer2.upstream;

import java.util.HashMap;
import java.util.Map;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    public static final class RequestProperties {
        private final Map<String, String> properties = new HashMap<>();

        /**
         * Stored only; nothing reads them back, whereas ExoPlayer sends them with each request.
         */
        public synchronized void set(String name, String value) {
            properties.put(name, value);
        }
    }

    private final String userAgent;
    private final RequestProperties defaultRequestProperties = new RequestProperties();

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    public RequestProperties getDefaultRequestProperties() {
        return defaultRequestProperties;
    }
}
