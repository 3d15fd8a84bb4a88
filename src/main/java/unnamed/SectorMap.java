package unnamed;

/**
 * Which sectors of SmartFileStore are in use: one bit per sector, set when used.
 */
final class SectorMap {
    private byte[] bits;

    SectorMap(int sectors) {
        // Rounds up: 10 sectors need 2 bytes.
        bits = new byte[(sectors + 7) / 8];
    }

    void load(byte[] data) {
        // The given array is kept, so later use and free calls write into it and toBytes returns
        // it.
        bits = data;
    }

    byte[] toBytes() {
        return bits;
    }

    void freeSector(int sector) {
        // Byte sector >> 3, bit sector & 7: sector 10 is bit 2 of byte 1.
        bits[sector >> 3] &= ~(1 << (sector & 7));
    }

    void useSector(int sector) {
        bits[sector >> 3] |= 1 << (sector & 7);
    }

    /** The lowest free sector. */
    int nextFreeSector() {
        return nextSectorAfter(-1);
    }

    /**
     * The lowest free sector above the given one: what nextFreeSector gives once the given
     * sector, the lowest free one, is used.
     */
    int nextSectorAfter(int sector) {
        int s = sector + 1;
        while ((bits[s >> 3] & (1 << (s & 7))) != 0) {
            s++;
        }
        return s;
    }
}
