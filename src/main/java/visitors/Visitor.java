/*
 * A callback handed an index, a ViewState and Options on each visit.
 */
package visitors;

import data.Options;

public interface Visitor {
    void visit(int index, ViewState state, Options options);
}
