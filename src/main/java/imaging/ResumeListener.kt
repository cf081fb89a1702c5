/*
 * Callback with no arguments, run through onResume.
 */
package imaging

interface ResumeListener {
    fun onResume()
}
