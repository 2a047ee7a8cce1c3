/*
 * Retrofit converter factory that wraps another factory. For response bodies it asks the config
 * whether the method is marked raw; if so it returns the whole body as a string, otherwise it
 * defers to the delegate. Request bodies always go to the delegate.
 */
package com.solravio.taigongexpert.network.converter.factory;

import com.solravio.taigongexpert.network.converter.ConverterConfig;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 响应转换工厂：一般交给 Gson 解析，标了原样交出的接口方法直接把响应体整段作为字符串交出
 */
public class ResponseConverterFactory extends Converter.Factory {
    private final Converter.Factory delegate;
    private final ConverterConfig config;

    public ResponseConverterFactory(Converter.Factory delegate, ConverterConfig config) {
        this.delegate = delegate;
        this.config = config;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Decided per service method from its annotations, whatever its declared return type.
        if (config.isRaw(annotations)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the entire body into memory, decoding it with the charset
                    // from its content type, or UTF-8 if none is given.
                    return value.string();
                }
            };
        }
        return delegate.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // The raw marker has no effect on requests.
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
