// Part of the chat SDK stand-in: the in-memory "server" side (accounts with contacts, blacklist
// and groups, a mailbox of messages and a list of friend invitations waiting for their receiver),
// seeded from the class path resource /easemob/seed.json. Account names are compared ignoring case.
package com.easemob.chat;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Unlike the hosted chat service, which keeps accounts and messages on its own servers, this state
 * lives in one process and is thrown away by reload. get builds it once from the seed, and reload
 * builds it again. A missing seed, or one that cannot be read or parsed, gives an empty server and
 * is only logged. Each seeded group also lists the account it was seeded under as a member, and
 * groups that share an id are merged into one.
 */
final class ChatServer {

    private static final String TAG = "ChatServer";
    private static final String SEED = "/easemob/seed.json";

    private static ChatServer current;

    static final class Mail {
        final String from;
        final String to;
        final String text;

        Mail(String from, String to, String text) {
            this.from = from;
            this.to = to;
            this.text = text;
        }
    }

    private static final class Account {
        final List<String> contacts = new ArrayList<String>();
        final List<String> blacklist = new ArrayList<String>();
        String nick;
    }

    // The seed file's shape, for Gson.
    private static final class Seed {
        Map<String, SeedAccount> accounts;
        List<SeedMail> mailbox;
        /** Friend invitations; text is the reason. */
        List<SeedMail> invitations;
    }

    private static final class SeedAccount {
        List<String> contacts;
        List<String> blacklist;
        List<SeedGroup> groups;
    }

    private static final class SeedGroup {
        String id;
        String name;
        List<String> members;
    }

    private static final class SeedMail {
        String from;
        String to;
        String text;
    }

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private final List<Mail> mailbox = new ArrayList<Mail>();
    private final List<Mail> invitations = new ArrayList<Mail>();

    private ChatServer() {
    }

    /** The current server state, loaded from the seed on first use. */
    static synchronized ChatServer get() {
        if (current == null) {
            current = load();
        }
        return current;
    }

    /** Drops all state and loads the seed again. */
    static synchronized void reload() {
        current = load();
    }

    private static ChatServer load() {
        ChatServer server = new ChatServer();
        InputStream in = ChatServer.class.getResourceAsStream(SEED);
        if (in == null) {
            Log.i(TAG, "no seed " + SEED + "; starting empty");
            return server;
        }
        try {
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            try {
                Seed seed = new Gson().fromJson(reader, Seed.class);
                if (seed != null) {
                    server.apply(seed);
                }
            } finally {
                reader.close();
            }
        } catch (IOException | JsonParseException e) {
            Log.e(TAG, "bad seed " + SEED + ": " + e);
        }
        return server;
    }

    private void apply(Seed seed) {
        if (seed.accounts != null) {
            for (Map.Entry<String, SeedAccount> entry : seed.accounts.entrySet()) {
                String name = entry.getKey();
                Account account = account(name);
                SeedAccount s = entry.getValue();
                if (s == null) {
                    continue;
                }
                addAll(account.contacts, s.contacts);
                addAll(account.blacklist, s.blacklist);
                if (s.groups != null) {
                    for (SeedGroup g : s.groups) {
                        if (g != null && g.id != null) {
                            List<String> members = new ArrayList<String>();
                            addAll(members, g.members);
                            addIgnoreCase(members, name);
                            addGroup(g.id, g.name, members);
                        }
                    }
                }
            }
        }
        addMail(mailbox, seed.mailbox);
        addMail(invitations, seed.invitations);
    }

    private static void addMail(List<Mail> list, List<SeedMail> seeded) {
        if (seeded != null) {
            for (SeedMail m : seeded) {
                if (m != null && m.from != null && m.to != null) {
                    list.add(new Mail(m.from, m.to, m.text == null ? "" : m.text));
                }
            }
        }
    }

    /** Adds a group, or merges the members into the group with the same id. */
    private void addGroup(String id, String name, List<String> members) {
        EMGroup old = groups.get(id);
        if (old != null) {
            List<String> merged = old.getMembers();
            addAll(merged, members);
            members = merged;
            if (name == null) {
                name = old.getGroupName();
            }
        }
        groups.put(id, new EMGroup(id, name == null ? id : name, members));
    }

    private Account account(String name) {
        String key = key(name);
        Account account = accounts.get(key);
        if (account == null) {
            account = new Account();
            accounts.put(key, account);
        }
        return account;
    }

    /** Makes sure the account exists (any name may sign in). */
    synchronized void signIn(String user) {
        account(user);
    }

    synchronized void setNick(String user, String nick) {
        account(user).nick = nick;
    }

    synchronized List<String> contactsOf(String user) {
        return new ArrayList<String>(account(user).contacts);
    }

    synchronized List<String> blacklistOf(String user) {
        return new ArrayList<String>(account(user).blacklist);
    }

    /** Takes name off the user's blacklist; false when it was not on it. */
    synchronized boolean unblock(String user, String name) {
        return removeIgnoreCase(account(user).blacklist, name);
    }

    /** The groups that have the user as a member, in seed order. */
    synchronized List<EMGroup> groupsOf(String user) {
        List<EMGroup> result = new ArrayList<EMGroup>();
        for (EMGroup group : groups.values()) {
            if (containsIgnoreCase(group.getMembers(), user)) {
                result.add(group);
            }
        }
        return result;
    }

    synchronized boolean isGroup(String id) {
        return id != null && groups.containsKey(id);
    }

    /** Leaves a text message in the mailbox for its receiver. */
    synchronized void post(String from, String to, String text) {
        mailbox.add(new Mail(from, to, text));
    }

    /** Removes and returns the messages waiting for the user, oldest first. */
    synchronized List<Mail> takeMail(String user) {
        return take(mailbox, user);
    }

    /** Removes and returns the friend invitations waiting for the user (text is the reason). */
    synchronized List<Mail> takeInvitations(String user) {
        return take(invitations, user);
    }

    private static List<Mail> take(List<Mail> list, String user) {
        List<Mail> result = new ArrayList<Mail>();
        for (Iterator<Mail> it = list.iterator(); it.hasNext();) {
            Mail mail = it.next();
            if (key(mail.to).equals(key(user))) {
                result.add(mail);
                it.remove();
            }
        }
        return result;
    }

    static String key(String name) {
        return name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
    }

    static boolean containsIgnoreCase(List<String> names, String name) {
        for (String each : names) {
            if (key(each).equals(key(name))) {
                return true;
            }
        }
        return false;
    }

    static boolean removeIgnoreCase(List<String> names, String name) {
        for (Iterator<String> it = names.iterator(); it.hasNext();) {
            if (key(it.next()).equals(key(name))) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private static void addIgnoreCase(List<String> names, String name) {
        if (name != null && !containsIgnoreCase(names, name)) {
            names.add(name);
        }
    }

    private static void addAll(List<String> names, List<String> more) {
        if (more != null) {
            for (String name : more) {
                addIgnoreCase(names, name);
            }
        }
    }
}
