// Stand-in for the OM SDK's partner (obfuscated name): the integration's name and version.
package oo00OO0O;

public final class oO000O0_2 {
    public final String name;
    public final String version;

    public oO000O0_2(String name, String version) {
        O0000000.oooO0oO_2.oOoOOOO(name, "Name is null or empty");
        O0000000.oooO0oO_2.oOoOOOO(version, "Version is null or empty");
        this.name = name;
        this.version = version;
    }
}
