/*
 * Reads one or more record files named from a prefix and passes each entry whose term starts with
 * that file's name to the listener as a LookupEntry, then calls onHide once every file has been
 * read. Each file's first record gives the count of records that follow. Any exception ends the
 * run at once and only its message is printed, so onHide is then not called.
 */
package unnamed;

final class FileLoadTask implements Runnable {
    private FileNameMapper source;
    private final String fileBase;
    private final EventListener listener;

    FileLoadTask(FileNameMapper source, String fileBase, EventListener listener) {
        this.source = source;
        this.fileBase = fileBase;
        this.listener = listener;
    }

    public final void run() {
        try {
            // a single-character prefix also reads the "." and "a" variants
            int limit = ((this.fileBase.length() == 1) ? 3 : 1);
            String[] fileNames = new String[] { this.fileBase };

            if (limit == 3) {
                fileNames = new String[] { this.fileBase, this.fileBase + ".", this.fileBase + "a" };
            }

            // For a prefix "b" the loop reads the files mapped from "b", "b." and "ba" in that
            // order; a longer prefix reads only its own file.
            for (int groupIdx = 0; groupIdx < limit; groupIdx++) {
                String fileName = FileNameMapper.mapFileName(fileNames[groupIdx]);

                System.out.println("fileName: " + fileName);
                LineReader reader = new LineReader(fileName);
                String[] tokens = reader.readRecord(2);
                // A non-numeric count throws NumberFormatException, which stops all remaining
                // files.
                int lineCount = Integer.parseInt(tokens[1]);
                System.out.println("lines: " + lineCount);

                for (int lineIdx = 0; lineIdx < lineCount; lineIdx++) {
                    String[] parts = reader.readRecord(2);
                    String term = parts[0];

                    // The comparison ignores case and uses the unmapped name of this group, so the
                    // "ba" file only yields terms starting with "BA" in any case.
                    if (term.toUpperCase()
                        .startsWith(fileNames[groupIdx].toUpperCase())) {
                        this.listener.onEvent(new LookupEntry(parts[0], parts[1]));
                    }
                }
                // Reached only when the file is read without an exception.
                reader.close();
            }
            this.listener.onHide();
        } catch (Exception e) {
            System.out.println("Exception: " + e.getMessage());
        }
    }
}
