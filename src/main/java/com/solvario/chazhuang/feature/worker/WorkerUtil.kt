/*
 * Schedules and cancels delayed one-shot notifications through WorkManager. startWorker packs id,
 * title and content into the request's input data under private keys, and tags the request so
 * cancelWorkers can drop it later. ReminderWorker reads the same keys back when the delay ends and
 * hands them to NotificationUtil.
 */
package com.solvario.chazhuang.feature.worker

import android.content.Context

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.solvario.chazhuang.feature.notification.NotificationUtil

import java.util.concurrent.TimeUnit

/**
 * Schedules the expiry reminders as delayed WorkManager work, tagged by the record id.
 */
object WorkerUtil {
    private const val KEY_ID = "id"
    private const val KEY_TITLE = "title"
    private const val KEY_CONTENT = "content"

    /**
     * Cancels every unfinished request carrying this tag. A tag with no pending work is a no-op.
     */
    fun cancelWorkers(context: Context, tag: String) {
        WorkManager.getInstance(context).cancelAllWorkByTag(tag)
    }

    fun startWorker(context: Context, tag: String, delaySeconds: Long, id: Int, title: String, content: String) {
        // The request is enqueued without a unique name, so each call adds another request even
        // when the tag already has pending work. For example, a delaySeconds of 86400 runs the
        // worker no sooner than one day later.
        val request = OneTimeWorkRequestBuilder<ReminderWorker>()
            .setInitialDelay(delaySeconds, TimeUnit.SECONDS)
            .addTag(tag)
            .setInputData(workDataOf(KEY_ID to id, KEY_TITLE to title, KEY_CONTENT to content))
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }

    /**
     * Posts the reminder notification when its delay has passed.
     */
    class ReminderWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
        /**
         * Missing keys fall back to id 0 and empty strings. Result.success is returned after
         * posting, so WorkManager does not retry the work.
         */
        override fun doWork(): Result {
            NotificationUtil.sendNotification(
                applicationContext,
                inputData.getInt(KEY_ID, 0),
                inputData.getString(KEY_TITLE) ?: "",
                inputData.getString(KEY_CONTENT) ?: ""
            )
            return Result.success()
        }
    }
}
