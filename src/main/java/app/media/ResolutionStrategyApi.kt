package app.media

import core.ApiRegistrar

/** The ResolutionStrategy API's host side. */
class ResolutionStrategyApi(@JvmField val registrar: ApiRegistrar)
