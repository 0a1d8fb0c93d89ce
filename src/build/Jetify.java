/*
 * Rewrites class files in place: main walks each folder argument and runs rewrite over every
 * .class file, writing it back only when the bytes changed. rewrite copies the header, passes each
 * UTF-8 constant through map, copies every other constant by its fixed size, then copies the rest
 * verbatim, so only the constant pool can differ.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/**
 * Build step: rewrites the support-library class names that an old AAR's classes still name into
 * their androidx names (what the Android build's jetifier does), in place, for every .class file
 * under the given folders. Only constant-pool strings change. Usage: java Jetify.java DIR...
 */
public class Jetify {
    static final String[][] MAP = {
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/annotation/NonNull", "androidx/annotation/NonNull"},
        {"android/support/annotation/Nullable", "androidx/annotation/Nullable"},
    };

    /**
     * Each mapping is applied to the result of the previous one. The lookahead matches a name only
     * at the end of the string or before ';', so "Landroid/support/annotation/NonNull;" becomes
     * "Landroidx/annotation/NonNull;" while android/support/v4/app/FragmentActivity is left alone.
     */
    static String map(String s) {
        for (String[] m : MAP) {
            s = s.replaceAll(Pattern.quote(m[0]) + "(?=;|$)", m[1]);
        }
        return s;
    }

    public static void main(String[] args) throws IOException {
        for (String dir : args) {
            try (var files = Files.walk(Paths.get(dir))) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    byte[] in = Files.readAllBytes(p);
                    byte[] out = rewrite(in);
                    if (!Arrays.equals(in, out)) Files.write(p, out);
                }
            }
        }
    }

    static byte[] rewrite(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        // Magic number, then minor and major version. The pool count that follows is one more than
        // the number of slots, so slots run from 1 to count - 1.
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: out.writeUTF(map(in.readUTF())); break;
                case 7: case 8: case 16: case 19: case 20: out.write(in.readNBytes(2)); break;
                case 15: out.write(in.readNBytes(3)); break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.write(in.readNBytes(4)); break;
                // Long and double constants fill two pool slots, so the index skips one.
                case 5: case 6: out.write(in.readNBytes(8)); i++; break;
                default: throw new IOException("bad constant pool tag " + tag);
            }
        }
        // Fields, methods and attributes after the pool are copied unchanged.
        out.write(in.readAllBytes());
        return buf.toByteArray();
    }
}
