/*
 * Stores files and folders by path in three MIDP record stores: an entry table in SMART-FAT, a
 * sector allocation map in SMART-SECTORS-MAP, and file bytes in SMART-FILE-DATA, where each record
 * holds a row of 20 sectors of 512 bytes. A file's data is a chain of sectors, each carrying 510
 * data bytes and a two-byte link to the next; the chain starts at the entry's first sector and its
 * length comes from the entry's size. readFile and writeFile each reload the table into __files
 * and split the path into __path, then resolve it folder by folder from parent id 0. writeFile
 * also loads the map into sectorMap, which deleteFile and writeSectors update, and saves the map
 * and table back only after the data is stored.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class SmartFileStore
{

    private  FileSystemState __fs;
    /**
     * Parts of the last path given to parsePath, ordered from the root; resolveTarget and
     * writeFile walk it.
     */
    private  Vector          __path;
    /**
     * Table entries, reloaded at the start of readFile and writeFile; writeFile adds new folders
     * and the new file here, and saveFat persists the whole list.
     */
    private  Vector          __files;
    /**
     * Null until writeFile loads it; deleteFile and writeSectors use it unchecked and are called
     * only from writeFile.
     */
    private  SectorMap       sectorMap;

    public SmartFileStore()
    {
        this.__fs = new FileSystemState();
        this.__path   = null;
        this.__files  = null;
        this.sectorMap= null;
    }

    /**
     * Follows the file's sector chain, marking each sector free in sectorMap, then drops the entry
     * from __files; the sector bytes stay in the store. The freed map and the table are persisted
     * by writeFile's later saves, not here. An exception returns false, and sectors freed before
     * it stay freed in memory.
     */
    private boolean deleteFile(FileEntry source)
    {
        try
        {
            RecordStore fileStore = null;

           if( (fileStore = this.openStore("SMART-FILE-DATA")) == null)
                    return false;



            int sector = source.firstSector;
            // Sector count minus one, for the loop below, which runs rows + 1 times; a sector holds
            // 510 data bytes. Example: size 1100 gives 2, so three sectors are visited.
            int rows   = (source.size - 1) / 510;

            while(rows >= 0)
            {
                this.sectorMap.freeSector(sector);

                byte sectordata[] = readSector(fileStore, sector);

                --rows;
                // last two bytes of a sector link to the next sector
                sector  = ((sectordata[510] & 0xff)<<8) + (sectordata[511] & 0xff);
            };

            fileStore.closeRecordStore();
            this.__files.removeElement(source);

            return true;
        }
        catch(Exception e)
        {
            System.out.println("DELETE FILE ERROR! " + e);
            return false;
        }
    };

    /**
     * Maps the sector number to a row and a slot, e.g. sector 47 is slot 7 of row 2, then scans
     * every record for the row whose stored index matches, because record ids stop following row
     * order once writeSectors replaces rows. Returns null when no record holds that row.
     */
    private static byte[] readSector(RecordStore smartFileStore, int sector) throws Exception
    {

        int row          = sector / 20;
        int sectorindex  = sector % 20;

        RecordEnumeration recordReader = smartFileStore.enumerateRecords(null, null, false);
        SectorRow  rowReader = new SectorRow(0, 20, 512);

        while( recordReader.hasNextElement() )
        {
            int id  = recordReader.nextRecordId();
            rowReader.read(new DataInputStream(new ByteArrayInputStream(smartFileStore.getRecord(id))));
            if(rowReader.getRowIndex() == row)
            {
                return rowReader.getSector(sectorindex);
            };
        };

        return null;
    };

    /**
     * Returns the file's bytes, or null when the path doesn't resolve to a file, the data store
     * can't be opened or reading throws. The path needs a leading slash, since parsePath splits on
     * slashes.
     */
    public final byte[] readFile(String path)
    {
            this.__files = loadEntries();
            if( this.__files == null )
                return null;

            parsePath(path);

            FileEntry source = null;

            // Every part but the last must be a folder and the last must be a file, so a path
            // naming a folder gives null.
            if( (source = resolveTarget()) == null )
                    return null;

            try
            {

                RecordStore fileStore = null;
                if( (fileStore = this.openStore("SMART-FILE-DATA")) == null)
                    return null;

                // 20 sectors in one record row
                // 512B sector (510B data + 2B link to the next sector)

                int sector = source.firstSector;
                // Same count as in deleteFile; for size 0, (0 - 1) / 510 truncates to 0, so one
                // sector is still read.
                int rows   = (source.size - 1) / 510;

                ByteArrayOutputStream fileBuffer = new ByteArrayOutputStream();

                while(rows >= 0)
                {

                    byte sectordata[] = readSector(fileStore, sector);
                    // Each sector adds a full 510 bytes, so the buffer can run past the size; e.g.
                    // size 1100 collects 1530 bytes.
                    fileBuffer.write(sectordata, 0, 510);

                    --rows;
                    sector  = ((sectordata[510] & 0xff)<<8) + (sectordata[511] & 0xff);


                };

                fileStore.closeRecordStore();

                // Copying exactly size bytes drops the padding of the last sector.
                byte fileData[] = new byte[source.size];
                System.arraycopy(fileBuffer.toByteArray(), 0, fileData, 0, source.size);

                System.out.println("File readed: " + path);
                return fileData;
            }
            catch(Exception e)
            {
                    System.out.println("READ FILE ERROR! " + e);
                    return null;
            }
    };

    /**
     * Writes data as the file at path, creating any missing parent folders and replacing an
     * existing file unless its 0x10 attribute bit is set. Returns false for an empty path, a
     * read-only target, or any failed write or save.
     */
    public final boolean writeFile(String path, byte[] data, int attributes)
    {

        this.__files = loadEntries();
        if( this.__files == null )
            return false;      // ERROR!

        parsePath(path);
        // A path with no slash yields no parts.
        if( this.__path.size() == 0 )
            return false;

        FileEntry target   = resolveTarget();
        FileEntry oldFile  = target;

        // Loaded here so that deleteFile and writeSectors below can update it.
        this.sectorMap    = loadSectorMap();

        if( target != null )
        {

            if( (target.attributes & 0x10) == 0x10)
             {
                System.out.println("File is read only, change attribute to write/delete it.");
                 return false;
             };

            // Not an error: the old file is kept in oldFile and deleted after the new data is
            // written.
            System.out.println("FILE EXIST, FIRST DELE IT!");
        };


        FileEntry cursorFile   = null;
        FileEntry parentFolder = null;
        int orphanPartIndex    = 0;

        // Id of the folder being searched; 0 is the root, which has no entry of its own.
        int fatCursor   = 0;

        // look up the existing folder chain
        target = null;
        // Looks for the parent folders only (third argument false), not the last part, which is
        // the file.
        for(orphanPartIndex = 0; orphanPartIndex < this.__path.size() - 1; orphanPartIndex++ )
        {
             // Matching folders only, so a file with the same name as a folder on the path doesn't
             // count.
             cursorFile   = this.findEntry((String)this.__path.elementAt(orphanPartIndex), fatCursor,false);

            if(cursorFile == null)
            {
                target  = null;
                break;
            };

            // When every folder is found, target ends as the deepest one, whose id becomes the new
            // file's parent.
            target = cursorFile;
            fatCursor = target.id;
        };

        //CREATE NOT EXIST PATH
        if(target == null)
        {

                // Walks the folders again from the root, reusing those found and adding missing
                // ones with type 2, which has bit 1 clear and so counts as a folder for findEntry.
                // Example: for /a/b/f.txt where only a exists, b is created with a's id as its
                // parent.
                fatCursor      = 0;
            int lastPart       = this.__path.size() - 1;
                parentFolder   = null;


            // A file in the root (one part) gets a placeholder parent entry with id 0, so the new
            // entry's parent id is 0.
            if( lastPart != 0 )
            {
                for(int i = 0; i < lastPart; i++)
                {
                    String folderName = (String) this.__path.elementAt(i);
                    if( (parentFolder = this.findEntry(folderName, fatCursor, false)) == null )
                    {
                        // nextId sees each folder just added, so the new ids stay distinct.
                        parentFolder = new FileEntry(this.nextId(), fatCursor, (byte) 2, folderName, 0, 0);
                        this.__files.addElement(parentFolder);
                    };

                    fatCursor = parentFolder.id;
                };
                target    = parentFolder;
            }
            else
                target = new FileEntry(0, 0, (byte) 0, ".", 0, 0);
        };

        // Type 33 sets bit 1 (a file) and bit 32, beside the caller's attributes. The first sector
        // must be read before writeSectors, which claims free sectors as it goes.
        target = new FileEntry( this.nextId(), target.id, (byte) (33 | attributes), this.__path.lastElement().toString(), data.length, sectorMap.nextFreeSector());

        // write buffer to file, then save modified sectors map and fat to smartstore
        if(writeSectors(new ByteArrayInputStream(data)) == false)
        {
                System.out.println("FILE NOT SAVED! " + path);
                return false;
        };

        // The old file is deleted, the entry added and the map and table saved only after the
        // data is written, so a failed write leaves the old file whole.
        if( oldFile != null )
            this.deleteFile(oldFile);
        this.__files.addElement(target);
        // The map is saved before the table, so if the table save fails the stored map already
        // marks the new sectors as used.
        if( this.writeRecordStore("SMART-SECTORS-MAP", this.sectorMap.toBytes()) == false )
            return false;
        if( this.saveFat(this.__files) == false )
            return false;
        System.out.println("File saved: " + path);

        return true;
    };

    /**
     * Consumes the buffer sector by sector, starting at sectorMap's next free sector and claiming
     * each with useSector. A sector in an existing row is written by rewriting that row's record;
     * sectors past the last row are gathered into a new row of up to 20 and appended. Returns
     * false only if the data store can't be opened or created, or an exception is thrown.
     */
    private boolean writeSectors(ByteArrayInputStream sectorBuffer)
    {
            try
            {
                    RecordStore fileStore = null;

                    if( (fileStore = this.openStore("SMART-FILE-DATA")) == null)
                         if( (fileStore = this.createStore("SMART-FILE-DATA")) == null)
                            return false;


                    int sector = this.sectorMap.nextFreeSector();

                    while(sectorBuffer.available() > 0)
                    {
                        // Rows are taken to be stored for indexes 0 to rows - 1, so with 3 records
                        // sectors 0 to 59 are in existing rows and sector 60 starts row 3.
                        int rows    = fileStore.getNumRecords();

                        int row     = sector / 20;
                        int sectorIndex    = sector % 20;

                        // Writing in existing SectorsRow
                        if(sector < rows * 20)
                        {
                            System.out.println("Writing in existing sectorsrow: " + row + ", all rows = " + rows);
                            // A snapshot enumeration (keepUpdated false), so the record re-added
                            // below is not visited again in this scan.
                            RecordEnumeration recordReader = fileStore.enumerateRecords(null, null, false);

                            SectorRow rowReader = new SectorRow(0, 20, 512);

                            while( recordReader.hasNextElement() )
                            {

                                int recordId  = recordReader.nextRecordId();

                                rowReader.read(new DataInputStream(new ByteArrayInputStream(fileStore.getRecord(recordId))));

                                if(rowReader.getRowIndex() == row)
                                {

                                    // read next sector
                                    byte sectordata[] = new byte[512];

                                    // The last piece is under 510 bytes, so this read takes what
                                    // is left and leaves the rest of the sector, link included, as
                                    // zeros.
                                    if(sectorBuffer.available() < 510)
                                        sectorBuffer.read(sectordata);  // End of file Buffer
                                    else
                                    {
                                        sectorBuffer.read(sectordata, 0, 510);
                                        // Taken before useSector claims this sector, then stored
                                        // big-endian, e.g. 300 becomes 0x01 then 0x2C.
                                        int link      = this.sectorMap.nextSectorAfter(sector);

                                        sectordata[510] = (byte)(link >> 8 & 0xff);
                                        sectordata[511] = (byte)link;
                                    };


                                    // we found our row // now write sector data
                                    rowReader.setSector(sectorIndex, sectordata);

                                    // write back row to recordstore
                                    fileStore.deleteRecord(recordId);
                                    // Replacing the row by delete and add gives it a new record
                                    // id, which is why readers locate rows by the index stored
                                    // inside each record.
                                    ByteArrayOutputStream fileData = new ByteArrayOutputStream();
                                    rowReader.write(new DataOutputStream(fileData));
                                    fileStore.addRecord(fileData.toByteArray(), 0, fileData.size());

                                    //Fix the sector in ram
                                    this.sectorMap.useSector(sector);
                                    // At most one sector is written per outer pass in this branch;
                                    // the outer loop recomputes row and slot for the new sector.
                                    sector      = this.sectorMap.nextFreeSector();

                                };
                            };
                        }
                        else
                        {
                            // The sector lies past all stored rows, so a fresh row is filled in
                            // memory and appended as a single record.
                            System.out.println("Creating new sectorsrow! " + row + " = sector = " + sector + " /= " + sector/20);
                            // append new row to file

                            SectorRow rowWriter = new SectorRow(row, 20, 512);

                            // Fills up to 20 slots while data remains, starting at slot
                            // sectorIndex of the new row.
                            int y = 0;
                            while(y < 20 && sectorBuffer.available() > 0)
                            {
                                 byte sectordata[] = new byte[512];

                                if(sectorBuffer.available() < 510)
                                        sectorBuffer.read(sectordata);  // End of file Buffer
                                 else
                                 {
                                     sectorBuffer.read(sectordata, 0, 510);
                                 };

                                // Unlike the branch above, every sector here, the last included,
                                // gets a link; readers stop by the file size, not by the link.
                                int link      = this.sectorMap.nextSectorAfter(sector);

                                sectordata[510] = (byte)(link >> 8 & 0xff);
                                sectordata[511] = (byte)link;

                                rowWriter.setSector(sectorIndex, sectordata);

                                //Fix the sector in ram
                                this.sectorMap.useSector(sector);

                                sector      = this.sectorMap.nextFreeSector();
                                // Each slot comes from the next free sector's number modulo 20.
                                sectorIndex = sector % 20;
                                y++;

                            };

                            // Appended as a new record, so the next pass counts it in
                            // getNumRecords.
                            ByteArrayOutputStream fileData = new ByteArrayOutputStream();
                            rowWriter.write(new DataOutputStream(fileData));
                            fileStore.addRecord(fileData.toByteArray(), 0, fileData.size());
                        };

                    };
                    fileStore.closeRecordStore();
                    return true;
            }
            catch(Exception e)
            {
                    System.out.println(e.getMessage());
                    return false;
            }
    };

    /**
     * One more than the largest id in __files and at least 1, since 0 marks the root; e.g. ids 1,
     * 4 and 2 give 5, and an empty list gives 1.
     */
    private int nextId()
    {
        FileEntry record = null;
        int nextId = 1;
        for(int i=0; i<this.__files.size(); i++)
        {
            record = (FileEntry) this.__files.elementAt(i);
            if(nextId <= record.id)
                nextId = record.id + 1;
        };

        return nextId;
    };

    /**
     * Returns the first entry in __files with exactly this name and parent id whose attribute bit
     * 1 matches file (set for files, clear for folders), so a file and a folder with the same name
     * in one folder are told apart; null if none matches.
     */
    private FileEntry findEntry(String filename, int catalogId, boolean file)
    {

        FileEntry record = null;
        for(int i=0; i<this.__files.size(); i++)
        {
            record = (FileEntry) this.__files.elementAt(i);
            if(record.getName().compareTo(filename) == 0 && record.parentId == catalogId )
            {
                   if(( (record.attributes &  1) == 1 ) == file)
                            return record;
            };
        };

        return null;
    };

    /**
     * Walks __path from the root (parent id 0), requiring folders for all parts but the last and a
     * file for the last. Returns null at the first missing part, and also for an empty path.
     */
    private FileEntry resolveTarget()
    {

        int id;
        int lastTargetId = 0;
        FileEntry target = null;

        for( id = 0; id < this.__path.size(); id++ )
        {
            String targetName = (String) this.__path.elementAt( id );

            if( id == this.__path.size() - 1 )
                target = this.findEntry(targetName, lastTargetId, true);
            else
                target = this.findEntry(targetName, lastTargetId, false);

            if( target == null )
                return null;

            lastTargetId = target.id;
        };

        return target;
    };

    /**
     * Fills __path with the text between slashes and ignores anything before the first slash:
     * "/a/b" gives a and b, "a/b" gives only b, "/a/" gives a and an empty part, and a path with
     * no slash gives nothing. Always returns true.
     */
    private boolean parsePath(String path)
    {
        this.__path = new Vector();

        String part;
        int index     = 0;

        while(  path.indexOf("/", index) != -1 )
        {

                boolean lastPart = false;
                int sepIndex = path.indexOf("/",index + 1);

                if(sepIndex == -1)
                {

                    lastPart = true;
                    part     = path.substring(index+1, path.length());
                }
                else    part = path.substring(index+1, sepIndex);

                this.__path.addElement(part);

                if(lastPart)
                    break;

                index = sepIndex;
        };

        return true;
    };

    /**
     * Opens or creates the map store and fills a new SectorMap from its first record; an empty
     * store, where readFirstRecord returns null, leaves the map as constructed. Returns null only
     * when the store can't be opened or created or an exception is thrown.
     */
    private SectorMap loadSectorMap()
    {

      try
      {
            RecordStore fatSectorsMap = null;
            if( (fatSectorsMap = this.openStore("SMART-SECTORS-MAP")) == null)
                if( (fatSectorsMap = this.createStore("SMART-SECTORS-MAP")) == null)
                    return null;

            SectorMap sectorMap = new SectorMap(5000);

            byte[] mapData = null;

            if( (mapData = this.readFirstRecord(fatSectorsMap)) != null )
                sectorMap.load(mapData);

            fatSectorsMap.closeRecordStore();
            return sectorMap;
      }
      catch(Exception e)
      {
            System.out.println("READ FAT SECTORS MAP : " + e);
            return null;
      }
    };

    /**
     * Parses FileEntry records back to back until the table bytes run out. A missing table gives
     * an empty list, and a read error keeps the entries parsed before it, so the result is never
     * null.
     */
    private Vector loadEntries()
    {
        byte records[] = this.readFat();
        Vector entries = new Vector();

        if(records == null)
            return entries;

        DataInputStream record = null;

        try
        {
            record = new DataInputStream(new ByteArrayInputStream(records));

            while( record.available() > 0 )
            {
                FileEntry entry = new FileEntry();
                entry.read(record);

                entries.addElement(entry);
            };

            // Closed and nulled here so that the finally block doesn't close it a second time.
            record.close();record = null;
            System.out.println("FAT readed!");
        }
        catch(Exception e)
        {
                    System.out.println(e.getMessage());
        }
        finally
        {
                if(record != null)
                {
                    try
                    {
                        record.close();
                    }
                    catch(Exception e)
                    {
                    };
                };
        };

        return entries;
    };

    /**
     * Creates the table store on first use; returns its first record, or null when the store is
     * empty or can't be opened.
     */
    private byte[] readFat()
    {
            try
            {
                RecordStore fileAllocationTable = null;

                if( (fileAllocationTable = this.openStore("SMART-FAT")) == null)
                    if( (fileAllocationTable = this.createStore("SMART-FAT")) == null)
                        return null;

                byte[] record = this.readFirstRecord(fileAllocationTable);
                fileAllocationTable.closeRecordStore();
                return record;
            }
            catch(Exception e)
            {
                    System.out.println(e.getMessage());
                    return null;
            }
    };

    /**
     * Writes every entry, in list order, into one byte array, which becomes the table's only
     * record.
     */
    private boolean saveFat(Vector fileSystem)
    {
        try
            {

                ByteArrayOutputStream fatData = new ByteArrayOutputStream();
                DataOutputStream fatDataStream = new DataOutputStream(fatData);

                for(int i=0; i<fileSystem.size(); i++)
                    ((FileEntry) fileSystem.elementAt(i)).write(fatDataStream);

                byte data[] = fatData.toByteArray();

                return this.writeRecordStore("SMART-FAT", data);

            }
            catch(Exception e)
            {
                    System.out.println(e.getMessage());
                    return false;

            }
     };

    /**
     * Replaces the whole store: an existing one is closed and deleted, then recreated with data as
     * its only record, so that readFirstRecord returns the current data.
     */
    private boolean writeRecordStore(String name, byte[] data)
    {

        try
        {
                RecordStore recordStore = null;
                if( (recordStore = this.openStore(name)) != null)
                {
                        System.out.println(name + "- Recordstore exist! Deleting it!");
                        recordStore.closeRecordStore();
                        RecordStore.deleteRecordStore(name);
                };

                System.out.println(name + "- No RecordStore!");
                if( (recordStore = this.createStore(name)) == null)
                {
                    System.out.println(name + "- Recordstore not created!");
                    return false;
                };

                System.out.println(name + "- Recordstore created!");
                recordStore.addRecord(data, 0, data.length);

                recordStore.closeRecordStore();

                System.out.println("- " + name + " record saved!");

                return true;
        }
        catch(Exception e)
        {
                System.out.println("writeRawData() -> " + e.getMessage());
                return false;
        }
    }

    /**
     * Returns the first record of an unfiltered, unsorted enumeration; on an empty store
     * nextRecord throws, which is caught and gives null.
     */
    private byte[] readFirstRecord(RecordStore recordStore)
    {
        byte[] data = null;

        try
        {
                RecordEnumeration records = recordStore.enumerateRecords(null, null, true);
                data = records.nextRecord();
        }
        catch(Exception e)
        {
              System.out.println(e.getMessage());
        };

        return data;
    };

    /**
     * Opens an existing store without creating it; null when it doesn't exist or opening fails.
     */
    private RecordStore openStore(String name)
    {
        try
        {
            return RecordStore.openRecordStore(name,false);

        } catch (RecordStoreNotFoundException rsnfe) {

            System.out.println("Can't find recordstore: " + rsnfe.getMessage());

        } catch (Exception e) {
            System.out.println(e.toString());
        };

        return null;
    };

    /**
     * Opens the store and creates it if absent; null when record storage is full or another error
     * occurs.
     */
    private RecordStore createStore(String name)
    {
        try
        {
            return RecordStore.openRecordStore(name,true);
        }
        catch (RecordStoreFullException rsfe)
        {
            System.out.println("RecordStore FULL! " + rsfe.getMessage());
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
        };

        return null;
    };
}
