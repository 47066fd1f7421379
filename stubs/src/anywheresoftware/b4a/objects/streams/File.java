// Stand-in for B4A's File: lists are files of lines in the app's files dir.
package anywheresoftware.b4a.objects.streams;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class File {
    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }
    public static boolean Exists(String dir, String fileName) {
        return new java.io.File(dir, fileName).exists();
    }
    public static void WriteList(String dir, String fileName, List list) throws IOException {
        Files.write(Paths.get(dir, fileName), (Iterable<String>) list.items.stream().map(String::valueOf)::iterator);
    }
    public static List ReadList(String dir, String fileName) throws IOException {
        List list = new List();
        list.Initialize();
        list.items.addAll(Files.readAllLines(Paths.get(dir, fileName)));
        return list;
    }
}
