package com.landerio.utile;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The screens register here while they are created and unregister when they stop; an object may
 * be unregistered more than once.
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
