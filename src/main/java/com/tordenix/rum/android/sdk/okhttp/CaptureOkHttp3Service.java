/*
 * Records OkHttp calls made by clients built through wrapClient. While a service is installed, the
 * static instance is set, and wrapClient sends each builder through ensureResourceInterceptor;
 * with no instance, the builder is built unchanged. ensureResourceInterceptor places one
 * OkhttpResourceInterceptor last in the builder's c_3 list. If the built client's e is not a
 * ResourceEventListener.Factory, it rebuilds the client from a copied y_2 whose e wraps the old
 * factory. Because onInstall and onUninstall set and clear instance, a client only gets capture if
 * it is wrapped while a service is installed.
 */
package com.tordenix.rum.android.sdk.okhttp;

import S6.p_2;
import S6.y_2;
import S6.z_2;

import com.tordenix.rum.android.sdk.capture.BaseCaptureService;
import com.tordenix.rum.android.sdk.config.RumConfiguration;
import logging.Logger;
import com.tordenix.rum.android.sdk.manager.RumManager;
import com.tordenix.rum.android.sdk.registry.CaptureRegistry;
import com.tordenix.rum.android.sdk.resource.DefaultResourceUrlHandler;
import com.tordenix.rum.core.capture.ICapturePipeline;

public class CaptureOkHttp3Service extends BaseCaptureService {
    public static final String LOG_TAG = "CaptureOkHttp3Service";
    /**
     * Set by onInstall and cleared by onUninstall; wrapClient and the interceptor read it to
     * decide whether capture is active.
     */
    public static CaptureOkHttp3Service instance;
    public final OkHttp3CapturePipeline pipeline;

    /**
     * The pipeline is cast to OkHttp3CapturePipeline, so any other ICapturePipeline makes this
     * throw ClassCastException; create always passes a matching one.
     */
    public CaptureOkHttp3Service(RumConfiguration config, RumManager manager, ICapturePipeline<?> pipeline) {
        super(config, manager, pipeline);
        this.pipeline = (OkHttp3CapturePipeline)pipeline;
    }

    public static CaptureOkHttp3Service create(RumConfiguration config, RumManager manager) {
        return new CaptureOkHttp3Service(config, manager, new OkHttp3CapturePipeline(config, manager));
    }

    /**
     * The null check is made once, at build time, so a client built before onInstall runs never
     * receives the interceptor.
     */
    public static z_2 wrapClient(y_2 builder) {
        // 采集服务未安装时直接构建客户端
        if (instance == null) {
            return new z_2(builder);
        }

        return ensureResourceInterceptor(builder);
    }

    @Override
    public String captureName() {
        return "okhttp3";
    }

    @Override
    public String captureType() {
        return "network";
    }

    @Override
    public void onInstall(CaptureRegistry registry) {
        instance = this;
    }

    @Override
    public void onUninstall(CaptureRegistry registry) {
        instance = null;
    }

    public static CaptureOkHttp3Service getInstance() {
        return instance;
    }

    /**
     * Scans c_3 for the first OkhttpResourceInterceptor and makes sure it ends up last. If none is
     * found, a new one with a null callback is appended; if it is found elsewhere, it is removed
     * and re-added. For example, with three entries and the interceptor at index 0, lastIndex is
     * 2, so it moves to index 2. Only the first match is moved, and later duplicates stay where
     * they are.
     */
    public static z_2 ensureResourceInterceptor(y_2 builder) {
        int okhttp3ResourceInterceptorIndex = -1;
        OkhttpResourceInterceptor okhttp3ResourceInterceptor = null;
        for (int i = 0; i < builder.c_3.size(); i++) {
            if (builder.c_3.get(i) instanceof OkhttpResourceInterceptor) {
                okhttp3ResourceInterceptor = (OkhttpResourceInterceptor)builder.c_3.get(i);
                okhttp3ResourceInterceptorIndex = i;
                break;
            }
        }
        // Taken before any change to the list; for an empty list it is -1, but that case goes to
        // the null branch first.
        final int lastIndex = builder.c_3.size() - 1;

        if (okhttp3ResourceInterceptor == null) {
            okhttp3ResourceInterceptor = new OkhttpResourceInterceptor(null,
                    new DefaultResourceUrlHandler(RumConfiguration.getInstance()));
            builder.c_3.add(okhttp3ResourceInterceptor);
            Logger.info(LOG_TAG, "Added OkhttpResourceInterceptor at the end of interceptor chain");
        }else if (okhttp3ResourceInterceptorIndex != lastIndex) {
            builder.c_3.remove(okhttp3ResourceInterceptorIndex);
            builder.c_3.add(okhttp3ResourceInterceptor);
            Logger.info(LOG_TAG, "Moved OkhttpResourceInterceptor from position " + okhttp3ResourceInterceptorIndex + " to the end");
        } else {
            Logger.info(LOG_TAG, "OkhttpResourceInterceptor already at the end, position: " + okhttp3ResourceInterceptorIndex);
        }

        z_2 client = new z_2(builder);

        // 修改默认eventListenerFactory
        p_2 existingFactory = client.e;
        // A client whose e is already the resource factory is returned as is, so wrapping the same
        // builder twice does not nest the factory.
        if (!(existingFactory instanceof ResourceEventListener.Factory)) {
            // A fresh y_2 is filled field by field from the built client, so the returned client
            // keeps its settings and interceptor order while only e changes.
            y_2 newBuilder = new y_2();

            // 复制所有现有配置
            newBuilder.a = client.a;
            newBuilder.b_3 = client.b_3;
            newBuilder.c_3.addAll(client.c);
            newBuilder.d.addAll(client.d);
            newBuilder.e = existingFactory; // 保持原有工厂
            newBuilder.f = client.f;
            newBuilder.g = client.g;
            newBuilder.h_2 = client.h_2;
            newBuilder.i = client.i;
            newBuilder.j = client.j;
            newBuilder.k = client.k;
            newBuilder.l = client.l;
            newBuilder.m = client.m;
            newBuilder.n = client.n;
            newBuilder.o = client.o;
            newBuilder.p = client.p;
            newBuilder.q = client.q;
            newBuilder.r = client.r;
            newBuilder.s = client.s;
            newBuilder.t = client.t;
            newBuilder.u = client.u;
            newBuilder.v = client.v;
            newBuilder.w = client.w;
            newBuilder.x = client.x;
            newBuilder.y = client.y;
            newBuilder.z = client.z;

            // 添加默认工厂，包装原有工厂
            newBuilder.e = new ResourceEventListener.Factory(
                    true, new DefaultResourceUrlHandler(RumConfiguration.getInstance()), existingFactory);

            // The wrapping factory gets existingFactory as its inner factory, plus true and a url
            // handler built from the current RumConfiguration instance; the client built earlier
            // is discarded.
            return new z_2(newBuilder);
        } else {
            Logger.info(LOG_TAG, "Skip default ResourceEventListener.Factory setting");
        }

        return client;
    }

}
