package app.handler

/** An error with a code, message and details, as a pigeon channel carries it to and from Dart. */
class PigeonError(
    val code: String,
    val errorMessage: String?,
    val details: Any?,
) : Throwable(errorMessage)
