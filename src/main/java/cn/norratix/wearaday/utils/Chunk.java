package cn.norratix.wearaday.utils;

/**
 * A block of data read from a file by a {@link ChunkReader}.
 *
 */
public class Chunk {
    /**
     * Reader that produced this chunk.
     */
    final ChunkReader reader;
    /**
     * The data that was read.
     */
    public byte[] data;
    /**
     * The number of bytes read.
     */
    public int size;

    /**
     * Creates a chunk for the given reader.
     *
     * @param reader
     */
    public Chunk(ChunkReader reader) {
        // data stays null and size 0 until readChunk fills them.
        this.reader = reader;
    }
}
