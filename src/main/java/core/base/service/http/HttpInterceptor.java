/*
 * Passes each request down the chain unchanged and returns the response exactly as it came back.
 */
package core.base.service.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The services' OkHttp interceptor: requests go out as they are built.
 */
public class HttpInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
