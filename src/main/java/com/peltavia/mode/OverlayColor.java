package com.peltavia.mode;

public enum OverlayColor {
    RED(0xFFC03030),
    YELLOW(0xFFCCAA00),
    GREEN(0xFF005500),
    NONE(0x00000000);  // transparent — skip rendering

    private final int argb;

    OverlayColor(int argb) {
        this.argb = argb;
    }

    /** Full ARGB int, e.g. 0xFFC03030 */
    public int argb() {
        return argb;
    }

    /** Red component 0.0–1.0 */
    public float r() {
        // E.g. 0xFFC03030 yields the byte 0xC0 = 192, so red ≈ 0.753.
        return ((argb >> 16) & 0xFF) / 255f;
    }

    /** Green component 0.0–1.0 */
    public float g() {
        return ((argb >> 8) & 0xFF) / 255f;
    }

    /** Blue component 0.0–1.0 */
    public float b() {
        return (argb & 0xFF) / 255f;
    }

    /** Alpha component 0.0–1.0 */
    public float a() {
        // Masking after the signed shift drops the sign-extended bits; without it an alpha of 0xFF
        // would come out as -1.
        return ((argb >> 24) & 0xFF) / 255f;
    }
}
