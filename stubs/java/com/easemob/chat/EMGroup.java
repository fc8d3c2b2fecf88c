// Stand-in for the chat SDK's group: id, name and member names.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only id, name and members; the SDK's group also has an owner and a description.
 */
public class EMGroup {

    private final String groupId;
    private final String groupName;
    private final List<String> members;

    EMGroup(String groupId, String groupName, List<String> members) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.members = new ArrayList<String>(members);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<String> getMembers() {
        return new ArrayList<String>(members);
    }
}
