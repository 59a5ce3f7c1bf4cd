// Stand-in for the OM SDK's friendly obstruction purpose (obfuscated name).
package oo00OO0O;

public enum oo00ooO_2 { VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER }
