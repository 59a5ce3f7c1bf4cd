// Stand-in for the OM SDK's event owner (obfuscated name).
package oo00OO0O;

public enum oO00ooOO_2 { NATIVE, NONE }
