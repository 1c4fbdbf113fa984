// Build step run by Maven (exec-maven-plugin, generate-sources): the part of an Android build that Maven lacks.
// - unpacks each AAR of target/aars: its classes.jar and libs/*.jar into target/classes, its res (rewritten for aapt v1) aside;
// - compiles the resources with aapt against Debian's framework-res.apk, writes R for the app and for every library;
// - writes Robolectric's test_config.properties.
// Usage: java tools/AndroidPrep.java <basedir> <targetDir> <framework-res.apk>
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Every run recompiles resources and rewrites the R sources, manifest and test config, but unpacks
 * AARs only when the stamp or target/classes is missing or an AAR is newer than the stamp.
 */
public class AndroidPrep {
    /**
     * Written as Robolectric's android_custom_package, and R.txt files grouped under this package
     * get no R class from writeLibraryR.
     */
    static final String APP_PACKAGE = "com.brivania.coolimage";
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        Path frameworkRes = Paths.get(args[2]);
        Path classes = target.resolve("classes"), resRoot = target.resolve("aar-res");
        Path stamp = target.resolve("aars.stamp");
        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        Map<String, List<Path>> libraryRTxt = new TreeMap<>();
        List<Path> resDirs = new ArrayList<>();
        // One AAR newer than the stamp is enough to unpack all of them again, since the loop below
        // keys only on this flag.
        boolean fresh = Files.exists(stamp) && Files.exists(classes);
        for (Path aar : aars) if (fresh && Files.getLastModifiedTime(aar).compareTo(Files.getLastModifiedTime(stamp)) > 0) fresh = false;
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = resRoot.resolve(name);
            if (!fresh) unpackAar(aar, name, classes, out);
            // Read even when unpacking was skipped, from the folders an earlier run left, so aapt
            // sees every library each time.
            if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
            // Libraries are grouped by manifest package in sorted order, so AARs sharing a package
            // get one merged R class.
            if (Files.exists(out.resolve("R.txt")) && Files.exists(out.resolve("package")))
                libraryRTxt.computeIfAbsent(Files.readString(out.resolve("package")).trim(), k -> new ArrayList<>()).add(out.resolve("R.txt"));
        }
        if (!fresh) Files.writeString(stamp, "");
        Path shim = resRoot.resolve("_shim/res/values");
        Files.createDirectories(shim);
        // Defines the attr android_lStar that rewriteRes puts in place of android:lStar
        // declarations, so references to it resolve; the folder added is the res folder above
        // values.
        Files.writeString(shim.resolve("shim.xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n    <attr name=\"android_lStar\" format=\"float\"/>\n</resources>\n");
        resDirs.add(shim.getParent());

        Path manifest = mergeManifest();
        Path gen = target.resolve("generated-sources/r"), symbols = target.resolve("r-symbols");
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // -m puts R.java under package folders in -J, --auto-add-overlay lets a later -S folder
        // add resources the earlier ones lack, and the text symbols give the app's R.txt for the
        // library R classes.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--max-res-version", "29", "--min-sdk-version", "24", "--target-sdk-version", "35",
                "-M", manifest.toString(), "-I", frameworkRes.toString(), "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString(), "--output-text-symbols", symbols.toString()));
        Path appRes = base.resolve("src/main/res");
        // App resources go first among the -S folders, and aapt keeps the leftmost folder's value
        // when two define the same resource.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // inheritIO sends aapt's output to the Maven log; a non-zero exit ends the run before the
        // library R classes and the test config are written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Keys are type and name, such as "id button", holding the ids aapt put into
        // resources.ap_.
        Map<String, String> appSymbols = readSymbols(symbols.resolve("R.txt"));
        for (Map.Entry<String, List<Path>> e : libraryRTxt.entrySet())
            if (!e.getKey().equals(APP_PACKAGE)) writeLibraryR(e.getKey(), e.getValue(), appSymbols, gen);

        Path config = target.resolve("test-classes/com/android/tools");
        Files.createDirectories(config);
        Files.writeString(config.resolve("test_config.properties"),
                "android_merged_manifest=" + manifest + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    static void unpackAar(Path aar, String name, Path classes, Path out) throws IOException {
        // The unpack folder is cleared so resources gone from a newer AAR do not remain, but
        // target/classes is not, and a later AAR's class overwrites a same-named one.
        deleteTree(out);
        Files.createDirectories(out);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unpackJar(in, name + "-" + Paths.get(n).getFileName(), classes); }
                } else if (n.startsWith("res/")) {
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    if (n.endsWith(".xml")) {
                        String x = rewriteRes(new String(data, StandardCharsets.UTF_8));
                        if (x == null) continue;
                        data = x.getBytes(StandardCharsets.UTF_8);
                    }
                    Path dest = out.resolve(n);
                    Files.createDirectories(dest.getParent());
                    Files.write(dest, data);
                } else if (n.equals("R.txt")) {
                    Files.write(out.resolve("R.txt"), zip.getInputStream(e).readAllBytes());
                } else if (n.equals("AndroidManifest.xml")) {
                    // Taken by regex from the first package attribute; with none, no package file
                    // is written and this AAR's R.txt is left out of libraryRTxt.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    if (m.find()) Files.writeString(out.resolve("package"), m.group(1));
                }
            }
        }
    }

    /** aapt v1 reads neither {@code <id name=".."/>} nor the API 31 attribute android:lStar. */
    static String rewriteRes(String x) {
        // Example: <id name="title"/> becomes <item name="title" type="id"/>.
        x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>");
        x = x.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\"/>");
        // Style items and XML attributes that set android:lStar are removed with their values,
        // leading whitespace included for attributes.
        x = x.replaceAll("<item name=\"android:lStar\">[^<]*</item>", "");
        x = x.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
        return x;
    }

    static void unpackJar(InputStream jar, String name, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                    || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
            byte[] data = zin.readAllBytes();
            // For core-1.0-classes.jar the file becomes
            // META-INF/core-1.0-classes.jar.kotlin_module, so each jar's module file survives
            // instead of overwriting another's.
            if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module")) n = "META-INF/" + name + ".kotlin_module";
            Path dest = classes.resolve(n);
            Files.createDirectories(dest.getParent());
            // Service files from several jars are joined with a newline between, so every jar's
            // providers stay listed; other entries overwrite.
            if (n.startsWith("META-INF/services/") && Files.exists(dest)) {
                Files.write(dest, ("\n" + new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
            } else {
                Files.write(dest, data);
            }
        }
    }

    /**
     * The greedy match takes everything between the test manifest's first application start tag
     * and its last </application>, and puts it before the main manifest's </application>; nothing
     * else is copied.
     */
    static Path mergeManifest() throws IOException {
        String main = Files.readString(base.resolve("src/main/AndroidManifest.xml"));
        Path test = base.resolve("src/test/AndroidManifest.xml");
        if (Files.exists(test)) {
            Matcher m = Pattern.compile("<application[^>]*>(.*)</application>", Pattern.DOTALL).matcher(Files.readString(test));
            if (m.find()) main = main.replace("</application>", m.group(1) + "</application>");
        }
        Path dir = target.resolve("manifest");
        Files.createDirectories(dir);
        Path out = dir.resolve("AndroidManifest.xml");
        Files.writeString(out, main);
        return out;
    }

    /** "type name" -> "int|int[] value" from an R.txt. */
    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            // A line like int[] styleable Foo { 0x7f040001, 0x7f040002 } splits into at most four
            // fields, keeping the array text whole; shorter lines are dropped.
            String[] f = line.split(" ", 4);
            if (f.length == 4) m.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        return m;
    }

    static void writeLibraryR(String pkg, List<Path> rTxts, Map<String, String> app, Path gen) throws IOException {
        // TreeMaps sort nested classes by type and fields by name; a later R.txt replaces an
        // earlier entry with the same type and name.
        Map<String, Map<String, String>> types = new TreeMap<>();
        for (Path r : rTxts) {
            for (Map.Entry<String, String> e : readSymbols(r).entrySet()) {
                String[] key = e.getKey().split(" ");
                // The app's id wins where aapt gave the same type and name one, else the library's
                // own R.txt value stays.
                String value = app.getOrDefault(e.getKey(), e.getValue());
                types.computeIfAbsent(key[0], k -> new TreeMap<>()).put(key[1], value);
            }
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String>> t : types.entrySet()) {
            sb.append("    public static final class ").append(t.getKey()).append(" {\n");
            for (Map.Entry<String, String> f : t.getValue().entrySet()) {
                String[] v = f.getValue().split(" ", 2);
                // Example: type id, name button, value "int 0x7f080001" gives public static final
                // int button = 0x7f080001; an int[] keeps its braces as an initializer.
                sb.append("        public static final ").append(v[0].equals("int[]") ? "int[]" : "int").append(' ')
                        .append(f.getKey()).append(" = ").append(v[1]).append(";\n");
            }
            sb.append("    }\n");
        }
        sb.append("}\n");
        Path dir = gen.resolve(pkg.replace('.', '/'));
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("R.java"), sb.toString());
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts a/b/c before a/b before a, so each folder is empty when
            // Files.delete reaches it.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
