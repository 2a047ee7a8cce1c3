package com.solravio.taigongexpert.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A screen's web page as its WebView would show it. Robolectric's WebView neither fetches pages nor
 * runs their script, so these steps fetch the page the WebView was sent to from the backend stand-in
 * (over plain http: the stand-in has no TLS), run the screen's page-finished callback, and do what the
 * page's script does with the user's token the screen then hands it (load the page again with it).
 * The page's buttons are read as the calls they make into the screen's JavaScript object.
 */
public final class WebPageSteps {

    /** A page and the address it was loaded from. */
    public static final class Page {
        public final String url;
        public final String html;

        Page(String url, String html) {
            this.url = url;
            this.html = html;
        }
    }

    private WebPageSteps() {
    }

    /** The first WebView in the view tree, or null. */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Loads the page the WebView was last sent to and runs the screen's onPageFinished. When the screen
     * then calls the page's script function with the user's token, and the page's script loads itself
     * again with it, that page is fetched and returned.
     */
    public static Page load(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull("the screen loads no page", url);
        Page page = new Page(url, fetch(url));
        WebViewClient client = shadowOf(web).getWebViewClient();
        if (client != null) {
            client.onPageFinished(web, url);
        }
        String script = shadowOf(web).getLastEvaluatedJavascript();
        String loaded = shadowOf(web).getLastLoadedUrl();
        script = loaded != null && loaded.startsWith("javascript:") ? loaded : script;
        Matcher awaits = Pattern.compile("function (\\w+)\\(data\\) \\{ if \\(data && data\\.(\\w+)\\)").matcher(page.html);
        if (script != null && awaits.find() && script.startsWith("javascript:" + awaits.group(1) + "(")) {
            String json = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
            JsonObject data = new JsonParser().parse(json).getAsJsonObject();
            String withToken = withToken(url, data.get(awaits.group(2)).getAsString());
            page = new Page(withToken, fetch(withToken));
        }
        return page;
    }

    /** The address with the user's token added, as the pages' scripts add it. */
    public static String withToken(String url, String token) {
        try {
            return url + (url.contains("?") ? "&" : "?") + "token=" + URLEncoder.encode(token, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The calls the page's elements make into the named JavaScript object, in page order: {method, its text argument or null}. */
    public static List<String[]> calls(String html, String object) {
        List<String[]> calls = new ArrayList<>();
        Matcher onclick = Pattern.compile("onclick=\"([^\"]*)\"").matcher(html);
        while (onclick.find()) {
            String script = onclick.group(1).replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<")
                    .replace("&gt;", ">").replace("&amp;", "&");
            Matcher call = Pattern.compile("\\b" + object + "\\.(\\w+)\\(('(?:[^'\\\\]|\\\\.)*')?\\)").matcher(script);
            while (call.find()) {
                String argument = call.group(2) == null ? null : call.group(2).substring(1, call.group(2).length() - 1)
                        .replace("\\n", "\n").replace("\\'", "'").replace("\\\\", "\\");
                calls.add(new String[] {call.group(1), argument});
            }
        }
        return calls;
    }

    /** The argument of the page's first call to object.method (which must be there; null: no argument). */
    public static String argument(String html, String object, String method) {
        for (String[] call : calls(html, object)) {
            if (call[0].equals(method)) {
                return call[1];
            }
        }
        throw new AssertionError("the page makes no call " + object + "." + method + ": " + html);
    }

    /** Sends the page's form with its hidden fields and the given ones (names and values in turn); returns the answer page. */
    public static Page submit(Page page, String... namesAndValues) {
        Matcher form = Pattern.compile("<form method=\"(\\w+)\" action=\"([^\"]*)\">(.*?)</form>", Pattern.DOTALL).matcher(page.html);
        assertTrue("the page has no form: " + page.html, form.find());
        StringBuilder body = new StringBuilder();
        Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\">").matcher(form.group(3));
        try {
            while (hidden.find()) {
                body.append(body.length() == 0 ? "" : "&").append(hidden.group(1)).append('=')
                        .append(URLEncoder.encode(hidden.group(2).replace("&amp;", "&"), "UTF-8"));
            }
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                body.append(body.length() == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                        .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String action = URI.create(page.url).resolve(form.group(2)).toString();
        assertEquals("post", form.group(1));
        return new Page(action, request(action, body.toString()));
    }

    /** The page at this address, from the stand-in (an https address is asked for over http). */
    public static String fetch(String url) {
        return request(url, null);
    }

    private static String request(String url, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.replaceFirst("^https:", "http:"))
                    .openConnection(Proxy.NO_PROXY);
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(10000);
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            assertEquals("HTTP status of " + url, 200, connection.getResponseCode());
            assertTrue(connection.getContentType().startsWith("text/html"));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError("fetching " + url + ": " + e, e);
        }
    }
}
