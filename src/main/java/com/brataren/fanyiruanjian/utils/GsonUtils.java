/*
 * Reads a bundled asset as text and turns JSON text into an object of a given class with Gson. The
 * text returned by getJsonFile can be passed straight to formJson.
 */
package com.brataren.fanyiruanjian.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class GsonUtils {
    /** The text of an assets file, or "" when it can't be read. */
    public static String getJsonFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \\A delimiter matches only at the start of input, so one next() returns the
            // whole file; an empty file has no token and yields "".
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            return "";
        }
    }

    public static <T> T formJson(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
