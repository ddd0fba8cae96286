/*
 * Declares an empty package-private class with no members.
 */
package cn.norratix.wearaday.widgets;

class EmptyMarker {
}
