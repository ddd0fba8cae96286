package cn.norratix.wearaday.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChunkReaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsAFileInChunksOfAtMost64KiBWhoseBytesRejoinTheFile() throws Exception {
        byte[] bytes = new byte[150000];
        new Random(7).nextBytes(bytes);
        File file = folder.newFile("song.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        ChunkReader reader = new ChunkReader(file.getPath(), 0);
        assertEquals(150000, reader.fileLength());
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        int[] sizes = new int[3];
        for (int i = 0; i < 3; i++) {
            Chunk chunk = reader.readChunk(i * 65536L);
            sizes[i] = chunk.size;
            joined.write(chunk.data, 0, chunk.size);
        }
        assertArrayEquals(new int[] {65536, 65536, 18928}, sizes);
        assertArrayEquals(bytes, joined.toByteArray());
    }
}
