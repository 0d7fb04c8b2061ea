/*
 * Checks whether one HTTPS endpoint answers as expected. It connects directly or through a local
 * SOCKS proxy, layers TLS on the socket, sends a GET for target.path and returns true only when
 * the status matches and the response passes the body rule. Each blocking step gets a timeout
 * recomputed from one limit: the earlier of the caller's deadline and six seconds from now. While
 * in use, the socket sits in openSockets and is passed to socketState. Exceptions yield false, and
 * other throwables are rethrown.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.SocketFactory;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class ConnectionProbe implements Callable {
    public final ConnectivityChecker connectivityChecker;
    public final ProbeTarget target;
    /**
     * A point on the System.nanoTime clock, not a duration.
     */
    public final long deadlineNanos;

    public ConnectionProbe(ConnectivityChecker connectivityChecker, ProbeTarget target, long deadlineNanos) {
        this.connectivityChecker = connectivityChecker;
        this.target = target;
        this.deadlineNanos = deadlineNanos;
    }

    @Override
    public final Object call() throws IOException {
        // 6,000,000,000 ns is six seconds. With a deadline 2 s away, limit is that deadline; with
        // one 10 s away, limit is now plus 6 s.
        long timeoutAt = System.nanoTime() + 6000000000L;
        long limit = Math.min(this.deadlineNanos, timeoutAt);
        ConnectivityChecker checker = this.connectivityChecker;
        // A non-zero value is the port of a local SOCKS proxy.
        int proxyPort = checker.proxyPort;
        Function1 socketState = checker.socketState;
        ConcurrentHashMap.KeySetView openSockets = checker.openSockets;
        boolean result = false;
        boolean closeQuietly = false;
        Socket socket = null;
        try {
            if (proxyPort == 0) {
                socket = new Socket(Proxy.NO_PROXY);
            } else {
                socket = new Socket(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", proxyPort)));
            }
            // Registered before any blocking call; the exit paths below remove it again.
            openSockets.add(socket);
            socketState.invoke(socket);
            // Each blocking step recomputes its timeout from the same fixed limit, not from a
            // separate allowance per step.
            socket.setSoTimeout(ConnectivityChecker.computeTimeout(limit, checker));
            ProbeTarget target = this.target;
            if (proxyPort == 0) {
                socket.connect(new InetSocketAddress(target.host, 443), ConnectivityChecker.computeTimeout(limit, checker));
            } else {
                // Through the proxy the address stays unresolved, so the host name goes to the
                // SOCKS proxy for lookup instead of being resolved here.
                socket.connect(InetSocketAddress.createUnresolved(target.host, 443), ConnectivityChecker.computeTimeout(limit, checker));
            }
            SocketFactory factory = SSLSocketFactory.getDefault();
            // autoClose is true, so closing the TLS socket also closes the plain socket under it.
            Socket layeredSocket = ((SSLSocketFactory) factory).createSocket(socket, target.host, 443, true);
            SSLSocket tlsSocket = (SSLSocket) layeredSocket;
            try {
                response:
                {
                    SSLParameters sslParameters = tlsSocket.getSSLParameters();
                    // With the HTTPS identification algorithm, the handshake fails unless the
                    // certificate matches target.host.
                    sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
                    tlsSocket.setSSLParameters(sslParameters);
                    tlsSocket.setSoTimeout(ConnectivityChecker.computeTimeout(limit, checker));
                    tlsSocket.startHandshake();
                    OutputStream outputStream = tlsSocket.getOutputStream();
                    // Connection: close asks the server to end the stream after this response, so
                    // body reads can reach end of stream.
                    String request = "GET " + target.path + " HTTP/1.1\r\nHost: " + target.host
                            + "\r\nConnection: close\r\n\r\n";
                    Charset charset = Charsets.UTF_8;
                    byte[] bytes = request.getBytes(charset);
                    outputStream.write(bytes);
                    tlsSocket.setSoTimeout(ConnectivityChecker.computeTimeout(limit, checker));
                    InputStream inputStream = tlsSocket.getInputStream();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                    String statusLine = bufferedReader.readLine();
                    if (statusLine == null) {
                        break response;
                    }
                    // A status line such as HTTP/1.1 204 No Content splits into HTTP/1.1, 204, No
                    // and Content, so parts[1] is 204. Any malformed line breaks out with result
                    // false.
                    List parts = StringsKt.split(statusLine, new char[]{' '}, false, 0);
                    String statusText = 1 < parts.size() ? (String) parts.get(1) : null;
                    if (statusText == null) {
                        break response;
                    }
                    Integer status = StringsKt.toIntOrNull(statusText);
                    if (status == null) {
                        break response;
                    }
                    int statusCode = status.intValue();
                    if (statusCode != target.expectedStatus) {
                        break response;
                    }
                    // At most 64 header lines are read. If no blank line ends the headers by then,
                    // or a line longer than 8192 characters appears, the result stays false.
                    for (int i = 0; i < 64; i++) {
                        tlsSocket.setSoTimeout(ConnectivityChecker.computeTimeout(limit, checker));
                        String headerLine = bufferedReader.readLine();
                        if (headerLine == null) {
                            break response;
                        }
                        if (headerLine.length() == 0) {
                            // A 204 response has no body, so the blank line after the headers
                            // settles the check.
                            if (statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
                                result = true;
                                break response;
                            }
                            StringBuilder body = new StringBuilder();
                            char[] buffer = new char[512];
                            // The body is read in chunks of at most 512 characters, up to 4096 in
                            // all, and the matcher runs after each chunk. At 3600 characters, the
                            // next read asks for 496.
                            while (body.length() < 4096) {
                                tlsSocket.setSoTimeout(ConnectivityChecker.computeTimeout(limit, checker));
                                int read = bufferedReader.read(buffer, 0, Math.min(512, 4096 - body.length()));
                                if (read < 0) {
                                    break;
                                }
                                body.append(buffer, 0, read);
                                if (ResponseMatcher.matches(target, statusCode, body.toString())) {
                                    result = true;
                                    break response;
                                }
                            }
                            // End of stream or the 4096-character cap leads to one last check.
                            // closeQuietly is set only on this path, so a failing close of the
                            // plain socket afterwards is ignored.
                            result = ResponseMatcher.matches(target, statusCode, body.toString());
                            closeQuietly = true;
                            break response;
                        }
                        if (headerLine.length() > 8192) {
                            break;
                        }
                    }
                }
            } catch (Throwable error) {
                // closeFinally closes the TLS socket and adds any close failure to error as
                // suppressed, then the error goes on to the outer handlers.
                CloseableKt.closeFinally(tlsSocket, error);
                throw error;
            }
            tlsSocket.close();
        } catch (Exception e) {
            if (socket != null) {
                openSockets.remove(socket);
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception ignored) {
                }
            }
            socketState.invoke(null);
            return false;
        } catch (Throwable error) {
            if (socket != null) {
                openSockets.remove(socket);
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception ignored) {
                }
            }
            socketState.invoke(null);
            throw error;
        }
        // On this path the plain socket was already closed through the TLS layer, and closing a
        // java.net.Socket again has no effect.
        openSockets.remove(socket);
        if (closeQuietly) {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        } else {
            socket.close();
        }
        socketState.invoke(null);
        return result;
    }
}
