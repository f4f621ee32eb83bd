import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;

/** Rewrites the package's own id references inside the compiled XML files of the linked APK:
 * aapt2 writes them as 0x7f80EEEE, the package id 0x80 needs 0x8006EEEE. */
public class FixIdRefs {
	public static void main(String[] args) throws Exception {
		// Writes through the zip file system reach the APK file only when the try closes it.
		try (FileSystem apk = FileSystems.newFileSystem(Path.of(args[0]))) {
			for (Path p : (Iterable<Path>) Files.walk(apk.getPath("/res"))::iterator) {
				if (!p.toString().endsWith(".xml"))
					continue;
				byte[] b = Files.readAllBytes(p);
				boolean changed = false;
				// typed value, little-endian: size=8, res0=0, dataType=0x01 (reference), data=0x7f80EEEE
				for (int i = 0; i + 8 <= b.length; i++)
					if (b[i] == 8 && b[i + 1] == 0 && b[i + 2] == 0 && b[i + 3] == 1 && b[i + 6] == (byte) 0x80 && b[i + 7] == 0x7f) {
						// Little-endian bytes EE EE 80 7f become EE EE 06 80, so 0x7f80EEEE reads
						// as 0x8006EEEE and the low 16 bits stay.
						b[i + 6] = 0x06;
						b[i + 7] = (byte) 0x80;
						changed = true;
					}
				if (changed)
					Files.write(p, b);
			}
		}
	}
}
