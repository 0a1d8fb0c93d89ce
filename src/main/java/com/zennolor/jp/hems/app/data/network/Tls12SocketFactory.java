/*
 * Wraps another SSLSocketFactory so that every SSL socket it creates speaks only TLS 1.2. Each
 * createSocket overload asks the delegate for the socket and then passes the result through
 * enableTls12.
 */
package com.zennolor.jp.hems.app.data.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSLSocketFactory wrapper that turns TLS 1.2 on for every socket the wrapped factory creates
 * (RequestBuilder.initialize installs it as the default factory).
 */
public class Tls12SocketFactory extends SSLSocketFactory {
    /**
     * Does all real socket creation and answers the cipher-suite queries; this class only adjusts
     * the sockets it returns.
     */
    private final SSLSocketFactory delegate;

    public Tls12SocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Cipher suites are not narrowed, so TLS 1.2 is negotiated with whatever suites the
        // delegate enables.
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the already connected socket s; autoClose goes to the delegate
        // unchanged.
        return enableTls12(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * The one-element array replaces the enabled list, so any other protocol version is switched
     * off. A socket that is not an SSLSocket comes back untouched.
     */
    private Socket enableTls12(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.2"});
        }
        return socket;
    }
}
