/*
 * Checks that signing copies only the named classes and their inner classes into the jar, and that
 * it keeps existing manifest attributes while rewriting the digests with SHA and MD5. The second
 * test checks how the manifest reader joins continuation lines and looks up sections by name.
 */
package jar.sign;

import static org.junit.Assert.*;

import java.io.*;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JarSignerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Base64 of the digest over the UTF-8 bytes, in the form the manifest's digest attributes
     * hold.
     */
    private static String digest(String algorithm, String data) throws Exception {
	return Base64.getEncoder().encodeToString(MessageDigest.getInstance(algorithm).digest(data.getBytes("UTF-8")));
    }

    @Test
    public void signsTheNamedEntriesWithTheirInnerClasses() throws Exception {
	File in = folder.newFile("in.zip"), out = folder.newFile("out.jar");
	String[] entries = {"a/", "a/B.class", "a/B$C.class", "a/D.class", "META-INF/MANIFEST.MF"};
	// The stale SHA-Digest "old" must be replaced, while X-Kept must survive.
	String[] data = {"", "b", "c", "d",
	    "Manifest-Version: 1.0\r\n\r\nName: a/B.class\r\nX-Kept: yes\r\nSHA-Digest: old\r\n\r\n"};
	ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(in));
	for (int i = 0; i < entries.length; i++) {
	    zip.putNextEntry(new ZipEntry(entries[i]));
	    zip.write(data[i].getBytes("UTF-8"));
	}
	zip.close();
	Vector names = new Vector();
	names.addElement("a/B.class");
	JarSigner signer = new JarSigner(names);
	signer.sign(in, out);
	signer.close();
	try {
	    // The "missing" directory does not exist, so this write fails even though the signer was
	    // already closed.
	    signer.sign(in, new File(folder.getRoot(), "missing/out.jar"));
	    fail("a failed write must be reported");
	} catch (FileNotFoundException e) {
	}

	JarFile jar = new JarFile(out);
	assertNotNull(jar.getEntry("a/B$C.class"));
	assertNull(jar.getEntry("a/D.class"));
	assertNull(jar.getEntry("a/"));
	Manifest manifest = jar.getManifest();
	assertEquals("1.0", manifest.getMainAttributes().getValue("Manifest-Version"));
	Attributes b = manifest.getAttributes("a/B.class");
	assertEquals("yes", b.getValue("X-Kept"));
	// The trailing space is part of the expected value.
	assertEquals("SHA MD5 ", b.getValue("Digest-Algorithms"));
	assertEquals(digest("SHA", "b"), b.getValue("SHA-Digest"));
	assertEquals(digest("MD5", "b"), b.getValue("MD5-Digest"));
	assertEquals(digest("SHA", "c"), manifest.getAttributes("a/B$C.class").getValue("SHA-Digest"));
	// Two sections: a/B.class and a/B$C.class.
	assertEquals(2, manifest.getEntries().size());
	jar.close();
    }

    @Test
    public void readsContinuationLinesAndFindsNoUnknownValue() throws Exception {
	jar.tools.util.manifest.Manifest manifest = new jar.tools.util.manifest.Manifest();
	// A line beginning with a space continues the previous one, so "a/Lo" and "ng.class" join into
	// "a/Long.class".
	manifest.read(new ByteArrayInputStream("Name: a/Lo\r\n ng.class\r\nX: y\r\n\r\nName: b\r\n".getBytes("UTF-8")));
	assertEquals("Name: a/Long.class\r\nX: y\r\n\r\nName: b\r\n\r\n", manifest.toString());
	assertNotNull(manifest.getAttributes("Name", "b"));
	// After joining, the fragment "a/Lo" no longer names any section.
	assertNull(manifest.getAttributes("Name", "a/Lo"));
    }
}
