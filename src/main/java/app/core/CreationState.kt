package app.core

/** Where a lazily created object stands. */
enum class CreationState { PENDING, CREATING, CREATED }
