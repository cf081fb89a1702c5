package items

import collect.FeatureList
import groups.ItemCount

interface ItemFactory {
    fun buildItems(p0: Int, p1: ItemCount?, p2: IntArray?): FeatureList
}
