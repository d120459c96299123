/*
 * Builds a small RAR archive byte by byte, writes it to a temporary file and checks that
 * ArchiveUtils.extractRar puts its one entry on disk. storedRar chains the marker, a main block,
 * one file block followed by the raw data, and an end block. Each block goes through block, which
 * writes a two-byte checksum in front of the header bytes that le produced.
 */
package com.velraNia;

import static org.junit.Assert.assertEquals;

import com.miraria.mobiletool.ArchiveUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;

/** ArchiveUtils.extractRar on a RAR 4 archive built here with one stored file in a folder. */
public class FileRarExtractTest {
    @Rule
    public TemporaryFolder temp = TemporaryFolder.builder().parentFolder(new File("target")).build();

    /**
     * Writes the low bytes of value, least significant first; write keeps only the low 8 bits of
     * each shifted int, so le(out, 0x21000000L, 4) gives 00 00 00 21.
     */
    private static void le(ByteArrayOutputStream out, long value, int bytes) {
        for (int i = 0; i < bytes; i++)
            out.write((int) (value >>> (8 * i)));
    }

    /** A block: its CRC16 (low half of the CRC32 of the rest of the header), then the rest. */
    private static void block(ByteArrayOutputStream out, byte[] rest) {
        CRC32 crc = new CRC32();
        crc.update(rest);
        le(out, crc.getValue(), 2);
        out.write(rest, 0, rest.length);
    }

    private static byte[] storedRar(String name, byte[] data) {
        ByteArrayOutputStream rar = new ByteArrayOutputStream();
        rar.write(new byte[]{0x52, 0x61, 0x72, 0x21, 0x1A, 0x07, 0x00}, 0, 7);
        ByteArrayOutputStream main = new ByteArrayOutputStream();
        // The size field counts the whole block: 2 checksum bytes plus the 1 + 2 + 2 + 6 written
        // here make 13.
        le(main, 0x73, 1); le(main, 0, 2); le(main, 13, 2); le(main, 0, 6);
        block(rar, main.toByteArray());
        byte[] fileName = name.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(data);
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        // The size is 2 checksum bytes plus the 30 fixed bytes written before the name, so 32 plus
        // the name; for docs\note.txt that is 45.
        le(head, 0x74, 1); le(head, 0x8000, 2); le(head, 32 + fileName.length, 2);
        le(head, data.length, 4); le(head, data.length, 4); le(head, 2, 1); le(head, crc.getValue(), 4);
        le(head, 0x21000000L, 4); le(head, 29, 1); le(head, 0x30, 1); le(head, fileName.length, 2);
        le(head, 0x20, 4);
        head.write(fileName, 0, fileName.length);
        block(rar, head.toByteArray());
        rar.write(data, 0, data.length);
        ByteArrayOutputStream end = new ByteArrayOutputStream();
        // As in the other blocks, 7 is the 2 checksum bytes plus the 5 written here.
        le(end, 0x7B, 1); le(end, 0x4000, 2); le(end, 7, 2);
        block(rar, end.toByteArray());
        return rar.toByteArray();
    }

    @Test
    public void extractsAStoredFileIntoItsFolder() throws Exception {
        File rar = temp.newFile("notes.RAR");
        try (FileOutputStream out = new FileOutputStream(rar)) {
            out.write(storedRar("docs\\note.txt", "hello rar".getBytes(StandardCharsets.US_ASCII)));
        }
        // out does not exist yet, so extractRar has to create it as well as the docs folder that
        // the backslashed name maps to.
        File target = new File(temp.getRoot(), "out");
        ArchiveUtils.extractRar(rar.getPath(), target.getPath());
        assertEquals("hello rar", new String(Files.readAllBytes(new File(target, "docs/note.txt").toPath()),
                StandardCharsets.US_ASCII));
    }
}
