/*
 * A lifecycle signal enum with a single constant, ON_RESUME.
 */
package signal

enum class LifecycleSignal { ON_RESUME }
