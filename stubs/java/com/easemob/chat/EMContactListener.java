// Stand-in for the chat SDK's contact listener; the in-memory stand-in has no other users who
// could invite, add or remove, so it never calls these.
package com.easemob.chat;

import java.util.List;

public interface EMContactListener {

    void onContactAdded(List<String> usernames);

    void onContactDeleted(List<String> usernames);

    void onContactInvited(String username, String reason);

    void onContactAgreed(String username);

    void onContactRefused(String username);
}
