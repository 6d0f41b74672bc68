package jar.sign;

import jar.tools.util.Base64;
import jar.tools.util.manifest.Attribute;
import jar.tools.util.manifest.Attributes;
import jar.tools.util.manifest.Manifest;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * This class copies the selected entries of a PKZIP input file into a new
 * jar archive and writes a manifest with their SHA and MD5 digests.
 *
 */
public class JarSigner {
    private static final String MANIFEST_PATH
	= "META-INF/MANIFEST.MF";
    private static final String MANIFEST_VERSION_KEY
	= "Manifest-Version";
    private static final String VERSION_VALUE
	= "1.0";
    private static final String NAME_KEY
	= "Name";
    private static final String DIGEST_ALGORITHMS_KEY
	= "Digest-Algorithms";
    private static final String CLASS_SUFFIX
	= ".class";
    private static final String META_INF_DIR
	= "META-INF/";
    private static final String SIGNATURE_FILE_EXT
	= ".SF";
    private static final String CORRUPT_CLASS_MESSAGE
	= "ERROR - corrupt class file: ";
    Vector fileNames = null;

    private ZipFile zipFile;
    
    // Our zipfile 

    private Manifest inputManifest;

    private Manifest outputManifest;
    

    /**
     * Constructs a Signer for the given names of the files to sign.
     *
     * @param  fileNames names of the archive entries to sign
     */
    public JarSigner(Vector fileNames)
    {
	this.fileNames = fileNames;
    }

    
    public void sign(File in,
		     File out) throws Exception
    {
	try {
	    zipFile = new ZipFile(in);
	    writeSignedJar(out);
	} catch (Exception e) {
	    close();
	    throw e;
	}
    }

    protected void finalize() throws Exception
    {
	close();
    }
    
    public void close() throws Exception
    {
	if (zipFile != null) {
	    zipFile.close();
	    // Clearing the field makes a second close, or the one from finalize, do nothing.
	    zipFile = null;
	}
    }
    
    /*
     * Write the selected entries and their digest manifest onto the
     * given output.
     */
    private void writeSignedJar(File out) throws Exception {
	loadManifest();
	Enumeration files = zipFile.entries();
	ZipOutputStream zipStream = null;
	try {
	    zipStream =
		new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(out)));
	    while (files.hasMoreElements()) {
		ZipEntry entry = (ZipEntry)files.nextElement();
		// Directory entries are never copied to the output.
		if (entry.isDirectory()) {
		    continue;
		}
		DataInputStream inStream = null;
		try {
		    inStream = new DataInputStream(new BufferedInputStream(zipFile.getInputStream(entry)));
		    String name = entry.getName();
		    if (shouldSign(name)) {
			long size = entry.getSize();
			// An entry whose size the archive does not record is left out entirely, so it is
			// neither copied nor digested.
			if (size == -1) {
			    continue;
			}
			byte[] buffer = new byte[(int)size];
			inStream.readFully(buffer);
			ZipEntry zipEntry = new ZipEntry(name);
			zipStream.putNextEntry(zipEntry);
			MessageDigest sha = MessageDigest.getInstance("SHA");
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// Both digests see exactly the bytes written to the entry, because the MD5 stream
			// passes each write on to the SHA stream, which passes it on to the zip stream.
			DataOutputStream dataStream =
			    new DataOutputStream(new DigestOutputStream(new DigestOutputStream(zipStream, sha), md5));
			dataStream.write(buffer, 0, buffer.length);
			dataStream.flush();
			zipStream.closeEntry();
			MessageDigest[] digests = {
			    sha, md5
			};
			addEntryDigests(name, digests);
		    }
		} finally {
		    if (inStream != null) {
			inStream.close();
		    }
		}
	    }
	    // The manifest is written after all other entries so that it holds the digest of every
	    // copied entry.
	    ZipEntry manifestEntry = new ZipEntry(MANIFEST_PATH);
	    zipStream.putNextEntry(manifestEntry);
	    PrintWriter writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(zipStream)));
	    writer.write(outputManifest.toString());
	    // The writer is flushed but not closed, since closing it would close the zip stream before
	    // the entry is finished.
	    writer.flush();
	    zipStream.closeEntry();
	} finally {
	    if (zipStream != null) {
		zipStream.close();
	    }
	}
    }

    /*
     * Check whether the given file should be signed, i.e. whether it is
     * in the list of file names. A class file of an inner class is
     * matched by the class file of its outer class.
     */
    private boolean shouldSign(String fileName) {
	if (fileName.length() > CLASS_SUFFIX.length()
	    && fileName.substring(fileName.length() - CLASS_SUFFIX.length(),
	    fileName.length()).equals(CLASS_SUFFIX)
	    && fileName.indexOf('$') != -1) {
	    // A class file of an inner class is matched through its outer class, so "a/B$C.class" is
	    // looked up as "a/B.class". Only the part before the first '$' is kept.
	    fileName = fileName.substring(0, fileName.indexOf('$'))
		+ CLASS_SUFFIX;
	}
	for (Enumeration entries = fileNames.elements(); entries.hasMoreElements();) {
	    String name = (String)entries.nextElement();
	    if (fileName.equals(name)) {
		return true;
	    }
	}
	return false;
    }

    /*
     * Load manifest from input, if there is one, and start the output
     * manifest with the manifest-version attribute.
     */
    private void loadManifest() throws Exception {
	inputManifest = new Manifest();
	for (Enumeration en = zipFile.entries(); en.hasMoreElements();) {
	    ZipEntry entry = (ZipEntry)en.nextElement();
	    // Upper-casing lets any spelling such as "meta-inf/Manifest.mf" match. Only the first
	    // match is read, and without one the input manifest stays empty.
	    if (MANIFEST_PATH.equals(entry.getName().toUpperCase())) {
		inputManifest.read(zipFile.getInputStream(entry));
		break;
	    }
	}

	outputManifest = new Manifest();
	Attributes mainAttributes = new Attributes();
	mainAttributes.put(MANIFEST_VERSION_KEY, VERSION_VALUE);
	outputManifest.addAttributes(mainAttributes);
    }

    /*
     * Adds the digests for an entry to the output manifest. Other
     * attributes of the entry in the input manifest are kept, its old
     * digests are dropped.
     */
    private void addEntryDigests(String name, MessageDigest[] digests) {
	Attributes attributes = new Attributes();
	attributes.put(NAME_KEY, name);
	Attributes oldAttributes = inputManifest.getAttributes(NAME_KEY, name);
	if (oldAttributes != null) {
	    for (Enumeration attrs = oldAttributes.values(); attrs.hasMoreElements();) {
		Attribute attr = (Attribute)attrs.nextElement();
		/* remove digests, remember other attributes */
		if (!attr.getName().equals(NAME_KEY)
		    && attr.getName().indexOf("Digest") == -1) {
		    attributes.add(attr);
		}
	    }
	}
	if (digests != null && digests.length > 0) {
	    StringBuffer buffer = new StringBuffer();
	    for (int i = 0; i < digests.length; i++) {
		buffer.append(digests[i].getAlgorithm());
		buffer.append(" ");
	    }
	    // The value keeps a trailing space, for example "SHA MD5 ".
	    attributes.put(DIGEST_ALGORITHMS_KEY, buffer.toString());
	    for (int i = 0; i < digests.length; i++) {
		// digest() resets each digest, so it is read only once here.
		attributes.put(digests[i].getAlgorithm() + "-Digest",
		    Base64.encode(digests[i].digest()));
	    }
	}
	outputManifest.addAttributes(attributes);
    }
}
