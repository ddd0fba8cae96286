/*
 * Holds one installed-app entry for a list (label, icon, package name and last-used time) and
 * sorts by label through Comparable.
 */
package cn.norratix.wearaday.model;

import android.graphics.drawable.Drawable;

public class AppItem2 implements Comparable {
   private Drawable icon;
   private String label;
   private long lastUsed;
   private String packageName;

   public AppItem2() {
   }

   public AppItem2(String label, Drawable icon) {
      this.label = label;
      this.icon = icon;
   }

   /**
    * Orders with String.compareTo, which is case-sensitive, so "Zoo" sorts before "apple". A null
    * label here throws IllegalArgumentException, and a null label on item makes compareTo throw
    * NullPointerException.
    */
   public int compareByLabel(AppItem2 item) {
      if(this.label == null) {
         throw new IllegalArgumentException();
      } else {
         return this.label.compareTo(item.getLabel());
      }
   }

   public String getLabel() {
      return this.label;
   }

   public void setLastUsed(long lastUsed) {
      this.lastUsed = lastUsed;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public String getPackageName() {
      return this.packageName;
   }

   public void setPackageName(String packageName) {
      this.packageName = packageName;
   }

   public long getLastUsed() {
      return this.lastUsed;
   }

   @Override
   public int compareTo(Object item) {
      // Any argument that is not an AppItem2 fails this cast with ClassCastException.
      return this.compareByLabel((AppItem2)item);
   }

   public Drawable getIcon() {
      return this.icon;
   }
}
