// Stand-in for the OM SDK's creative type (obfuscated name).
package oo00OO0O;

public enum oO0o0o0_2 { VIDEO, HTML_DISPLAY }
