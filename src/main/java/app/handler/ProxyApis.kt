package app.handler

import core.ApiRegistrar
import functions.Callback

/** A proxy API's host side: what it shares with the plugin's other APIs is the registrar. */
class ProxyApiImpl(@JvmField val registrar: ApiRegistrar)

/** The CookieManager API's host side; its registrar is kept as instanceManager. */
class CookieManagerHost(@JvmField val instanceManager: ApiRegistrar?)

/** The View API's host side. */
class ViewApi(@JvmField val viewRegistrar: ApiRegistrar?)

/** An instance created from Dart for a proxy API with no Android object of its own. */
class DartCreatedInstance(@JvmField val api: ProxyApiImpl)

/** Holds the callback that the reply to a pigeon_newInstance message goes to. */
class CallbackHolder(@JvmField val callback: Callback)

/** The name the proxy reply handlers read the same holder under. */
typealias ProxyCallbacks = CallbackHolder
