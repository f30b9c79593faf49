/*
 * A WebSocket client on the Java-WebSocket library. The open, message, close and error callbacks
 * have empty bodies. SSL parameter setup is handed straight to the parent class.
 */
package app.util;

import java.net.URI;

import javax.net.ssl.SSLParameters;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

/**
 * WebSocket客户端
 */

public class SocketClient extends WebSocketClient {
    public SocketClient(URI serverUri) {
        // Draft_6455 selects the standard RFC 6455 WebSocket protocol for the handshake and
        // framing.
        super(serverUri, new Draft_6455());
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }

    @Override
    protected void onSetSSLParameters(SSLParameters sslParameters) {
        //沿用父类实现
        super.onSetSSLParameters(sslParameters);
    }
}
