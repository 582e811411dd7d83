package cn.cydatec.art.application;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Card BIN (first six digits) to issuing bank, read from the asset file bank_bin.txt: one
 * "BIN,bank name" per line, '#' starts a comment line.
 */
public class AssetsBankInfo {

    private static final String FILE = "bank_bin.txt";

    /**
     * Returns the bank name of the six-digit BIN. Throws IllegalArgumentException when the BIN is
     * not in the table, and IOException when the file can't be read.
     */
    public static String getNameOfBank(Context context, int bin) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(FILE), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                int comma = line.indexOf(',');
                if (Integer.parseInt(line.substring(0, comma).trim()) == bin) {
                    return line.substring(comma + 1).trim();
                }
            }
        } finally {
            reader.close();
        }
        throw new IllegalArgumentException("unknown card BIN " + bin);
    }
}
