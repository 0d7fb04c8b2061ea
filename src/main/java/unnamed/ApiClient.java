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

public final class ApiClient {
  public static final ApiClient INSTANCE = new ApiClient();

  public static List peers = ListDefaults.EMPTY;

  public static long requestCount = 0L;

  public static Map request(Network network, String path, String method, String body, String token) {
    try {
      if (!StringChecks.startsWith(path, "/", false) || StringSearch.containsText(path, "..")
          || StringSearch.containsChar(path, '\\') || StringSearch.containsChar(path, '#')
          || StringSearch.containsChar(path, '?')
          || !Lists.listOf(new String[]{"GET", "POST", "DELETE"}).contains(method)) {
        AppLogger.report("Failed requirement.");
        return null;
      }

      HttpClientBuilder apiClientBuilder = new HttpClientBuilder();
      apiClientBuilder.followRedirects = false;
      apiClientBuilder.followSslRedirects = false;
      apiClientBuilder.retryOnConnectionFailure = false;
      apiClientBuilder.connectTimeout = HttpUtils.timeoutSeconds(8L);
      apiClientBuilder.readTimeout = HttpUtils.timeoutSeconds(12L);
      apiClientBuilder.callTimeout = HttpUtils.timeoutSeconds(30L);
      if (network != null) {
        SocketFactory socketFactory = network.getSocketFactory();
        if (socketFactory instanceof SSLSocketFactory) {
          AppLogger.report("socketFactory instanceof SSLSocketFactory");
          return null;
        }
        if (!socketFactory.equals(apiClientBuilder.socketFactory)) {
          apiClientBuilder.routeDatabase = null;
        }
        apiClientBuilder.socketFactory = socketFactory;
      }
      HttpClient baseClient = new HttpClient(apiClientBuilder);

      UrlBuilder urlBuilder = new UrlBuilder(2);
      urlBuilder.parse(null, "https://cloudflare-dns.com/dns-query");
      ParsedUrl dnsServiceUrl = urlBuilder.build();

      InetAddress[] dnsAddresses = new InetAddress[2];
      dnsAddresses[0] = InetAddress.getByName("1.1.1.1");
      dnsAddresses[1] = InetAddress.getByName("1.0.0.1");
      List dnsInetAddrs = ArrayUtils.toList(dnsAddresses);

      // The DNS-over-HTTPS client starts from a copy of the base client's settings.
      HttpClientBuilder dnsClientBuilder = new HttpClientBuilder();
      dnsClientBuilder.dispatcher = baseClient.dispatcher;
      HttpConnectionPool baseConnectionPool = baseClient.connectionPool;
      dnsClientBuilder.connectionPool = baseConnectionPool;
      CollectionHelpers.addAllInto(baseClient.interceptors, dnsClientBuilder.interceptors);
      CollectionHelpers.addAllInto(baseClient.networkInterceptors, dnsClientBuilder.networkInterceptors);
      dnsClientBuilder.eventListenerFactory = baseClient.eventListenerFactory;
      dnsClientBuilder.retryOnConnectionFailure = baseClient.retryOnConnectionFailure;
      dnsClientBuilder.authenticator = baseClient.authenticator;
      dnsClientBuilder.followRedirects = baseClient.followRedirects;
      dnsClientBuilder.followSslRedirects = baseClient.followSslRedirects;
      dnsClientBuilder.cookieJar = baseClient.cookieJar;
      dnsClientBuilder.dns = baseClient.dns;
      dnsClientBuilder.proxySelector = baseClient.proxySelector;
      dnsClientBuilder.proxyAuthenticator = baseClient.proxyAuthenticator;
      dnsClientBuilder.socketFactory = baseClient.socketFactory;
      dnsClientBuilder.sslSocketFactory = baseClient.sslSocketFactory;
      dnsClientBuilder.trustManager = baseClient.trustManager;
      dnsClientBuilder.connectionSpecs = baseClient.connectionSpecs;
      dnsClientBuilder.protocols = baseClient.protocols;
      dnsClientBuilder.hostnameVerifier = baseClient.hostnameVerifier;
      dnsClientBuilder.certificatePinner = baseClient.certificatePinner;
      dnsClientBuilder.certificateChainCleaner = baseClient.certificateChainCleaner;
      dnsClientBuilder.callTimeout = baseClient.callTimeout;
      dnsClientBuilder.connectTimeout = baseClient.connectTimeout;
      dnsClientBuilder.readTimeout = baseClient.readTimeout;
      dnsClientBuilder.writeTimeout = baseClient.writeTimeout;
      dnsClientBuilder.pingInterval = baseClient.pingInterval;
      dnsClientBuilder.routeDatabase = baseClient.routeDatabase;

      InterfaceBuilder bootstrapDns = new InterfaceBuilder(dnsServiceUrl.host, dnsInetAddrs);
      if (bootstrapDns != dnsClientBuilder.dns) {
        dnsClientBuilder.routeDatabase = null;
      }
      dnsClientBuilder.dns = bootstrapDns;
      HttpClient dnsClient = new HttpClient(dnsClientBuilder);
      DnsOverHttpsResolver dohResolver = new DnsOverHttpsResolver(dnsClient, dnsServiceUrl);

      WgPrivateKey networkDns = new WgPrivateKey(network, 19, dohResolver);
      if (networkDns != apiClientBuilder.dns) {
        apiClientBuilder.routeDatabase = null;
      }
      apiClientBuilder.dns = networkDns;
      HttpClient apiClient = new HttpClient(apiClientBuilder);
      CallDispatcher dispatcher = apiClient.dispatcher;
      HttpConnectionPool apiConnectionPool = apiClient.connectionPool;

      try {
        RequestBuilder requestBuilder = new RequestBuilder(7);
        requestBuilder.url("https://service.example/api/client/v1".concat(path));
        HeadersBuilder headersBuilder = (HeadersBuilder) requestBuilder.headers;
        headersBuilder.add("Accept", "application/json");
        headersBuilder.add("User-Agent", "ExampleApp/0.1 Android");
        if (token != null) {
          headersBuilder.add("Authorization", "Bearer " + token);
        }
        BytesRequestBody requestBody;
        if (body != null) {
          requestBody = RequestBodies.create(body, MediaTypes.parse("application/json; charset=utf-8"));
        } else if (method.equals("POST")) {
          byte[] emptyContent = new byte[0];
          HttpUtils.checkOffsetAndCount(0L, 0L, 0L);
          requestBody = new BytesRequestBody(null, 0, emptyContent);
        } else {
          requestBody = null;
        }
        requestBuilder.method(method, requestBody);

        HttpRequest request = requestBuilder.build();
        HttpResponse response = new HttpCall(apiClient, request).execute();

        Map result;
        try {
          ByteArrayOutputStream responseBodyBuffer = new ByteArrayOutputStream();
          HttpResponseBody responseBody = response.body;
          if (responseBody != null) {
            InputStream input = responseBody.source().inputStream();
            try {
              byte[] temp = new byte[8 * 1024];
              int read;
              while ((read = input.read(temp)) >= 0) {
                if (responseBodyBuffer.size() + read > 512 * 1024) {
                  throw new IllegalStateException("Ответ сервера слишком большой");
                }

                responseBodyBuffer.write(temp, 0, read);
              }
            } catch (Throwable e) {
              CloseHelper.closeFinally(input, e);
              throw e;
            }
            input.close();
          }
          result = PairMaps.mapOf(new KeyValuePair[]{
              new KeyValuePair("status", response.code),
              new KeyValuePair("body", responseBodyBuffer.toString("UTF-8"))
          });
        } catch (Throwable e) {
          CloseHelper.closeFinally(response, e);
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
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
