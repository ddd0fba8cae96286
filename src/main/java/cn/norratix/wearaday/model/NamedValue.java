/*
 * Pairs a name with a value and a selected flag, which starts false.
 */
package cn.norratix.wearaday.model;

public class NamedValue {
    private String name;
    private boolean selected;
    private String value;
    
    public NamedValue() {
        super();
        this.selected = false;
    }
    
    public String getName() {
        return this.name;
    }

    public void setName(final String s) {
        this.name = s;
    }
    
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    public boolean isSelected() {
        return this.selected;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
    
    public String getValue() {
        return this.value;
    }
    
    @Override
    public boolean equals(Object o) {
        boolean equals;
        if (o instanceof NamedValue) {
            equals = ((NamedValue)o).getValue() == null ? this.value == null : ((NamedValue)o).getValue().equals(this.value);
        }
        else {
            equals = super.equals(o);
        }
        return equals;
    }
}
