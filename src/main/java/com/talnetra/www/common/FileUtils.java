package com.talnetra.www.common;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the chat screens.
 */
public class FileUtils {

    /**
     * Copies the file at src to dest; a failure is logged and leaves dest as far as it got.
     */
    public static void copyFile(String src, String dest) {
        try {
            Utils.copyFile(new File(src), new File(dest));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
