/*
 * Prepares the Android inputs the Maven build needs before compiling. It reads two classpath lists
 * of AAR files and unpacks the main AARs into a folder whose jar classes go to classes. Test-only
 * AARs are unpacked the same way, with their classes going to test-classes. The main AARs' res
 * folders and manifest packages are gathered, and one aapt run over the app's resources plus those
 * folders produces the R.java sources and resources.ap_. A stamp file holds the AAR lists, so an
 * unchanged list reuses earlier unpacks, while any change wipes the aar, classes and test-classes
 * folders first. Unpacking must come before aapt, because aapt gets its -S folders and
 * --extra-packages from it.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven at generate-sources (JDK source launcher): unpacks the AAR dependencies
 * listed by dependency:build-classpath, copies their classes into the class folders, runs Debian's
 * aapt over the app's and the libraries' resources (writing R.java files and resources.ap_), and
 * writes Robolectric's test_config.properties.
 * Arguments: project folder, build folder.
 */
public class PrepareAndroid {
    /**
     * Passed to aapt as -I so references into the framework's resources resolve; the file must
     * exist on the build machine.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]).toAbsolutePath();
        Path build = Paths.get(args[1]).toAbsolutePath();
        List<String> main = list(build.resolve("aars-main.txt"));
        List<String> test = list(build.resolve("aars-test.txt"));
        // The test classpath repeats the main AARs, so they are dropped here and not unpacked
        // twice; for example, main [a, b] and test [a, b, c] leave test as [c].
        test.removeAll(main);

        Path unpacked = build.resolve("aar");
        Path stamp = build.resolve("aars.stamp");
        // The "--" line keeps a move of an AAR between main and test from matching the old stamp;
        // main [a] and test [b] give "a\n--\nb".
        String wanted = String.join("\n", main) + "\n--\n" + String.join("\n", test);
        // False on a first run, when the stamp file does not exist yet.
        boolean fresh = Files.exists(stamp) && Files.readString(stamp).equals(wanted);
        // The class folders are wiped along with the unpack folder, so classes copied from AARs
        // that have left the list do not linger.
        if (!fresh) {
            delete(unpacked);
            delete(build.resolve("classes"));
            delete(build.resolve("test-classes"));
        }
        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (String aar : main) {
            Path dir = unpack(aar, unpacked, build.resolve("classes"), fresh);
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                resDirs.add(res);
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            // The first package attribute of each manifest is taken once, so --extra-packages
            // names each package a single time; a missing manifest makes readString throw and
            // stops the build.
            if (m.find() && !packages.contains(m.group(1))) {
                packages.add(m.group(1));
            }
        }
        // For test AARs only the classes are used; their res folders and packages never reach
        // aapt.
        for (String aar : test) {
            unpack(aar, unpacked, build.resolve("test-classes"), fresh);
        }
        // The stamp is only written after every unpack has succeeded, so a run that fails with a
        // changed list does all the work again next time.
        Files.writeString(stamp, wanted);

        Path gen = build.resolve("generated-sources/r");
        // The whole output tree is cleared each run, so R.java files for packages no longer listed
        // are not left behind.
        delete(gen);
        Files.createDirectories(gen);
        Path apk = build.resolve("resources.ap_");
        // -m creates package folders under -J. The app's res folder is the first -S, and the
        // library folders follow in classpath order. --auto-add-overlay lets those later folders
        // add resources that the first one lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-J", gen.toString(), "-F", apk.toString(),
                "--min-sdk-version", "21", "--target-sdk-version", "34",
                "--extra-packages", String.join(":", packages),
                "-S", project.resolve("src/main/res").toString()));
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        // inheritIO sends aapt's output to the build log, and a nonzero exit code fails the build
        // with an exception.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        Path config = build.resolve("test-classes/com/android/tools/test_config.properties");
        // The parent is created because test-classes may have been deleted above.
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + apk + "\n");
    }

    /**
     * Splits the file on the platform path separator and trims each piece. "a.aar:b.aar\n" on Unix
     * gives [a.aar, b.aar], and an empty file gives an empty list.
     */
    static List<String> list(Path file) throws IOException {
        List<String> out = new ArrayList<>();
        for (String s : Files.readString(file).trim().split(File.pathSeparator)) {
            if (!s.isBlank()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** Unzips one AAR, copies its jars' classes into classesDir, and rewrites aapt v1's unknown id tags. */
    static Path unpack(String aar, Path unpacked, Path classesDir, boolean fresh) throws IOException {
        // Every occurrence of ".aar" is removed from the file name, so "/repo/foo-1.0.aar" unpacks
        // to aar/foo-1.0.
        Path dir = unpacked.resolve(Paths.get(aar).getFileName().toString().replace(".aar", ""));
        // The folder is reused only when the lists are unchanged. Otherwise the folder was deleted
        // in main and gets unzipped again.
        if (fresh && Files.isDirectory(dir)) {
            return dir;
        }
        unzip(Paths.get(aar), dir);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) {
            jars.add(dir.resolve("classes.jar"));
        }
        if (Files.isDirectory(dir.resolve("libs"))) {
            // The glob only matches jars that sit directly in libs.
            try (DirectoryStream<Path> libs = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                libs.forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            // All jars unzip into one shared folder, and a later jar overwrites a class file of
            // the same name.
            unzip(jar, classesDir);
        }
        Path values = dir.resolve("res");
        if (Files.isDirectory(values)) {
            try (var files = Files.walk(values)) {
                for (Path xml : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".xml"))::iterator) {
                    String text = Files.readString(xml);
                    // Only self-closing tags are rewritten, so <id name="x"/> becomes <item
                    // type="id" name="x"/>.
                    String fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    // A file is written only when it changed, so files that were already fine are
                    // left untouched.
                    if (!fixed.equals(text)) {
                        Files.writeString(xml, fixed);
                    }
                }
            }
        }
        return dir;
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // An entry that normalizes to a path outside the target, such as "../x", fails the
                // startsWith test and is skipped. Directory entries are skipped too, because
                // createDirectories makes the parent folders.
                Path out = to.resolve(e.getName()).normalize();
                if (e.isDirectory() || !out.startsWith(to)) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                // Copies from the stream until the current entry ends, replacing any existing
                // file.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void delete(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (var files = Files.walk(dir)) {
                // Reverse order deletes children before their parents. The boolean result of
                // File.delete is ignored, so failures stay silent, and a folder that is absent is
                // left alone.
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
    }
}
