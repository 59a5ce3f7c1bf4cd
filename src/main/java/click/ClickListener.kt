/*
 * Debounces clicks: ClickListener remembers when it last let a click through and drops any click
 * that arrives less than INTERVAL ms later. Accepted clicks go to onSingleClick. bindClick,
 * ClickWrapper.Listener and ViewClicks.ViewClickListener are ways to plug a handler into that
 * guard, while ClickHandlers.ViewClickListener is a plain OnClickListener with no guard.
 */
package click

import android.os.SystemClock
import android.view.View

/**
 * A click listener that lets through one click per [INTERVAL] ms; it hands each click to
 * [listener], or to [onSingleClick] where a subclass overrides it.
 */
open class ClickListener(private val listener: View.OnClickListener? = null) : View.OnClickListener {
    /**
     * Starting at -INTERVAL always lets the first click through, since elapsedRealtime is never
     * negative and so now - last is at least INTERVAL.
     */
    private var last = -INTERVAL

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - last < INTERVAL) return
        last = now
        onSingleClick(v)
    }

    protected open fun onSingleClick(v: View) {
        listener?.onClick(v)
    }

    companion object {
        const val INTERVAL = 500L
    }
}

/** Sets [listener] on this view behind the one-click-at-a-time guard. */
fun View.bindClick(listener: View.OnClickListener) = setOnClickListener(ClickListener(listener))

object ClickWrapper {
    class Listener(listener: View.OnClickListener) : ClickListener(listener)
}

object ViewClicks {
    abstract class ViewClickListener : ClickListener() {
        final override fun onSingleClick(v: View) = onViewClick(v)

        abstract fun onViewClick(v: View)
    }
}

object ClickHandlers {
    /** A plain listener: subclasses implement onClick themselves. */
    abstract class ViewClickListener : View.OnClickListener
}
