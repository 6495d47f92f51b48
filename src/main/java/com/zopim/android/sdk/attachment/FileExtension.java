/*
 * Maps the text after a file name's last dot onto the enum, upper-cased in Locale.US so no
 * locale's case rules change the letters.
 */
package com.zopim.android.sdk.attachment;

import java.io.File;
import java.util.Locale;

/**
 * Kinds of attached file, told by the file name's extension.
 */
public enum FileExtension {
    PNG, JPG, JPEG, UNKNOWN;

    /**
     * @return the file's kind, case ignored; UNKNOWN for any other extension, never null
     */
    public static FileExtension getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        try {
            // photo.JPG gives JPG; report.pdf makes valueOf throw and so falls to UNKNOWN; a name
            // with no dot, or ending in a dot, also gives UNKNOWN.
            return dot < 0 ? UNKNOWN : valueOf(name.substring(dot + 1).toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return UNKNOWN;
        }
    }
}
