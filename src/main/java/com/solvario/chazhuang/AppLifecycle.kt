/*
 * Registered in App.onCreate, it appends each activity on creation and removes it on destruction,
 * so latestActivity gives the newest one not yet destroyed, or null once none remain. The other
 * callbacks are empty.
 */
package com.solvario.chazhuang

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the live activities in the order they were created.
 */
object AppLifecycle : Application.ActivityLifecycleCallbacks {

    private val activities = mutableListOf<Activity>()

    fun latestActivity(): Activity? = activities.lastOrNull()

    fun finishAll() {
        // Finishing runs over a copy, so removals made while it runs cannot disturb the loop.
        activities.toList().forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
