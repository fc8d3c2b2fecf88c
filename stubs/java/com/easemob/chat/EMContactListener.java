// Stand-in for the chat SDK's contact listener; the in-memory stand-in calls only onContactInvited,
// for the seeded invitations (no other user can add or remove in this process).
package com.easemob.chat;

import java.util.List;

public interface EMContactListener {

    void onContactAdded(List<String> usernames);

    void onContactDeleted(List<String> usernames);

    void onContactInvited(String username, String reason);

    void onContactAgreed(String username);

    void onContactRefused(String username);
}
