// Stand-in for TalkingData's account tracker (com.talkingdata.sdk), which no public registry
// serves. Registrations and the current account stay in memory.
package com.talkingdata.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountTracker {
    private static final List<String> registered = Collections.synchronizedList(new ArrayList<String>());
    private static volatile String account;

    public static void register(String account) {
        registered.add(account);
        AccountTracker.account = account;
    }

    public static void updateAccount(String account) {
        AccountTracker.account = account;
    }

    public static String getAccount() {
        return account;
    }

    public static List<String> getRegistered() {
        synchronized (registered) {
            return new ArrayList<String>(registered);
        }
    }
}
