/*
 * Answers connectivity questions from the ConnectivityManager's active network, and builds an
 * Apache HttpClient whose TLS layer is the platform's default SSL socket factory plus the platform
 * host-name check. Each check asks for the active network afresh, so each result reflects the
 * moment of the call.
 */
package com.peldevik.sdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

public class NetworkUtil {

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * The type name of the active network ("WIFI", "MOBILE", ...), null when there is none.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info == null ? null : info.getTypeName();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Checks only the network type, not whether the link is connected.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * HTTPS goes through the platform's own SSL socket factory and host-name check: the client's
     * default SSL factory reads host-name verifiers that Android's leftover org.apache.http.conn.ssl
     * classes shadow, and fails to load.
     */
    public static HttpClient createHttpClient(Context context) {
        // The context is not used, and each call builds a new client.
        return HttpClients.custom().setSSLSocketFactory(new PlatformSslSocketFactory()).build();
    }

    /**
     * The client calls connectSocket to open the plain TCP connection. createLayeredSocket then
     * wraps that connection in TLS and checks the host name before handing the socket back.
     */
    static class PlatformSslSocketFactory implements LayeredConnectionSocketFactory {
        @Override
        public Socket createSocket(HttpContext context) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                InetSocketAddress localAddress, HttpContext context) throws IOException {
            // Reuses the socket the client prepared, if there is one.
            Socket plain = socket != null ? socket : createSocket(context);
            if (localAddress != null) {
                plain.bind(localAddress);
            }
            plain.connect(remoteAddress, connectTimeout);
            // The TLS layer is given the host name rather than the resolved address, so the
            // certificate is checked against the name the caller asked for.
            return createLayeredSocket(plain, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context)
                throws IOException {
            // With autoClose set to true, closing the SSL socket also closes the plain socket
            // under it.
            SSLSocket ssl = (SSLSocket) HttpsURLConnection.getDefaultSSLSocketFactory().createSocket(socket, target,
                    port, true);
            // The handshake runs first so that the session holds the peer's certificates when the
            // verifier reads them.
            ssl.startHandshake();
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(target, ssl.getSession())) {
                // The socket is closed before throwing, so a refused connection does not leave it
                // open.
                ssl.close();
                throw new SSLPeerUnverifiedException("host name " + target + " does not match its certificate");
            }
            return ssl;
        }
    }
}
