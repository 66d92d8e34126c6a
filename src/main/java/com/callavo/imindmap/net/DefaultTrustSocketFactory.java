package com.callavo.imindmap.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * An SSL socket factory using the platform's default certificate trust.
 */
public class DefaultTrustSocketFactory implements LayeredSocketFactory {

	/** The verifier for the host names of server certificates. */
	private static final X509HostnameVerifier HOSTNAME_VERIFIER =
			org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

	/** The SSL context used for server certificates. */
	private SSLContext sslContext = null;

	/**
	 * Creates an SSL context with the platform's default trust managers.
	 *
	 * @return an SSL context validating server certificates
	 *
	 * @throws IOException if unable to create the SSL context
	 */
	private static SSLContext createDefaultTrustContext() throws IOException {
		try {
			// If TLS is not available, getInstance throws, and the catch below turns that into an
			// IOException.
			SSLContext context = SSLContext.getInstance("TLS");
			// Passing null key managers, trust managers and random source makes the context use
			// the platform defaults. Server certificates are therefore checked against the default
			// trust store.
			context.init(null, null, null);
			return context;

		} catch (Exception error) {
			// Only the message is carried over and the cause is dropped, so callers see a plain
			// IOException.
			throw new IOException(error.getMessage());
		}
	}

	/**
	 * Returns the SSL context used for server certificates.
	 *
	 * @return the SSL context
	 *
	 * @throws IOException if unable to create the SSL context
	 */
	private SSLContext getSslContext() throws IOException {
		// The context is created on first use and reused after that. There is no synchronization,
		// so two threads can each build one, and the last assignment wins.
		if (sslContext == null) {
			sslContext = createDefaultTrustContext();
		}

		return sslContext;
	}

	/**
	 * Attaches to the given socket to the given target host using the given timeout values.
	 *
	 * @param socket the socket to attach
	 * @param host the host name
	 * @param port the host port
	 * @param localAddress the local address
	 * @param localPort the local port
	 * @param params the HTTP parameters
	 */
	@Override
	public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress,
			int localPort, HttpParams params) throws IOException {
		// get the connection timeout
		int connectionTimeout = HttpConnectionParams.getConnectionTimeout(params);

		// get the socket read timeout
		int socketTimeout = HttpConnectionParams.getSoTimeout(params);

		// get an internet socket address for the remote address
		InetSocketAddress remoteAddress = new InetSocketAddress(host, port);

		// create the socket if necessary
		SSLSocket secureSocket = (SSLSocket) (socket != null ? socket : createSocket());

		// if creating a non-default local socket
		if ((localAddress != null) || (localPort > 0)) {
			// bind a negative localPort value to the default value of 0
			if (localPort < 0) {
				// InetSocketAddress rejects negative ports. Port 0 lets the system choose a free
				// local port.
				localPort = 0;
			}

			// create a local internet socket address to set the socket to
			InetSocketAddress socketAddress = new InetSocketAddress(localAddress, localPort);

			// Binding has to happen before connect, because a connected socket can no longer be
			// bound.
			secureSocket.bind(socketAddress);
		}

		// connect using the connection and socket timeout values
		secureSocket.connect(remoteAddress, connectionTimeout);
		// The read timeout applies only after the connection is made. A value of 0 means reads
		// block without limit.
		secureSocket.setSoTimeout(socketTimeout);

		try {
			// The host name is checked against the server certificate. On a mismatch the socket is
			// closed so it is not left open, and the original error is rethrown.
			HOSTNAME_VERIFIER.verify(host, secureSocket);
		} catch (IOException error) {
			// A failure to close is swallowed so that it cannot replace the verification error.
			try {
				secureSocket.close();
			} catch (IOException ignored) {
			}
			throw error;
		}

		// The socket is returned connected, with its read timeout set and its host name checked.
		return secureSocket;
	}

	/**
	 * Creates a new socket object.
	 *
	 * @return a new socket object
	 *
	 * @throws IOException if unable to create the socket
	 */
	@Override
	public Socket createSocket() throws IOException {
		// This gives an unconnected socket; connectSocket binds and connects it. A socket passed
		// to connectSocket must be an SSLSocket, because it is cast.
		SSLContext context = getSslContext();
		SSLSocketFactory factory = context.getSocketFactory();
		return factory.createSocket();
	}

    /**
     * Answers whether the given socket is secure.
     *
     * @param socket the socket object
     *
     * @return always true
     */
    @Override
    public boolean isSecure(Socket socket) {
        // Every socket from this factory is a TLS socket, so the answer does not depend on the
        // argument.
        return true;
    }

    /**
     * Creates a new secure socket over an existing socket.
     *
     * @param socket the existing socket
     * @param host the hostname of the existing socket
     * @param port the port of the host of the existing socket
     * @param autoClose whether to close the given socket when this socket is closed
     *
     * @return a new secure socket object
     *
     * @throws IOException if unable to create the socket
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
    	// This local hides the field, but the context still comes through getSslContext, so it is
    	// created only once.
    	SSLContext sslContext = getSslContext();
        SSLSocketFactory factory = sslContext.getSocketFactory();
        // autoClose decides whether closing the TLS socket also closes the underlying plain
        // socket.
        SSLSocket secureSocket = (SSLSocket) factory.createSocket(socket, host, port, autoClose);
        // This is the same check as in connectSocket: on a mismatch the new socket is closed and
        // the verifier's error is thrown. With autoClose set, that close also closes the plain
        // socket.
        try {
            HOSTNAME_VERIFIER.verify(host, secureSocket);
        } catch (IOException error) {
            // A failure to close is swallowed so that it cannot replace the verification error.
            try {
                secureSocket.close();
            } catch (IOException ignored) {
            }
            throw error;
        }
        return secureSocket;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param obj the reference object with which to compare.
     * @return <code>true</code> if the obj argument is an instance of this class;
     * <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object obj) {
    	// This is an exact class match, so subclasses are never equal. All instances of this class
    	// are equal to each other.
    	return ((obj != null) && obj.getClass().equals(DefaultTrustSocketFactory.class));
    }
    
    /*
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
    	// All instances share one hash code, which keeps hashCode consistent with equals.
    	return DefaultTrustSocketFactory.class.hashCode();
    }
}
