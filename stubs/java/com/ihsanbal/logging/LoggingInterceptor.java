// Stand-in for LoggingInterceptor of the ihsanbal LoggingInterceptor library (not served by any
// registry): an OkHttp interceptor that writes each request and response to the platform log,
// under the given tags, when loggable.
package com.ihsanbal.logging;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.platform.Platform;

public class LoggingInterceptor implements Interceptor {

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!builder.loggable) {
            return chain.proceed(request);
        }
        log(builder.requestTag, request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        log(builder.responseTag, response.code() + " " + response.request().url() + " (" + ms + "ms)");
        return response;
    }

    private void log(String tag, String message) {
        Platform.get().log(builder.type, tag + " " + message, null);
    }

    public static class Builder {
        private boolean loggable;
        private Level level = Level.BASIC;
        private int type = Platform.INFO;
        private String requestTag = "Request";
        private String responseTag = "Response";

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        /**
         * This stub stores the level but never reads it and always logs only the request line plus
         * the response code, URL and time; the library decides from the level what it prints.
         */
        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
