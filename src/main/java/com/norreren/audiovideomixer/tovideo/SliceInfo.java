/*
 * Holds a slice's start and end indexes and a label for code in the package.
 */
package com.norreren.audiovideomixer.tovideo;

public final class SliceInfo {
    private int flag = 0;
    int startIndex = 0;
    int endIndex = 0;
    String label;
}
