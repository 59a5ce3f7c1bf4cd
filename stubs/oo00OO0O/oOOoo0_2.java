// Stand-in for the OM SDK's ad session context type (obfuscated name).
package oo00OO0O;

public enum oOOoo0_2 { HTML, NATIVE }
