// Stand-in for the OM SDK's media interaction type (obfuscated name).
package oo0Ooo00;

public enum oooO0oO_2 { CLICK }
