/*
 * Groups two flags and a list of queued objects into one package-private record of posting state.
 */
package com.landerio.utile;

import java.util.ArrayList;
import java.util.List;

class PostingThread {

	boolean isPosting;

	boolean isMainThread;

	List<Object> mEventQueue = new ArrayList<>();

}
