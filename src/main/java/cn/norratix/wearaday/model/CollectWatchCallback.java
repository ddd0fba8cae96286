/*
 * Declares an empty class with no fields or methods.
 */
package cn.norratix.wearaday.model;

public class CollectWatchCallback {
}
