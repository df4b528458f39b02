import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied
 * to target/aars (their classes into target/classes or target/test-classes), compiles the app's and
 * the libraries' resources with Debian's aapt2 into target/resources.ap_ for Robolectric, and writes
 * the libraries' R classes to target/generated-sources/r. The ids of the two hand-written R classes
 * are pinned through aapt2's stable ids.
 *
 * Usage: java build/Resources.java BASEDIR FRAMEWORK_RES_APK
 */
public class Resources {
    static final String AAPT2 = "/usr/lib/android-sdk/build-tools/debian/aapt2";
    static final String[] HAND_WRITTEN_R = {
        "src/main/java/cz/welnorex/agrofinn/R.java", "src/main/java/androidx/navigation/common/R.java"};

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = base.resolve("target");
        Path resOut = target.resolve("res");
        Files.createDirectories(resOut);
        unpackAll(target.resolve("aars/test"), target.resolve("aar"), target.resolve("test-classes"));
        List<Path> libraries = unpackAll(target.resolve("aars/main"), target.resolve("aar"), target.resolve("classes"));

        List<String> link = new ArrayList<>(List.of(AAPT2, "link", "-o", target.resolve("resources.ap_").toString(),
            "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[1],
            "--auto-add-overlay", "--non-final-ids",
            "--java", target.resolve("generated-sources/r").toString(),
            "--stable-ids", writeStableIds(base, target.resolve("stable-ids.txt")).toString()));
        List<String> packages = new ArrayList<>();
        for (Path library : libraries) {
            String manifest = Files.readString(library.resolve("AndroidManifest.xml"));
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            Path res = library.resolve("res");
            if (Files.isDirectory(res)) {
                dropNewerFrameworkAttrs(res);
                link.add("-R");
                link.add(compile(res, resOut.resolve(library.getFileName() + ".zip")).toString());
            }
        }
        link.add("-R");
        link.add(compile(base.resolve("src/main/res"), resOut.resolve("app.zip")).toString());
        link.add("--extra-packages");
        link.add(String.join(":", packages));
        run(link);
        // The hand-written R classes stay the app's; drop what aapt2 wrote for their packages.
        Path generated = target.resolve("generated-sources/r");
        for (String r : HAND_WRITTEN_R) {
            Files.deleteIfExists(generated.resolve(r.substring("src/main/java/".length())));
        }
        // androidx.core reads android:lStar first and falls back to its own lStar: point the first at the second.
        try (Stream<Path> rs = Files.walk(generated)) {
            for (Path r : (Iterable<Path>) rs.filter(p -> p.endsWith("R.java"))::iterator) {
                Files.writeString(r, Files.readString(r).replaceFirst(
                    "(public static int ColorStateListItem)(_lStar=\\d+;)", "$1$2 $1_android$2"));
            }
        }
    }

    /** android:lStar is newer than Debian's framework-res.apk (API 29): aapt2 can't link it, so it goes. */
    static void dropNewerFrameworkAttrs(Path res) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            for (Path xml : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                String text = Files.readString(xml);
                if (text.contains("android:lStar")) {
                    Files.writeString(xml, text.replaceAll("\\s*<attr name=\"android:lStar\"/>", ""));
                }
            }
        }
    }

    /** Unzips each AAR and puts the classes of its jars into classesDir; returns the unpacked folders. */
    static List<Path> unpackAll(Path aars, Path into, Path classesDir) throws IOException {
        List<Path> unpacked = new ArrayList<>();
        if (!Files.isDirectory(aars)) return unpacked;
        try (Stream<Path> files = Files.list(aars).sorted()) {
            for (Path aar : (Iterable<Path>) files::iterator) {
                Path dir = into.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
                unzip(Files.newInputStream(aar), dir);
                try (Stream<Path> jars = Files.walk(dir)) {
                    for (Path jar : (Iterable<Path>) jars.filter(p -> p.toString().endsWith(".jar"))::iterator) {
                        unzip(Files.newInputStream(jar), classesDir);
                    }
                }
                unpacked.add(dir);
            }
        }
        return unpacked;
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) throw new IOException("Bad entry " + e.getName());
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static Path compile(Path res, Path out) throws Exception {
        run(List.of(AAPT2, "compile", "--dir", res.toString(), "-o", out.toString()));
        return out;
    }

    /** Turns the fields of the hand-written R classes into aapt2's "package:type/name = 0xID" lines. */
    static Path writeStableIds(Path base, Path out) throws IOException {
        StringBuilder ids = new StringBuilder();
        Pattern type = Pattern.compile("class (\\w+) \\{");
        Pattern field = Pattern.compile("public static int (\\w+) = (\\d+);");
        for (String r : HAND_WRITTEN_R) {
            String current = null;
            for (String line : Files.readAllLines(base.resolve(r))) {
                Matcher t = type.matcher(line);
                Matcher f = field.matcher(line);
                if (t.find()) {
                    current = t.group(1);
                } else if (f.find() && !"styleable".equals(current)) {
                    String name = "style".equals(current) ? f.group(1).replace('_', '.') : f.group(1);
                    ids.append(String.format("cz.welnorex.agrofinn:%s/%s = 0x%08x%n",
                        current, name, Long.parseLong(f.group(2))));
                }
            }
        }
        Files.writeString(out, ids);
        return out;
    }

    static void run(List<String> command) throws Exception {
        Process p = new ProcessBuilder(command).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("Failed: " + String.join(" ", command));
    }
}
