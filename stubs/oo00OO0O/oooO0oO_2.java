// Stand-in for the OM SDK's ad session configuration (obfuscated name). Loaded and impression
// events are always sent from native code here; o0O00o0O owns the media events.
package oo00OO0O;

public final class oooO0oO_2 {
    public final oO0o0o0_2 creativeType;
    public final oO00ooOO_2 o0O00o0O;

    private oooO0oO_2(oO0o0o0_2 creativeType, oO00ooOO_2 mediaEventsOwner) {
        this.creativeType = creativeType;
        this.o0O00o0O = mediaEventsOwner;
    }

    public static oooO0oO_2 oooOOoo(oO0o0o0_2 creativeType, oO00ooOO_2 mediaEventsOwner) {
        O0000000.oooO0oO_2.oooOOoo(creativeType, "CreativeType is null");
        O0000000.oooO0oO_2.oooOOoo(mediaEventsOwner, "MediaEventsOwner is null");
        return new oooO0oO_2(creativeType, mediaEventsOwner);
    }
}
