// Stand-in for the maker's com.zaze.utils library (not served by any registry): only the members this program calls.
package com.zaze.utils.cache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
    /** The bytes gzip-compressed. */
    public static byte[] compress(byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }
}
