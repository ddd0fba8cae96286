/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.norratix.wearaday.service;

class EmptyMarker {
}
