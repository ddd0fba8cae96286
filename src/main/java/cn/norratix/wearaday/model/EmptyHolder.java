/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package cn.norratix.wearaday.model;

public class EmptyHolder {}
