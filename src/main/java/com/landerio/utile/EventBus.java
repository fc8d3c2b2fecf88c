package com.landerio.utile;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The screens register here when they are created or started and unregister when they stop; an
 * object may be registered or unregistered more than once.
 */
public class EventBus {
	private static final EventBus eventBus = new EventBus();
	private final Set<Object> subscribers = Collections.synchronizedSet(
			Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));

	public static EventBus getInstatnce() {
		return eventBus;
	}

	public void register(Object subscriber) {
		subscribers.add(subscriber);
	}

	public void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}
}
