// Stand-in for ExoPlayer's extension-okhttp OkHttpDataSourceFactory, which no registry serves for
// 2.14: it hands each request on to the core's DefaultHttpDataSource with the same user agent,
// transfer listener and default request properties. The OkHttp call factory is accepted and kept.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import okhttp3.Call;

public final class OkHttpDataSourceFactory extends HttpDataSource.BaseFactory {
    private final Call.Factory callFactory;
    private final String userAgent;
    private final TransferListener listener;

    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent, TransferListener listener) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    protected HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        return new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setTransferListener(listener)
                .setDefaultRequestProperties(defaultRequestProperties.getSnapshot())
                .createDataSource();
    }
}
