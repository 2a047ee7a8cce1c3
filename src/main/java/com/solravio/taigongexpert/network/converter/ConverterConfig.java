/*
 * Holds the annotation type that marks a service method whose response body is handed over as raw
 * text. create fixes that type to RawResponse, and isRaw checks a method's annotations for it.
 */
package com.solravio.taigongexpert.network.converter;

import com.solravio.taigongexpert.network.annotation.RawResponse;

import java.lang.annotation.Annotation;

/**
 * 转换器配置：哪个注解表示响应体原样交出
 */
public class ConverterConfig {
    private final Class<? extends Annotation> rawAnnotation;

    private ConverterConfig(Class<? extends Annotation> rawAnnotation) {
        this.rawAnnotation = rawAnnotation;
    }

    public static ConverterConfig create() {
        return new ConverterConfig(RawResponse.class);
    }

    /**
     * 接口方法的注解里是否带有原样交出的标记
     */
    public boolean isRaw(Annotation[] annotations) {
        // Exact type match only; an empty array returns false.
        for (Annotation annotation : annotations) {
            if (annotation.annotationType() == rawAnnotation) {
                return true;
            }
        }
        return false;
    }
}
