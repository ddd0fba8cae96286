/*
 * Links a name and refId to an owner ImageItem and a list of items.
 */
package cn.norratix.wearaday.model;

import java.util.List;

public class NameRef {
    public String name;
    public String refId;
    public ImageItem owner;
    public List items;
    
    @Override
    public boolean equals(final Object o) {
        boolean equal = false;
        if (o == null || this.refId == null) {
            return this == o;
        }
        try {
            equal = this.refId.equalsIgnoreCase(((NameRef)o).refId);
        }
        catch (ClassCastException ex) {
            ex.printStackTrace();
            equal = super.equals(o);
        }
        return equal;
    }
}
