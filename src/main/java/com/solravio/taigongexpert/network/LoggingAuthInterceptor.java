package com.solravio.taigongexpert.network;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

import com.solravio.taigongexpert.constant.QuizState;

public class LoggingAuthInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        /**
         * 不打印日志
         */
        NONE,
        /**
         * 只打印请求地址
         */
        BASIC,
        /**
         * 打印请求头部
         */
        HEADERS,
        /**
         * 打印请求完整信息
         */
        BODY
    }

    public interface Logger {
        void log(String message);

        Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {
                okhttp3.internal.e.f.c().a(4, message, null);
            }
        };
    }

    private final Logger logger;
    private volatile Level level = Level.NONE;

    public LoggingAuthInterceptor() {
        this(Logger.DEFAULT);
    }

    public LoggingAuthInterceptor(Logger logger) {
        this.logger = logger;
    }

    private void notifyTokenExpired() {
        QuizState quizState = new QuizState();
        quizState.setDataLoaded(true);
        org.greenrobot.eventbus.EventBus.a().c(quizState);
    }

    private boolean isEncoded(Headers headers) {
        String contentEncoding = headers.a("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.b() < 64 ? buffer.b() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.f()) {
                    break;
                }
                int codePoint = prefix.r();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    public LoggingAuthInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = this.level;
        Request request = chain.a();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;
        RequestBody requestBody = request.d();
        boolean hasRequestBody = requestBody != null;
        Connection connection = chain.b();
        String requestStartMessage =
                "--> " + request.b() + ' ' + request.a() + (connection != null ? " " + connection.a() : "");
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody.b() + "-byte body)";
        }
        logger.log(requestStartMessage);
        if (logHeaders) {
            if (hasRequestBody) {
                if (requestBody.a() != null) {
                    logger.log("Content-Type: " + requestBody.a());
                }
                if (requestBody.b() != -1) {
                    logger.log("Content-Length: " + requestBody.b());
                }
            }
            Headers headers = request.c();
            for (int i = 0, count = headers.a(); i < count; i++) {
                String name = headers.a(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    // Credentials are not written to the log.
                    logger.log(name + ": " + ("Authorization".equalsIgnoreCase(name) ? "****" : headers.b(i)));
                }
            }
            if (!logBody || !hasRequestBody) {
                logger.log("--> END " + request.b());
            } else if (isEncoded(request.c())) {
                logger.log("--> END " + request.b() + " (encoded body omitted)");
            } else {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                Charset charset = UTF8;
                MediaType contentType = requestBody.a();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
                logger.log("");
                if (isPlaintext(buffer)) {
                    logger.log(buffer.readString(charset));
                    logger.log("--> END " + request.b() + " (" + requestBody.b() + "-byte body)");
                } else {
                    logger
                            .log("--> END "
                                    + request.b()
                                    + " (binary "
                                    + requestBody.b()
                                    + "-byte body omitted)");
                }
            }
        }
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        if (response.b() == 401) {
            notifyTokenExpired();
        }
        ResponseBody responseBody = response.g();
        long contentLength = responseBody.b();
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        logger.log(
                "<-- "
                        + response.b()
                        + (response.d().isEmpty() ? "" : ' ' + response.d())
                        + ' '
                        + response.a().a()
                        + " ("
                        + tookMs
                        + "ms"
                        + (!logHeaders ? ", " + bodySize + " body" : "")
                        + ')');
        if (logHeaders) {
            Headers headers = response.f();
            for (int i = 0, count = headers.a(); i < count; i++) {
                logger.log(headers.a(i) + ": " + headers.b(i));
            }
            if (!logBody || !okhttp3.internal.b.e.b(response)) {
                logger.log("<-- END HTTP");
            } else if (isEncoded(response.f())) {
                logger.log("<-- END HTTP (encoded body omitted)");
            } else {
                BufferedSource source = responseBody.d();
                source.b(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.c();
                Charset charset = UTF8;
                MediaType contentType = responseBody.a();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
                if (!isPlaintext(buffer)) {
                    logger.log("");
                    logger.log("<-- END HTTP (binary " + buffer.b() + "-byte body omitted)");
                    return response;
                }
                if (contentLength != 0) {
                    logger.log("");
                    String bodyString = buffer.u().a(charset);
                    logger.log(bodyString);
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        if (401 == jsonObject.optInt("state")
                                || 401 == jsonObject.optInt("State")) {
                            notifyTokenExpired();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                logger.log("<-- END HTTP (" + buffer.b() + "-byte body)");
            }
        }
        return response;
    }
}
