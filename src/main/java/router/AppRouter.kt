/*
 * Reading app or mainActivity before register has run throws UninitializedPropertyAccessException.
 */
package router

import android.app.Activity
import android.app.Application
import kotlin.reflect.KClass

/**
 * Holds the application and the screen that opens the app from outside an activity.
 */
object AppRouter {
    lateinit var app: Application
    lateinit var mainActivity: KClass<out Activity>

    fun register(app: Application, mainActivity: KClass<out Activity>) {
        this.app = app
        this.mainActivity = mainActivity
    }
}
