package cn.norratix.wearaday.utils;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The specified file of the read class customization, complete with file reading function.
 *
 */
public class ChunkReader {
    /**
     * File class based on random access mode with read-write capabilities.
     */
    RandomAccessFile file;
    /**
     * Offset position for reading.
     */
    long offset;

    /**
     * Instantiate a specified class object, the default file path is empty.
     *
     * @throws IOException
     */
    public ChunkReader() throws IOException {
        this("", 0);
    }

    /**
     * Instantiate a specified class object.It set file's path and offset position.
     *
     * @param path
     * @param offset
     * @throws IOException
     */
    public ChunkReader(String path, long offset) throws IOException {
        // "rw" mode creates the file if absent and needs write access.
        this.file = new RandomAccessFile(path, "rw");
        this.offset = offset;
        file.seek(offset);
    }

    /**
     * Return the length of the file.
     *
     * @return file length
     */
    public long fileLength() {
        // Returns 0 when the length cannot be read.
        Long length = (long) 0;
        try {
            length = file.length();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return length;
    }

    /**
     * Reads a chunk of at most 64 KiB starting at the given offset.
     *
     * @param offSet
     * @return the chunk that was read
     */
    public synchronized Chunk readChunk(long offSet) {
        // On IOException the chunk is returned with size 0.
        Chunk chunk = new Chunk(this);
        try {
            long length = file.length();
            // The remainder comes from length modulo 65536, so offsets should be multiples of
            // 65536. e.g. length 150000 at offset 131072 gives 18928 bytes.
            if (length - offSet < 65536L) {
                chunk.data = new byte[(int) (length % 65536L)];
            } else {
                chunk.data = new byte[65536];

            }
            file.seek(offSet);
            // read may return fewer bytes than data holds; use size, not data.length.
            chunk.size = file.read(chunk.data);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return chunk;
    }
}
