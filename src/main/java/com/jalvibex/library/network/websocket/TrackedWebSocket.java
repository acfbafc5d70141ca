/*
 * Wraps an OkHttp WebSocket and reports session events to the network event recorder under a
 * random per-instance session id. The relay listener must be handed to OkHttp so its callbacks are
 * reported and then forwarded to the app's listener. The real socket is attached later with
 * setDelegate, and until then every call does nothing and returns false, 0 or null. Text traffic
 * is reported in both directions, while binary messages and onClosing are only forwarded.
 */
package com.jalvibex.library.network.websocket;

import com.jalvibex.library.network.NetworkEventRecorder;

import java.util.UUID;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class TrackedWebSocket implements WebSocket {

    /**
     * These fields are volatile so that a delegate or listener set on one thread is seen by
     * OkHttp's callback thread and by other callers without locking.
     */
    private volatile WebSocket delegate;
    private volatile WebSocketListener listener;
    /**
     * Each callback reports before it forwards, so the event is recorded even if the app listener
     * throws.
     */
    private final WebSocketListener relayListener = new WebSocketListener() {
        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            NetworkEventRecorder.getInstance().getWebSocketTracker().onClosed(sessionId, code, reason);
            
            if (listener != null) {
                listener.onClosed(webSocket, code, reason);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            if (listener != null) {
                listener.onClosing(webSocket, code, reason);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            NetworkEventRecorder.getInstance().getWebSocketTracker().onFailure(sessionId, t, response);

            if (listener != null) {
                listener.onFailure(webSocket, t, response);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            NetworkEventRecorder.getInstance().getWebSocketTracker().onMessageReceived(sessionId, text);

            if (listener != null) {
                listener.onMessage(webSocket, text);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            if (listener != null) {
                listener.onMessage(webSocket, bytes);
            }
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            NetworkEventRecorder.getInstance().getWebSocketTracker().onOpen(sessionId, response);

            if (listener != null) {
                listener.onOpen(webSocket, response);
            }
        }
    };
    /**
     * The id is generated once per instance and attached to every reported event, so two
     * connections wrapped by the same instance would share one id.
     */
    private final String sessionId;

    public TrackedWebSocket() {
        sessionId = UUID.randomUUID().toString();
    }

    @Override
    public void cancel() {
        if (delegate != null) {
            delegate.cancel();
        }
    }

    @Override
    public boolean close(int code, String reason) {
        boolean result = false;
        if (delegate != null) {
            result = delegate.close(code, reason);
        }

        return result;
    }

    @Override
    public long queueSize() {
        long result = 0;
        if (delegate != null) {
            result = delegate.queueSize();
        }

        return result;
    }

    @Override
    public Request request() {
        Request result = null;
        if (delegate != null) {
            result = delegate.request();
        }

        return result;
    }

    @Override
    public boolean send(String text) {
        // The message is reported only when the delegate accepts it. Text sent while no delegate
        // is attached, or refused by a closing or full socket, is not recorded.
        boolean wasSent = false;
        if (delegate != null) {
            wasSent = delegate.send(text);
        }

        if (wasSent) {
            NetworkEventRecorder.getInstance().getWebSocketTracker().onMessageSent(sessionId, text);
        }

        return wasSent;
    }

    @Override
    public boolean send(ByteString bytes) {
        boolean wasSent = false;
        if (delegate != null) {
            wasSent = delegate.send(bytes);
        }

        return wasSent;
    }

    public WebSocketListener getRelayListener() {
        return relayListener;
    }

    public void setDelegate(WebSocket webSocket) {
        delegate = webSocket;
    }

    public void setListener(WebSocketListener l) {
        listener = l;
    }
}
