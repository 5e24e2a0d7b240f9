/*
 * Declares an empty public class with no members.
 */
package com.gallenex.shield.utils;

public class PathFile {
}
