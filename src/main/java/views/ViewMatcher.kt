/*
 * A single check on a view that may be null, returning a Boolean.
 */
package views

import android.view.View

interface ViewMatcher {
    fun matchesAnyClass(view: View?): Boolean
}
