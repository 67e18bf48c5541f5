package com.garvilin.android.i.b.a;

import e.g0;
import e.z;

import java.io.IOException;

/**
 * 封装异常拦截器
 */
public final class ExceptionWrapInterceptor implements z {
    @Override
    public final g0 a(z.a_2 chain) throws IOException {
        try {
            //同一切处理
            return chain.a(chain.X());
        } catch (Exception e) {
            //处理Http部分的异常
            throw new IOException(e.getMessage());
        }
    }
}
