package collect;

import java.util.AbstractList;

/** The project's immutable list: features, headers and track items are handed on in it. */
public abstract class FeatureList extends AbstractList<Object> {
}
