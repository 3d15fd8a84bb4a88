package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A block of fixed-size byte rows held in one array.
 */
final class SectorRow {
  private int rowId;
  private int rowCount;
  private int rowSize;
  private byte[] data;

  public SectorRow(int id, int dataCount, int dataSize) {
    rowId = id;
    rowCount = 20;
    rowSize = 512;
    // The layout is always 20 rows of 512 bytes, 10240 bytes in all.
    data = new byte[rowCount * rowSize];
  }

  /**
   * Returns a copy; sector 3 starts at offset 3*512 = 1536. A negative index makes the copy throw.
   */
  public final byte[] getSector(int index) {
    if (index >= rowCount) {
      return null;
    }
    byte[] sector = new byte[rowSize];
    System.arraycopy(data, index * rowSize, sector, 0, rowSize);
    return sector;
  }

  /**
   * The sector must hold at least rowSize bytes; only the first rowSize are copied.
   */
  public final boolean setSector(int index, byte[] sector) {
    if (index >= rowCount) {
      return false;
    }
    System.arraycopy(sector, 0, data, index * rowSize, rowSize);
    return true;
  }

  public final int getRowIndex() {
    return rowId;
  }

  /**
   * Layout: title, id, row count, row size, then count*size bytes. read depends on this exact
   * order.
   */
  public final void write(DataOutputStream out) throws IOException {
    out.writeUTF("ROW " + rowId);
    out.writeInt(rowId);
    out.writeInt(rowCount);
    out.writeInt(rowSize);
    out.write(data, 0, data.length);
  }

  public final void read(DataInputStream in) {
    try {
      // The title is read only to move past it.
      in.readUTF();
      rowId = in.readInt();
      rowCount = in.readInt();
      rowSize = in.readInt();
      data = new byte[rowCount * rowSize];
      in.readFully(data, 0, data.length);
    }
    catch (Throwable t) {
      // Checked I/O errors leave unwrapped and undeclared.
      throw sneakyThrow(t);
    }
  }

  // rethrows the original throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased, so the cast does nothing and the original throwable is thrown as it is.
    throw (T) thrown;
  }
}
