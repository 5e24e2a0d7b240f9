// Plain stand-in for the Baidu map SDK: the coordinate system coordinates are given in.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
