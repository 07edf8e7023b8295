/*
 * Writes an R.java for each library package: the symbols of its R.txt with the Java types and
 * values the app's R.txt gives them. The app file is indexed once, then each package=path argument
 * is matched against it and written under the output folder.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes an R class for each library package: the symbols of that library's R.txt, with the
 * values of the app's linked R.txt. Arguments: app R.txt, output folder, then package=R.txt pairs.
 */
public class LibraryR {
    public static void main(String[] args) throws IOException {
        Map<String, String[]> app = new HashMap<>();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String[] f = line.split(" ", 4);
            // Keyed as "type name" (for example "id container"); only lines with all four fields
            // (Java type, resource type, name and value) are indexed.
            if (f.length == 4) app.put(f[1] + " " + f[2], f);
        }
        for (int i = 2; i < args.length; i++) {
            String pkg = args[i].substring(0, args[i].indexOf('='));
            Path rTxt = Path.of(args[i].substring(args[i].indexOf('=') + 1));
            Map<String, StringBuilder> types = new LinkedHashMap<>();
            for (String line : Files.readAllLines(rTxt)) {
                String[] f = line.split(" ", 4);
                if (f.length < 3) continue;
                String[] linked = app.get(f[1] + " " + f[2]);
                // Library symbols that the app's R.txt lacks are left out, and the library's own
                // value is never used.
                if (linked == null) continue;
                String value = linked[3].trim();
                // Array values are written in one form: "{1,2}" loses its outer braces, becomes
                // "1,2", and is written as "{ 1,2 }"; a value without braces just gets them added.
                if (linked[0].equals("int[]")) value = "{ " + value.replaceAll("^\\{|\\}$", "").trim() + " }";
                types.computeIfAbsent(f[1], t -> new StringBuilder())
                        .append("    public static final ").append(linked[0]).append(' ')
                        .append(f[2]).append(" = ").append(value).append(";\n");
            }
            StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            types.forEach((type, body) -> src.append("  public static final class ").append(type)
                    .append(" {\n").append(body).append("  }\n"));
            src.append("}\n");
            // Package a.b becomes the folder <output>/a/b.
            Path dir = Path.of(args[1], pkg.split("\\."));
            Files.createDirectories(dir);
            Files.writeString(dir.resolve("R.java"), src);
        }
    }
}
