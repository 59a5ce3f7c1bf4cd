// Stand-in for the OM SDK's VAST properties (obfuscated name): skippable (oooOOoo) with its offset
// (o0O00o0O); the two-argument form describes a stand-alone ad that plays on its own.
package oo0Ooo00;

public final class oo00ooO_2 {
    public final boolean oooOOoo;
    public final Float o0O00o0O;
    public final boolean oOoOOOO = true;
    public final String oooO0oO = "standalone";

    public oo00ooO_2(boolean skippable, Float skipOffset) {
        this.oooOOoo = skippable;
        this.o0O00o0O = skipOffset;
    }
}
