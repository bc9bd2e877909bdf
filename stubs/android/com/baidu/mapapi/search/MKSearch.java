// Stand-in for the Baidu Map SDK 2.x MKSearch: the map search service (nothing is searched here).
package com.baidu.mapapi.search;

public class MKSearch {
	public MKSearch() {
	}
}
