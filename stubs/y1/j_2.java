// Stand-in for Volley's RequestQueue: sends each request over HTTP on a worker thread and answers on the main thread.
package y1;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import z1.f;

public class j_2 {
    static final ExecutorService WORKERS = Executors.newFixedThreadPool(4);
    final Handler main = new Handler(Looper.getMainLooper());

    /** Replaces scheme and host with the system property gurujiclub.backend when it is set. */
    public static String routed(String url) {
        String backend = System.getProperty("gurujiclub.backend");
        return backend == null ? url : url.replaceFirst("^\\w+://[^/]*", backend);
    }

    public void a(f request) {
        WORKERS.execute(() -> {
            try {
                String body = send(request);
                main.post(() -> request.listener.d(body));
            } catch (m_2 e) {
                main.post(() -> request.errorListener.c(e));
            }
        });
    }

    static String send(f request) throws m_2 {
        int timeout = request.x.timeoutMs;
        for (int tries = 0; ; tries++) {
            try {
                return attempt(request, timeout);
            } catch (java.net.SocketTimeoutException e) {
                // One retry after a timeout, with the timeout grown by the backoff, as Volley's default policy does.
                if (tries > 0) throw new m_2(e);
                timeout += (int) (timeout * request.x.backoff);
            } catch (m_2 e) {
                throw e;
            } catch (Exception e) {
                throw new m_2(e);
            }
        }
    }

    static String attempt(f request, int timeout) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) request.h()).entrySet()) {
            if (e.getValue() == null) continue;
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(routed(request.url)).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        if (request.method == 1) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(bytes);
            in.close();
        }
        if (status < 200 || status > 299) throw new m_2(new h_2(status, bytes.toByteArray()));
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
