package session

object SessionFlags {
    /** Set once the guide has been left through its VPN path. */
    var guideShown = false
}
