/*
 * An empty package-private class with no fields or methods.
 */
package cn.norratix.wearaday.utils;

class ReservedHolder {
}
