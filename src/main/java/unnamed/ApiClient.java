/*
 * Sends one HTTP request to a control API and returns its status code and response body as a map.
 * Each call checks the path and method, then builds a new OkHttp client with no redirects or
 * retries and fixed timeouts. If a Network is given, the client uses that network's socket
 * factory, and its DNS goes through a NetworkDns that holds a DNS-over-HTTPS resolver. After the
 * response is read, or after a failure, both clients' connection pools are emptied and the
 * dispatcher's executor is shut down, so nothing is kept between calls.
 */
package unnamed;

import android.net.Network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.dnsoverhttps.DnsOverHttps;

public final class ApiClient {
  public static final ApiClient INSTANCE = new ApiClient();

  public static List peers = CollectionsKt.emptyList();

  public static long requestCount = 0L;

  public static Map request(Network network, String path, String method, String body, String token) {
    try {
      // The path must start with "/" and contain no "..", backslash, '#' or '?', because it is
      // appended to the base URL as is. For example "/devices" passes and "/a?b=1" fails. The
      // method must be exactly GET, POST or DELETE, and the match is case-sensitive.
      if (!StringsKt.startsWith(path, "/", false) || StringsKt.contains(path, "..", false)
          || StringsKt.contains(path, '\\', false) || StringsKt.contains(path, '#', false)
          || StringsKt.contains(path, '?', false)
          || !CollectionsKt.listOf(new String[]{"GET", "POST", "DELETE"}).contains(method)) {
        Errors.failRequirement("Failed requirement.");
        return null;
      }

      OkHttpClient.Builder apiClientBuilder = new OkHttpClient.Builder();
      // Redirects are not followed, so a 3xx response comes back to the caller as its status and
      // body.
      apiClientBuilder.followRedirects(false);
      apiClientBuilder.followSslRedirects(false);
      apiClientBuilder.retryOnConnectionFailure(false);
      // Timeouts are 8 s to connect and 12 s per read, with 30 s for the whole call.
      apiClientBuilder.connectTimeout(8L, TimeUnit.SECONDS);
      apiClientBuilder.readTimeout(12L, TimeUnit.SECONDS);
      apiClientBuilder.callTimeout(30L, TimeUnit.SECONDS);
      if (network != null) {
        SocketFactory socketFactory = network.getSocketFactory();
        // OkHttp needs a plain socket factory here and adds TLS on top itself, so a factory that
        // makes SSL sockets is rejected.
        if (socketFactory instanceof SSLSocketFactory) {
          Errors.failRequirement("socketFactory instanceof SSLSocketFactory");
          return null;
        }
        apiClientBuilder.socketFactory(socketFactory);
      }
      // The base client is built before dns() is set, so the DoH resolver's own HTTPS requests do
      // not go back through itself.
      OkHttpClient baseClient = apiClientBuilder.build();

      // The dorvalix.dnsOverHttps setting can replace the fixed server.
      HttpUrl dnsServiceUrl = HttpUrl.get(System.getProperty("dorvalix.dnsOverHttps", "https://cloudflare-dns.com/dns-query"));

      // These are literal IP addresses, so getByName does no lookup. They let the resolver reach
      // the DoH host without any prior DNS query.
      InetAddress[] dnsAddresses = new InetAddress[2];
      dnsAddresses[0] = InetAddress.getByName("1.1.1.1");
      dnsAddresses[1] = InetAddress.getByName("1.0.0.1");
      List dnsInetAddrs = ArraysKt.toList(dnsAddresses);

      // The DNS-over-HTTPS client starts from a copy of the base client's settings.
      ConnectionPool baseConnectionPool = baseClient.connectionPool();
      DnsOverHttps dohResolver = new DnsOverHttps.Builder().client(baseClient).url(dnsServiceUrl).bootstrapDnsHosts(dnsInetAddrs).build();

      NetworkDns networkDns = new NetworkDns(network, 19, dohResolver);
      // The same builder is reused, so apiClient keeps every setting above and differs from
      // baseClient only in its DNS.
      apiClientBuilder.dns(networkDns);
      OkHttpClient apiClient = apiClientBuilder.build();
      Dispatcher dispatcher = apiClient.dispatcher();
      ConnectionPool apiConnectionPool = apiClient.connectionPool();

      try {
        Request.Builder requestBuilder = new Request.Builder();
        // The base URL comes from the dorvalix.controlApi property, or the default when the
        // property is unset. The checked path is then appended to it.
        requestBuilder.url(System.getProperty("dorvalix.controlApi", "https://service.example/api/client/v1").concat(path));
        Headers.Builder headersBuilder = new Headers.Builder();
        headersBuilder.add("Accept", "application/json");
        headersBuilder.add("User-Agent", "ExampleApp/0.1 Android");
        if (token != null) {
          headersBuilder.add("Authorization", "Bearer " + token);
        }
        requestBuilder.headers(headersBuilder.build());
        RequestBody requestBody;
        // A given body is sent as UTF-8 JSON. A POST without a body gets an empty body, because
        // OkHttp requires one for POST. GET and DELETE without a body send none. OkHttp rejects
        // any body on GET, so GET calls must pass a null body.
        if (body != null) {
          requestBody = RequestBody.create(body, MediaType.parse("application/json; charset=utf-8"));
        } else if (method.equals("POST")) {
          byte[] emptyContent = new byte[0];
          requestBody = RequestBody.create(emptyContent, null);
        } else {
          requestBody = null;
        }
        requestBuilder.method(method, requestBody);

        Request request = requestBuilder.build();
        Response response = apiClient.newCall(request).execute();

        Map result;
        try {
          ByteArrayOutputStream responseBodyBuffer = new ByteArrayOutputStream();
          ResponseBody responseBody = response.body();
          if (responseBody != null) {
            InputStream input = responseBody.source().inputStream();
            try {
              // The body is read in 8 KiB chunks. A read that would take the total past 524288
              // bytes (512 KiB) throws IllegalStateException, and nothing is returned. For
              // example, after 64 full chunks any further byte fails.
              byte[] temp = new byte[8 * 1024];
              int read;
              while ((read = input.read(temp)) >= 0) {
                if (responseBodyBuffer.size() + read > 512 * 1024) {
                  throw new IllegalStateException("Ответ сервера слишком большой");
                }

                responseBodyBuffer.write(temp, 0, read);
              }
            } catch (Throwable e) {
              // closeFinally closes the stream, attaching any close failure to e as suppressed,
              // before e is rethrown.
              CloseableKt.closeFinally(input, e);
              throw e;
            }
            input.close();
          }
          // The map holds "status" as a boxed int and "body" decoded as UTF-8. A missing body
          // gives "".
          result = MapsKt.mapOf(new Pair[]{
              new Pair("status", response.code()),
              new Pair("body", responseBodyBuffer.toString("UTF-8"))
          });
        } catch (Throwable e) {
          CloseableKt.closeFinally(response, e);
          throw e;
        }
        response.close();
        return result;
      } finally {
        apiConnectionPool.evictAll();
        baseConnectionPool.evictAll();
        ((ThreadPoolExecutor) dispatcher.executorService()).shutdown();
      }
    } catch (Throwable thrown) {
      // Any throwable, including a checked IOException, is rethrown unchanged, so callers see the
      // original type even though the method declares none.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased at run time, so the original throwable propagates. The
    // RuntimeException return type lets callers write "throw".
    throw (T) thrown;
  }
}
