/*
 * One record of a file table, holding ids, an attribute byte, a name, a size and a first sector.
 * read and write move the record through data streams field by field.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One row of SmartFileStore's file table: a file when bit 0 of attributes is set,
 * else a folder.
 */
final class FileEntry {
    int id;
    int parentId;
    byte attributes;
    int size;
    int firstSector;
    private String name;

    FileEntry() {
    }

    FileEntry(int id, int parentId, byte attributes, String name, int size, int firstSector) {
        this.id = id;
        this.parentId = parentId;
        this.attributes = attributes;
        this.name = name;
        this.size = size;
        this.firstSector = firstSector;
    }

    String getName() {
        return name;
    }

    /**
     * Reads the fields in the same order write puts them out: id, parent, attributes, name, size,
     * first sector. Changing one order without the other misreads this record and every record
     * after it.
     */
    void read(DataInputStream in) throws IOException {
        id = in.readInt();
        parentId = in.readInt();
        attributes = in.readByte();
        name = in.readUTF();
        size = in.readInt();
        firstSector = in.readInt();
    }

    /**
     * The name is written with writeUTF, a length prefix and then its bytes, so records have
     * different lengths and must be read in sequence.
     */
    void write(DataOutputStream out) throws IOException {
        out.writeInt(id);
        out.writeInt(parentId);
        out.writeByte(attributes);
        out.writeUTF(name);
        out.writeInt(size);
        out.writeInt(firstSector);
    }
}
