package app.view

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources

/** A context with its own theme, and resources built once for its override configuration. */
class ThemedContextWrapper(base: Context) : ContextWrapper(base) {
    var assignedTheme: Resources.Theme? = null
    var cachedResources: Resources? = null
    var overrideConfiguration: Configuration? = null

    override fun getTheme(): Resources.Theme = assignedTheme ?: super.getTheme()

    override fun getResources(): Resources =
        cachedResources ?: (overrideConfiguration?.let { createConfigurationContext(it).resources } ?: super.getResources())
            .also { cachedResources = it }
}
