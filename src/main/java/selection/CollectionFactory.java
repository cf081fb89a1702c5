package selection;

import collect.FeatureList;
import groups.ItemCount;

/** Makes the selectable items of one group, given each item's support flags. */
public interface CollectionFactory {
    FeatureList create(int rendererIndex, ItemCount group, int[] supports);
}
