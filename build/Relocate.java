import java.io.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Copies a jar with class names moved from one package prefix to another (the first matching pair wins).
 * The build uses it twice: the android-extensions compiler plugin is built for kotlin-compiler-embeddable,
 * whose IntelliJ classes lie under org.jetbrains.kotlin.com.intellij, while kotlin-maven-plugin runs
 * kotlin-compiler, where they lie under com.intellij; and AARs built on the old support library (as Jetifier
 * would) get AndroidX's names.
 * Usage: java -cp asm.jar:asm-commons.jar build/Relocate.java in.jar out.jar from=to [from=to ...]
 */
public class Relocate {
    public static void main(String[] args) throws IOException {
        String[][] pairs = new String[args.length - 2][];
        for (int i = 2; i < args.length; i++) pairs[i - 2] = args[i].split("=", 2);
        Remapper remapper = new Remapper(Opcodes.ASM9) {
            @Override
            public String map(String name) {
                for (String[] pair : pairs) {
                    if (name.startsWith(pair[0])) return pair[1] + name.substring(pair[0].length());
                }
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(bytes);
                out.closeEntry();
            }
        }
    }
}
