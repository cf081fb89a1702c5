package items

import groups.ItemCount

/** One item of a group: its place in the group and the support value for it. */
class PhotoInfo(
    @JvmField val groupIndex: Int,
    @JvmField val group: ItemCount,
    @JvmField val index: Int,
    @JvmField val context: CollectionContext,
    @JvmField val support: Int,
)
