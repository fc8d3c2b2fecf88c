// Stand-in for the chat SDK's connection listener; the in-memory stand-in never loses its
// connection, so it never calls these.
package com.easemob;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
