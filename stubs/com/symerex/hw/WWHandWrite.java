// Stand-in for the native handwriting recogniser (JNI library WWHandWrite): matches strokes by direction against the table in its data file.
package com.symerex.hw;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class WWHandWrite {

    private static final List<String[]> TABLE = new ArrayList<>();
    private static boolean authorized;

    private WWHandWrite() {
    }

    public static int Authorization(char[] company) {
        authorized = company != null && company.length > 0;
        return authorized ? 0 : -1;
    }

    /**
     * Loads the table from the data: one "character strokes" pair a line, strokes written with
     * H (across), V (down), P (down-left), N (down-right). Returns 0 on success.
     */
    public static int hwInit(byte[] data, int mode) {
        if (!authorized || data == null) return -1;
        TABLE.clear();
        for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2 && !parts[0].startsWith("#")) TABLE.add(parts);
        }
        return TABLE.isEmpty() ? -1 : 0;
    }

    /**
     * Reads the track (x, y pairs; (-1, 0) ends a stroke, (-1, -1) ends the track), writes up to
     * maxCand candidates into result, best first, and returns how many it wrote.
     */
    public static int hwRecognize(short[] track, char[] result, int maxCand, int range) {
        if (track == null || result == null) return 0;
        StringBuilder strokes = new StringBuilder();
        int startX = 0, startY = 0, lastX = 0, lastY = 0;
        boolean inStroke = false;
        for (int i = 0; i + 1 < track.length; i += 2) {
            short x = track[i], y = track[i + 1];
            if (x == -1) {
                if (inStroke) strokes.append(direction(lastX - startX, lastY - startY));
                inStroke = false;
                if (y == -1) break;
                continue;
            }
            if (!inStroke) {
                startX = x;
                startY = y;
                inStroke = true;
            }
            lastX = x;
            lastY = y;
        }
        String seq = strokes.toString();
        List<Character> cands = new ArrayList<>();
        for (String[] e : TABLE) if (e[1].equals(seq)) cands.add(e[0].charAt(0));
        for (String[] e : TABLE) {
            if (e[1].length() == seq.length() && !e[1].equals(seq)) cands.add(e[0].charAt(0));
        }
        int n = Math.min(Math.min(maxCand, result.length), cands.size());
        for (int i = 0; i < n; i++) result[i] = cands.get(i);
        for (int i = n; i < result.length; i++) result[i] = 0;
        return n;
    }

    private static char direction(int dx, int dy) {
        if (Math.abs(dx) >= 2 * Math.abs(dy)) return 'H';
        if (Math.abs(dy) >= 2 * Math.abs(dx)) return 'V';
        return dx < 0 ? 'P' : 'N';
    }
}
