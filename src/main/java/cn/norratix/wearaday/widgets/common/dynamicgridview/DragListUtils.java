/*
 * Moves one element of a list to a new index, in place.
 */
package cn.norratix.wearaday.widgets.common.dynamicgridview;

import java.util.List;

public class DragListUtils {
    /**
     * Moves one element; those between shift by one. For example [a, b, c] from 0 to 2 gives
     * [b, c, a].
     */
    public static void moveItem(List list, int from, int to) {
        // remove runs first, so to is an index in the shortened list; an index out of range throws
        // IndexOutOfBoundsException.
        list.add(to, list.remove(from));
    }
}
