/*
 * Declares a package-private class with no fields or methods.
 */
package cn.norratix.wearaday;

class EmptyMarker
{
}
