package com.ixdero.slotsaga;

abstract class ResourcePaths {
	public static String resolvePath(String path) {
		int pos = path.indexOf(":/", 0);
		if (pos!=-1) {
			if (path.indexOf("/", 0)==(pos+1)) {
				return path;
			}
		}
		if (!path.startsWith("./")) {
			if (!path.startsWith("/")) {
				return "cerberus://data/" + path;
			}
		}
		return path;
	}

}
