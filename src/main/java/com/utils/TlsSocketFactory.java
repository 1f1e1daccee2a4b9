/*
 * Extends Apache HttpClient's SSLSocketFactory so that TLS sockets come from an SSLContext this
 * class builds itself. createHttpClient registers this factory for https on port 443 and plain
 * sockets for http on port 80. It puts both behind a thread-safe connection manager and sets a
 * user agent made of the device model, the OS release and the app's version name. If any step of
 * that setup throws, it returns a default client with the same user agent instead.
 */
package com.utils;

import android.os.Build;

import com.ellavel.app.ShareApplication;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Field initializers run after super(truststore) returns and before the rest of the
     * constructor body, so sslContext already exists when init is called.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        // null trust managers select the platform's default certificate checks
        sslContext.init(null, null, null);
    }

    /**
     * Builds an HttpClient with the app's user agent; falls back to a plain
     * client when the TLS setup fails.
     */
    public static HttpClient createHttpClient() {
        HttpClient client = null;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            // Loading with null creates an empty keystore, which is handed to the superclass
            // constructor.
            trustStore.load(null, null);

            SSLSocketFactory sf = new TlsSocketFactory(trustStore);
            // This is the verifier that the layered createSocket gets back through
            // getHostnameVerifier.
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            // The thread-safe manager lets several threads share one client.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                    params, registry);

            client = new DefaultHttpClient(ccm, params);
            client.getParams().setParameter(
                    "http.useragent",
                    "Acmeapps (Android " + Build.MODEL + "; OS "
                            + Build.VERSION.RELEASE + "; "
                            + ShareApplication.instance.getVersionName() + ")");
        } catch (Exception e) {
            // The fallback client uses the library's default scheme registry, not this factory.
            client = new DefaultHttpClient();
            client.getParams().setParameter(
                    "http.useragent",
                    "Acmeapps (Android " + Build.MODEL + "; OS "
                            + Build.VERSION.RELEASE + "; "
                            + ShareApplication.instance.getVersionName() + ")");
        }
        return client;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket that the caller connects later. No hostname check happens
        // on this path.
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
            boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
        // socket also closes the underlying one. The host is checked as the superclass does.
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket,
                host, port, autoClose);
        // On a mismatch, verify throws an IOException, so the socket is never returned to the
        // caller.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

}
