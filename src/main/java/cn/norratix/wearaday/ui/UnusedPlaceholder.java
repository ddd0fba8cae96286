/*
 * Empty class that declares no fields, methods or constructors.
 */
package cn.norratix.wearaday.ui;

class UnusedPlaceholder {
}
