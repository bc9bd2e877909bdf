// Stand-in for the Baidu Map SDK 2.x MKAddrInfo: the result of an address search.
package com.baidu.mapapi.search;

public class MKAddrInfo {
}
