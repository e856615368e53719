package com.gz.goodneighbor.utils;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * Repairs text whose UTF-8 bytes were decoded as ISO-8859-1 (what Volley does when a response
 * names no charset).
 */
public class Utf {

    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Re-decodes str as UTF-8 when every char fits in one ISO-8859-1 byte and those bytes are
     * valid UTF-8; otherwise (already proper text) str is returned unchanged.
     */
    public static String toUTF8(String str) {
        if (str == null || !LATIN1.newEncoder().canEncode(str)) {
            return str;
        }
        CharsetDecoder decoder = UTF8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT);
        try {
            return decoder.decode(ByteBuffer.wrap(str.getBytes(LATIN1))).toString();
        } catch (CharacterCodingException e) {
            return str;
        }
    }
}
