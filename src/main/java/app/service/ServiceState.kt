/*
 * Lists the service's five states; declaration order fixes the ordinals, Idle 0 to Stopped 4, so
 * reordering changes what each reported number means.
 */
package app.service

/**
 * The service's states; the service reports them as these ordinals.
 */
enum class ServiceState {
    Idle, Connecting, Connected, Stopping, Stopped
}
