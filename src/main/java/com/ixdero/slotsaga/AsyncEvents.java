/*
 * Keeps a list of async event sources and runs them in list order from updateSources. activeSource
 * marks the one running, so removeSource can tell the loop that the current source removed itself.
 */
package com.ixdero.slotsaga;

abstract class AsyncEvents {
	static TaskList sources;
	static AsyncEventSource activeSource;

	public static void addSource(AsyncEventSource source) {
		if(sources.contains(source)) {
			Util.fail("Async event source is already active");
		}
		sources.add(source);
		
	}

	public static void removeSource(AsyncEventSource source) {
		if(source==activeSource) {
			activeSource = null;
		}
		sources.remove(source);
		
	}

	public static int updateSources() {
		// A call made while a source is running returns at once, so a nested update never restarts
		// the list.
		if (activeSource!=null) {
			return 0;
	    }
		int i = 0;
	    while(i < sources.size()) {
	    	activeSource = sources.get(i);
	    	activeSource.run();
	    	// A source that removed itself leaves the next one at the same index.
	    	if(activeSource != null) {
	    		i = i + 1;
	    	}
	    }
	    activeSource = null;
	    return 0;
	}

}
