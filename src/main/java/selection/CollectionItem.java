/*
 * Holds one selectable item of a group: the renderer index, the group and the item's index within
 * it, its context, its support flags and two preferred string values. All fields are final and set
 * only by the constructor; the class has no behaviour.
 */
package selection;

import groups.ItemCount;
import items.CollectionContext;

/** One selectable item of a group, with its support flags and the two preferred values. */
public final class CollectionItem {
    public final int rendererIndex;
    public final ItemCount group;
    public final int index;
    public final CollectionContext context;
    public final int support;
    public final String firstValue;
    public final String secondValue;

    public CollectionItem(int rendererIndex, ItemCount group, int index, CollectionContext context, int support,
                          String firstValue, String secondValue) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.index = index;
        this.context = context;
        this.support = support;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
