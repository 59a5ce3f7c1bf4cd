// Stand-in for the OM SDK's media player state (obfuscated name).
package oo0Ooo00;

public enum oOOoo0_2 { FULLSCREEN, NORMAL }
