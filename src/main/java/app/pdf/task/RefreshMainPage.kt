/*
 * Routes the main activity to its document view, passing false.
 */
package app.pdf.task

import com.velritec.pdf.ui.activity.MainActivity

suspend fun refreshMainPage(activity: MainActivity) {
    activity.routeToDocument(false)
}
