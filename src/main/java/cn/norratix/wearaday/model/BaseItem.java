/*
 * Base for list entries such as Facer and Comment, holding an id, a title and a list position. The
 * id starts at -1 and the title at null.
 */
package cn.norratix.wearaday.model;

public class BaseItem {
    public int id;
    int position;
    public String title;
    
    public BaseItem() {
        super();
        this.id = -1;
        this.title = null;
    }
    
    public void setId(final int id) {
        this.id = id;
    }
    
    public void setTitle(final String title) {
        this.title = title;
    }
    
    public void setPosition(final int position) {
        this.position = position;
    }
    
    @Override
    public boolean equals(final Object o) {
        boolean equal = false;
        Label_0027: {
            if (!(o instanceof BaseItem)) {
                break Label_0027;
            }
            final BaseItem baseItem = (BaseItem)o;
            if (baseItem.getPosition() != this.getPosition()) {
                break Label_0027;
            }
            final BaseItem baseItem2 = (BaseItem)o;
            if (baseItem2.getId() == this.getId()) {
                equal = true;
                return equal;
            }
        }
        equal = super.equals(o);
        return equal;
    }
    
    public int getId() {
        return this.id;
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public int getPosition() {
        return this.position;
    }
}
