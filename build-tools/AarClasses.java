import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/** Build helper: copies the classes of every AAR in a folder (classes.jar and libs/*.jar) into an output folder. */
public class AarClasses {
    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[1]);
        File[] aars = new File(args[0]).listFiles((d, n) -> n.endsWith(".aar"));
        // listFiles returns null when the first argument is not a readable folder, and then
        // nothing is copied.
        if (aars == null) return;
        for (File aar : aars) {
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), out);
                    }
                }
            }
        }
    }

    private static void unjar(InputStream in, Path out) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            // Folders are skipped because createDirectories makes them on demand; META-INF is
            // skipped so manifests and signatures of different jars don't pile up.
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Path target = out.resolve(e.getName()).normalize();
            Files.createDirectories(target.getParent());
            // The same class path met in a later jar overwrites the earlier copy.
            Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
