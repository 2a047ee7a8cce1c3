/*
 * OkHttp interceptor that writes request and response lines to a Logger at the chosen Level. At
 * every level, including NONE, an HTTP 401 status posts a token-expired QuizState on the default
 * EventBus. At BODY level, a plain-text response body whose JSON has "state" or "State" equal to
 * 401 also posts the event. The level is volatile and is read once per intercepted call.
 */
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
    /**
     * Used for reading bodies when the content type names no charset.
     */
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

        /**
         * The default logger passes each line to OkHttp's Platform logger.
         */
        Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {
                okhttp3.internal.platform.Platform.get().log(4, message, null);
            }
        };
    }

    private final Logger logger;
    /**
     * volatile, so a later setLevel from another thread is seen by later calls. It starts at NONE,
     * so nothing is logged until setLevel is called.
     */
    private volatile Level level = Level.NONE;

    public LoggingAuthInterceptor() {
        this(Logger.DEFAULT);
    }

    public LoggingAuthInterceptor(Logger logger) {
        this.logger = logger;
    }

    private void notifyTokenExpired() {
        // Subscribers receive a new QuizState with only the token-expired flag set.
        QuizState quizState = new QuizState();
        quizState.setTokenExpired(true);
        org.greenrobot.eventbus.EventBus.getDefault().post(quizState);
    }

    private boolean isEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // Any Content-Encoding other than identity, such as gzip, means the raw bytes are not
        // readable text, so body logging is skipped.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Samples at most the first 64 bytes and checks up to 16 code points. Example: a
            // 10-byte body copies 10 bytes, and the loop stops as soon as the sample is exhausted.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // A control character that is not whitespace marks the body as binary. Tabs and
                // newlines do not count.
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
        // Copied to a local so that one call uses a single level even if setLevel runs meanwhile.
        Level level = this.level;
        Request request = chain.request();
        // Nothing is logged at NONE, but the 401 status check still runs.
        if (level == Level.NONE) {
            Response response = chain.proceed(request);
            if (response.code() == 401) {
                notifyTokenExpired();
            }
            return response;
        }
        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        Connection connection = chain.connection();
        String requestStartMessage =
                "--> " + request.method() + ' ' + request.url() + (connection != null ? " " + connection.protocol() : "");
        // At BASIC no header lines follow, so the body length is added to the start line instead.
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        logger.log(requestStartMessage);
        if (logHeaders) {
            if (hasRequestBody) {
                if (requestBody.contentType() != null) {
                    logger.log("Content-Type: " + requestBody.contentType());
                }
                // OkHttp reports -1 when the length is unknown, so that header line is left out.
                if (requestBody.contentLength() != -1) {
                    logger.log("Content-Length: " + requestBody.contentLength());
                }
            }
            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    // Credentials are not written to the log.
                    logger.log(name + ": " + ("Authorization".equalsIgnoreCase(name) ? "****" : headers.value(i)));
                }
            }
            if (!logBody || !hasRequestBody) {
                logger.log("--> END " + request.method());
            } else if (isEncoded(request.headers())) {
                logger.log("--> END " + request.method() + " (encoded body omitted)");
            } else {
                Buffer buffer = new Buffer();
                // The body is written into a local buffer only to log it. The request is still
                // sent as built.
                requestBody.writeTo(buffer);
                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // The charset named in Content-Type is used if present, otherwise UTF-8.
                    charset = contentType.charset(UTF8);
                }
                logger.log("");
                if (isPlaintext(buffer)) {
                    logger.log(buffer.readString(charset));
                    logger.log("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
                } else {
                    logger
                            .log("--> END "
                                    + request.method()
                                    + " (binary "
                                    + requestBody.contentLength()
                                    + "-byte body omitted)");
                }
            }
        }
        // The timing covers only chain.proceed, not the request logging above.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            logger.log("<-- HTTP FAILED: " + e);
            // The failure is rethrown after logging, so callers still see the original exception.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        // Example: a 401 response at HEADERS level fires the event here, but the body JSON check
        // further down does not run.
        if (response.code() == 401) {
            notifyTokenExpired();
        }
        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // Example: a length of 512 gives "512-byte". A length of -1 gives "unknown-length".
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        logger.log(
                "<-- "
                        + response.code()
                        + (response.message().isEmpty() ? "" : ' ' + response.message())
                        + ' '
                        + response.request().url()
                        + " ("
                        + tookMs
                        + "ms"
                        + (!logHeaders ? ", " + bodySize + " body" : "")
                        + ')');
        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                logger.log(headers.name(i) + ": " + headers.value(i));
            }
            if (!logBody || !okhttp3.internal.http.HttpHeaders.hasBody(response)) {
                logger.log("<-- END HTTP");
            } else if (isEncoded(response.headers())) {
                logger.log("<-- END HTTP (encoded body omitted)");
            } else {
                BufferedSource source = responseBody.source();
                // Requesting Long.MAX_VALUE pulls the whole body into the source's buffer, where
                // it stays for the caller to read.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();
                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
                if (!isPlaintext(buffer)) {
                    logger.log("");
                    logger.log("<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
                    // A binary body returns early, so the JSON 401 check never runs for it.
                    return response;
                }
                // Only a declared length of 0 skips the body. An unknown length (-1) is still
                // logged and checked.
                if (contentLength != 0) {
                    logger.log("");
                    // A clone is read so the original buffer is not consumed and the caller still
                    // receives the full body.
                    String bodyString = buffer.clone().readString(charset);
                    logger.log(bodyString);
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        // optInt gives 0 when the key is missing or not numeric, so only an
                        // explicit 401 under either spelling fires the event.
                        if (401 == jsonObject.optInt("state")
                                || 401 == jsonObject.optInt("State")) {
                            notifyTokenExpired();
                        }
                    } catch (JSONException e1) {
                        // Bodies that are not a JSON object, such as a JSON array or HTML, only
                        // print a stack trace. The response is returned unchanged.
                        e1.printStackTrace();
                    }
                }
                logger.log("<-- END HTTP (" + buffer.size() + "-byte body)");
            }
        }
        return response;
    }
}
