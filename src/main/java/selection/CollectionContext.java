package selection;

/** The selection parameters the items of a group are made under. */
public final class CollectionContext {
}
