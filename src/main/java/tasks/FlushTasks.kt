package tasks

import flush.FlushTask

object FlushTasks {
    fun create() = FlushTask()
}
