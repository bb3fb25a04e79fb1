/*
 * Tests the conversion of nested Java maps and lists into bridge values, and that a bare integer
 * at the top level throws.
 */
package com.brivivik;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativeToWritableConverterTest {

    @Test
    public void convertsNestedMapsAndLists() {
        // 4294967297 is 2^32 + 1, beyond int range, so it must come back as a double.
        Object converted = NativeToWritableConverter.convert(Map.of(
                "user", Map.of("tags", Arrays.asList("a", null, 4294967297L, Map.of("f", 1.5f))),
                "time", 4294967297L,
                "unknown", new Object(),
                "ok", true));

        // The unknown entry is dropped rather than rejected, and float 1.5f becomes double 1.5.
        assertEquals(Map.of(
                "user", Map.of("tags", Arrays.asList("a", null, 4294967297.0, Map.of("f", 1.5))),
                "time", 4294967297.0,
                "ok", true), converted);
    }

    @Test
    public void rejectsUnsupportedTopLevelType() {
        assertThrows(RuntimeException.class, () -> NativeToWritableConverter.convert(7));
    }
}
