package com.garvanex.activity.utils

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.garvanex.activity.MyApplication

import java.io.File

/**
 * Clears what the app keeps on the device, like "clear data" in the system settings but from
 * inside the running app (the settings screen asks the user to restart it afterwards).
 */
object DataCleanManager {

    /**
     * Empties the caches, the database tables, every preferences file and the files folder
     * (including the downloaded article.html and privacy.html, which the next start fetches again).
     */
    fun cleanApplicationData(context: Context) {
        cleanInternalCache(context)
        cleanExternalCache(context)
        cleanDatabases(context)
        cleanSharedPreference(context)
        cleanFiles(context)
    }

    /** /data/data/<package>/cache */
    fun cleanInternalCache(context: Context) {
        deleteContents(context.cacheDir)
    }

    /** <external storage>/Android/data/<package>/cache */
    fun cleanExternalCache(context: Context) {
        context.externalCacheDir?.let { deleteContents(it) }
    }

    /**
     * Deletes the rows of the open greenDAO session (which also empties its identity scope, so no
     * stale entity is served afterwards), then every other database file of the app.
     */
    fun cleanDatabases(context: Context) {
        MyApplication.daoSession.allDaos.forEach { it.deleteAll() }
        // The open file and its journal stay; only their rows go.
        val openName = File((MyApplication.daoSession.database.rawDatabase as SQLiteDatabase).path).name
        context.databaseList()
            .filterNot { it.startsWith(openName) }
            .forEach { context.deleteDatabase(it) }
    }

    /**
     * Empties every preferences file through SharedPreferences, so that the in-memory copies the
     * app holds are emptied too and are not written back later, then deletes the files.
     */
    fun cleanSharedPreference(context: Context) {
        val dir = File(context.applicationInfo.dataDir, "shared_prefs")
        val names = dir.listFiles()?.filter { it.name.endsWith(".xml") }
            ?.map { it.name.removeSuffix(".xml") }.orEmpty() + Preference.FILE_NAME
        names.distinct().forEach {
            context.getSharedPreferences(it, Context.MODE_PRIVATE).edit().clear().commit()
            File(dir, "$it.xml").delete()
        }
    }

    /** /data/data/<package>/files */
    fun cleanFiles(context: Context) {
        deleteContents(context.filesDir)
    }

    private fun deleteContents(dir: File?) {
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
