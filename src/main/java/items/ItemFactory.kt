/*
 * Builds one FeatureList for a group from its index, the group and an optional supports array.
 */
package items

import collect.FeatureList
import groups.ItemCount

interface ItemFactory {
    fun buildItems(groupIndex: Int, group: ItemCount?, supports: IntArray?): FeatureList
}
