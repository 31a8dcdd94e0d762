/*
 * Reads the checked-in R sources (R.java and any R$type.java) and checks that each int constant
 * they list still has the same value in the generated R class. R.java is split at each "public
 * static final class " so that every block starts with its inner class name. Each block's fields
 * are matched by FIELD and looked up by reflection. Fields the generated class lacks are skipped;
 * a value that differs fails with type.field as the message.
 */
package com.evravik.wownew.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Each resource of the generated R that the first commit's R files name keeps their number.
 */
public class ResourceIdsTest {

    /**
     * Captures the field name and its value, written either as hex (0x7f…) or as decimal.
     */
    private static final Pattern FIELD = Pattern.compile("int (\\w+) = (0x[0-9a-fA-F]+|\\d+);");
    private static final File SOURCES = new File("src/main/java/com/evravik/wownew/travel");

    @Test
    public void generatedIdsKeepTheFirstCommitsNumbers() throws Exception {
        int checked = 0;
        for (File file : SOURCES.listFiles()) {
            String name = file.getName();
            if (!name.matches("R(\\$\\w+)?\\.java")) {
                continue;
            }
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // In R.java each inner class gets its own block; an R$type.java file is taken whole,
            // since it holds a single type.
            String[] blocks = name.equals("R.java") ? text.split("public static final class ") : new String[]{text};
            for (String block : blocks) {
                // For a per-type file the name is cut between "R$" and ".java", so "R$id.java"
                // gives "id". For a block of R.java it is the first word after the split marker.
                String type = name.equals("R.java") ? block.split(" ")[0] : name.substring(2, name.length() - 5);
                // When no class matches the name (classOf returns null), the while loop below
                // never runs, so that block is skipped.
                Class<?> generated = classOf(type);
                Matcher field = FIELD.matcher(block);
                while (generated != null && field.find()) {
                    try {
                        int now = generated.getField(field.group(1)).getInt(null);
                        // Long.decode accepts both the hex and the decimal forms, and the cast to
                        // int keeps 32-bit hex values above Integer.MAX_VALUE from failing to
                        // parse.
                        assertEquals(type + "." + field.group(1), (int) Long.decode(field.group(2)).longValue(), now);
                        checked++;
                    } catch (NoSuchFieldException notDefined) {
                        // res/ defines only what the code uses
                    }
                }
            }
        }
        // Keeps the test from passing when no R file was found or nothing in them matched.
        assertTrue("no resource checked", checked > 0);
    }

    private static Class<?> classOf(String type) {
        try {
            return Class.forName("com.evravik.wownew.travel.R$" + type);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
