/*
 * Static fields shared by all screens: selected chapter id, how the reader was entered, the loaded
 * index and the reader text size.
 */
package app.core;

import java.util.ArrayList;

public class AppState {
    public static int selectedId = 0;
    public static String source = "";
    public static ArrayList<Chapter> indexItems;
    public static int textSize = 21;

    public static String appendUranSuffix(String input) {
        return input.concat("u" + "r" + "an");
    }
}
