package items

/** What the items of one collection share; each item keeps it. */
class CollectionContext(@JvmField val name: String?)
